/*
 * Hosts the login flow and shows one LoginSection at a time. onCreate reads the section from the
 * intent extra "arg_section_number", or uses Login if the extra is absent. It sets a theme and
 * status-bar colour for that section before super.onCreate, initialises LoginViewModel from the
 * intent, and adds the matching fragment to R.id.container. Each fragment receives a copy of the
 * intent extras. A ParentApiSubscriber is attached to the ApiEventBus in onStart and detached in
 * onStop, except in ModuleSelection. Activity results are passed on to the current fragment.
 */
package net.bratelor.library.scenes.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.squareup.otto.Subscribe;

import net.bratelor.library.R;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.exceptions.InvalidUserException;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.api.exceptions.ServerInternalException;
import net.bratelor.library.api.parent.ParentApiSubscriber;
import net.bratelor.library.fragments.ActivityResultFragment;
import net.bratelor.library.fragments.login.LoginBaseFragment;
import net.bratelor.library.fragments.login.LoginFragment;
import net.bratelor.library.fragments.login.LoginPasswordFragment;
import net.bratelor.library.fragments.login.LoginStatusFragment;
import net.bratelor.library.fragments.login.LoginValidationFragment;
import net.bratelor.library.fragments.login.ModuleSelectionFragment;
import net.bratelor.library.fragments.login.PasswordRecoveryFragment;
import net.bratelor.library.fragments.login.PasswordRecoveryStatusFragment;
import net.bratelor.library.scenes.BaseSceneActivity;

/**
 * Login activity
 * Activity used to login
 */
public class LoginActivity extends BaseSceneActivity implements ActivityResultFragment.ActivityResultListener {

    /**
     * Written only in onCreate here, so it stays fixed for the life of the activity.
     */
    protected LoginSection section;

    /**
     * A copy of the intent extras, later given to the chosen fragment's newInstance.
     */
    protected Bundle arguments;

    // data
    private LoginViewModel viewModel;

    // api
    private ParentApiSubscriber parentSubscriber;

    //
    // Lifecycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // An already set section is kept; only a null one is filled from the intent.
            if (section == null) {
                if (intent.hasExtra("arg_section_number")) {
                    // In the intent this key holds a Serializable LoginSection. In arguments,
                    // showFragment overwrites the same key with an int, so an intent carrying
                    // PasswordRecovery results in arguments holding 4 under that key.
                    section = (LoginSection) intent.getSerializableExtra("arg_section_number");
                } else {
                    section = LoginSection.Login;
                }
            }

            if (intent.getExtras() != null) {
                // The Bundle copy constructor means the putInt in showFragment changes only the
                // copy, not the intent's extras.
                arguments = new Bundle(intent.getExtras());
            } else {
                arguments = new Bundle();
            }
        }

        // The theme is applied before super.onCreate because Android applies the theme while the
        // content view is inflated.
        applyTheme(section);
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        viewModel.init(intent);
        parentSubscriber = new ParentApiSubscriber(null);

        showFragment(section);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStop uses the same test, and section does not change after onCreate, so attach and
        // detach always match.
        if (section != LoginSection.ModuleSelection) {
            ApiEventBus.getInstance().a(parentSubscriber);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (section != LoginSection.ModuleSelection) {
            ApiEventBus.getInstance().b(parentSubscriber);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If there is no current fragment, the result only reaches the superclass.
        ActivityResultFragment fragment = getCurrentFragment();

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    //
    // Class methods
    //

    private void applyTheme(LoginSection section) {
        // Login, LoginStatus and LoginValidation each get their own violet, red or blue theme;
        // every other section gets the default theme.
        switch (section) {
            case Login:
                setTheme(R.style.LoginTheme_Design_Violet);

                // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
                // theme's status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_violet_primary_dark));
                }

                break;
            case LoginStatus:
                setTheme(R.style.LoginTheme_Design_Red);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_red_primary_dark));
                }

                break;
            case LoginValidation:
                setTheme(R.style.LoginTheme_Design_Blue);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_blue_primary_dark));
                }
                break;
            // Covers LoginPassword, PasswordRecovery, PasswordRecoveryStatus and ModuleSelection.
            default:
                setTheme(R.style.LoginTheme_Design);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_primary_dark));
                }
                break;
        }
    }

    private void showFragment(LoginSection section) {
        // When restored is true, no new fragment is built or added.
        if (!restored) {
            arguments.putInt("arg_section_number", section.getNumber());

            LoginBaseFragment fragment = null;

            // Every LoginSection constant has a case, so fragment is non-null for any non-null
            // section.
            switch (section) {
                case Login:
                    fragment = LoginFragment.newInstance(arguments);
                    break;
                case LoginStatus:
                    fragment = LoginStatusFragment.newInstance(arguments);
                    break;
                case LoginValidation:
                    fragment = LoginValidationFragment.newInstance(arguments);
                    break;
                case LoginPassword:
                    fragment = LoginPasswordFragment.newInstance(arguments);
                    break;
                case PasswordRecovery:
                    fragment = PasswordRecoveryFragment.newInstance(arguments);
                    break;
                case PasswordRecoveryStatus:
                    fragment = PasswordRecoveryStatusFragment.newInstance(arguments);
                    break;
                case ModuleSelection:
                    fragment = ModuleSelectionFragment.newInstance(arguments);
                    break;
            }

            // No transaction is started while the activity is finishing or being recreated for a
            // configuration change.
            if (!isFinishing() && !isChangingConfigurations()) {
                j()
                        .a()
                        .a(R.id.container, fragment)
                        .c();
            }
        }
    }


    //
    // Event methods - Start
    //

    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException exception) {
        // Each of these three handlers defers to the superclass version.
        super.onInvalidUserException(exception);
    }

    @Subscribe
    @Override
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    @Subscribe
    @Override
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }

    /**
     * Overridden with an empty body, so the superclass handling for this exception does not run
     * here.
     */
    @Subscribe
    @Override
    public void onInvalidProfileException(InvalidProfileException exception) {

    }

    //
    // Event methods - End
    //

    //
    // Listener methods - Start
    //

    @Override
    public void onResult(int requestCode, String permission) {}

    //
    // Listener methods -  End
    //

    //
    // Section enum
    //

    public enum LoginSection {
        /**
         * The numbers run from 0 to 6 in declaration order. getNumber() supplies the int stored in
         * the fragment arguments, for example 6 for ModuleSelection.
         */
        Login(0), LoginStatus(1),
        LoginPassword(2), LoginValidation(3),
        PasswordRecovery(4), PasswordRecoveryStatus(5),
        ModuleSelection(6);

        private final int number;

        LoginSection(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

}
