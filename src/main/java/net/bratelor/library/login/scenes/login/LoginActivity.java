/*
 * Hosts one step of the login flow and picks that step from a Section read from the launching
 * intent, using Login when the extra is absent. onCreate resolves the section and copies the
 * extras into arguments. It then applies a matching theme, lets the base class create the
 * activity, and finally places the step's fragment in R.id.container. The fragment gets the copied
 * extras plus the section's number. Server, network and user error events are forwarded to the
 * base class, while profile errors produce nothing here.
 */
package net.bratelor.library.login.scenes.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.login.R;
import net.bratelor.library.login.scenes.login.fragments.LoginFragment;
import net.bratelor.library.login.scenes.login.fragments.LoginPasswordFragment;
import net.bratelor.library.login.scenes.login.fragments.LoginStatusFragment;
import net.bratelor.library.login.scenes.login.fragments.LoginValidationFragment;
import net.bratelor.library.login.scenes.login.fragments.ModuleSelectionFragment;
import net.bratelor.library.login.scenes.login.fragments.PasswordRecoveryFragment;
import net.bratelor.library.login.scenes.login.fragments.PasswordRecoveryStatusFragment;
import net.bratelor.library.scenes.BaseActivity;

/**
 * Login activity
 * Each step of the parent's log-in runs in its own instance, started at its section by
 * {@link LoginNavigator}. The step's view model reads the intent extras as its saved state.
 */
public class LoginActivity extends BaseActivity implements BaseStateFragment.GenericFragmentCallbacks {

    /**
     * Picks the theme and the fragment. Set from the intent in onCreate unless already non-null.
     */
    protected Section section;

    /**
     * Copy of the intent extras that becomes the fragment's input; showFragment adds the section
     * number to it.
     */
    protected Bundle arguments;

    //
    // Lifecycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (section == null) {
            // The extra holds a serialized Section; a value of another type makes this cast throw
            // ClassCastException.
            if (intent.hasExtra("arg_section_number")) {
                section = (Section) intent.getSerializableExtra("arg_section_number");
            } else {
                section = Section.Login;
            }
        }

        if (intent.getExtras() != null) {
            // A copy, so adding the section number in showFragment leaves the intent's own extras
            // untouched.
            arguments = new Bundle(intent.getExtras());
        } else {
            arguments = new Bundle();
        }

        // setTheme only affects views inflated after it, so the theme is set before super.onCreate
        // and before any fragment exists.
        applyTheme(section);
        super.onCreate(savedInstanceState);

        showFragment(section);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    //
    // Class methods
    //

    private void applyTheme(Section section) {
        // Only Login, LoginStatus and LoginValidation get their own colour; the other four
        // sections fall to the default theme.
        switch (section) {
            case Login:
                setTheme(R.style.LoginTheme_Design_Violet);

                // Window.setStatusBarColor exists only from API 21, so older devices keep the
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
            default:
                setTheme(R.style.LoginTheme_Design);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_primary_dark));
                }
                break;
        }
    }

    private void showFragment(Section section) {
        // After a restore the fragment manager re-creates the existing fragment itself, so adding
        // one here would stack a second copy.
        if (!restoredFromState) {
            // The fragment receives the section as an int under the same key the intent used for
            // the enum, e.g. LoginValidation is stored as 3.
            arguments.putInt("arg_section_number", section.getNumber());

            Fragment fragment = null;

            // Every Section value has a case, so for a non-null section fragment is never left
            // null.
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

            // No transaction is committed while the activity is finishing or being recreated for a
            // configuration change.
            if (!isFinishing() && !isChangingConfigurations()) {
                // replace swaps out whatever is in the container, and nothing goes on the back
                // stack, so Back leaves the activity instead of returning to an earlier fragment.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();
            }
        }
    }


    //
    // Event methods
    //

    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException exception) {
        // Otto only finds @Subscribe methods declared on the registered object's own class, so
        // each handler is redeclared here and forwards to the base behaviour.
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
     * A rejected e-mail, password or code is shown by the step's own fragment, so no toast here.
     */
    @Subscribe
    @Override
    public void onInvalidProfileException(InvalidProfileException exception) {

    }

    //
    // Section enum
    //

    public enum Section {
        /**
         * Each number equals the constant's position and is what showFragment writes into the
         * fragment arguments.
         */
        Login(0), LoginStatus(1),
        LoginPassword(2), LoginValidation(3),
        PasswordRecovery(4), PasswordRecoveryStatus(5),
        ModuleSelection(6);

        private final int number;

        Section(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

}
