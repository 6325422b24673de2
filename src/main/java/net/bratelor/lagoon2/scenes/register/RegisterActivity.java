/*
 * Hosts one step of a multi-screen registration and setup flow. onCreate picks a Step, either
 * preset by a subclass or read from the intent. It applies that step's colour theme before the
 * base class builds the window, then adds the matching fragment to the container. Intent extras
 * are copied into the fragment's arguments and handed to a RegisterViewModel, which keeps them
 * across configuration changes. Activity results are forwarded to the current fragment. Bus events
 * copy account flags into AppConfig or pass errors on to the base class.
 */
package net.bratelor.lagoon2.scenes.register;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.locker.models.Account;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.lock.PinFragment;
import net.bratelor.lagoon2.fragments.login.AccessibilityFragment;
import net.bratelor.lagoon2.fragments.login.AdminFragment;
import net.bratelor.lagoon2.fragments.login.AutoStartFragment;
import net.bratelor.lagoon2.fragments.login.BatteryFragment;
import net.bratelor.lagoon2.fragments.login.CaptureFragment;
import net.bratelor.lagoon2.fragments.login.CustomPermissionsFragment;
import net.bratelor.lagoon2.fragments.login.FinalFragment;
import net.bratelor.lagoon2.fragments.login.ModuleXFragment;
import net.bratelor.lagoon2.fragments.login.NotificationsFragment;
import net.bratelor.lagoon2.fragments.login.OverlayFragment;
import net.bratelor.lagoon2.fragments.login.PermissionsCoreFragment;
import net.bratelor.lagoon2.fragments.login.PermissionsLocationFragment;
import net.bratelor.lagoon2.fragments.login.ProfilesFragment;
import net.bratelor.lagoon2.fragments.login.UsageFragment;
import net.bratelor.lagoon2.fragments.register.AgeFragment;
import net.bratelor.lagoon2.fragments.register.AvatarFragment;
import net.bratelor.lagoon2.fragments.register.ModuleSelectionFragmentExt;
import net.bratelor.lagoon2.fragments.register.ProfileEndFragment;
import net.bratelor.lagoon2.fragments.register.ProfileFragment;
import net.bratelor.lagoon2.fragments.register.ProfileStartFragment;
import net.bratelor.lagoon2.fragments.register.SummaryFragment;
import net.bratelor.lagoon2.fragments.register.UserFragment;
import net.bratelor.lagoon2.fragments.register.UserPasswordFragment;
import net.bratelor.lagoon2.fragments.register.UserValidationFragment;
import net.bratelor.lagoon2.scenes.BaseLockerActivity;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.fragments.BaseStateFragment;

public class RegisterActivity extends BaseLockerActivity
        implements BaseStateFragment.GenericFragmentCallbacks {

    /**
     * enum for the different available steps
     */
    public enum Step {
        /**
         * Each constant carries an explicit integer that showStep writes into the fragment
         * arguments. The numbers run from 0 to 24 in declaration order, but valueOf(int) compares
         * getValue rather than the ordinal, so renumbering a constant changes which id finds it.
         */
        Profiles(0),
        PermissionsCore(1),
        PermissionsLocation(2),
        Capture(3),
        ModuleX(4),
        Overlay(5),
        Battery(6),
        Usage(7),
        Notifications(8),
        Admin(9),
        AutoStart(10),
        CustomPermissions(11),
        Accessibility(12),
        Pin(13),
        Final(14),
        User(15),
        UserPassword(16),
        UserValidation(17),
        Profile(18),
        Age(19),
        Avatar(20),
        Summary(21),
        ModuleSelection(22),
        ProfileStart(23),
        ProfileEnd(24);

        private final int value;

        /**
         * main constructor
         *
         * @param value enum value
         */
        Step(int value) {
            this.value = value;
        }

        /**
         * gets the value
         *
         * @return the value
         */
        public int getValue() {
            return value;
        }

        /**
         * reverse search for value
         *
         * @param id value to seach for
         * @return the enum
         */
        public static Step valueOf(int id) {

            // This is a linear search over all 25 constants. For example, valueOf(15) returns
            // User, while an unknown id such as 99 or -1 falls through to null, which callers must
            // check before switching on the result.
            for (Step tmp : Step.values()) {
                if (tmp.getValue() == id) {
                    return tmp;
                }
            }

            return null;
        }
    }

    /**
     * Step for the current instance
     */
    protected Step step;

    /**
     * extras passed to the fragment
     */
    protected Bundle fragmentArguments;

    /**
     * The view model is obtained in onCreate through ViewModelProvider, so the same instance
     * survives a rotation.
     */
    private RegisterViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        final Intent intent = getIntent();

        if(intent != null){
            // A subclass may assign step before calling super.onCreate, as ProfileActivity does
            // with Profile; only a step that is still null is taken from the intent.
            if(step == null){
                //Initialization receives step as arg_section_number
                if (intent.hasExtra("arg_section_number")) {
                    // The extra must be a serializable Step, as OverlordNavigator.openRegister
                    // supplies; any other type fails the cast. showStep later replaces the same
                    // key in the fragment arguments with the step's int, so the fragment sees 15
                    // for User, not the enum.
                    step = (Step) intent.getSerializableExtra("arg_section_number");
                } else {
                    // When the intent has no section extra, the flow opens at the Final step.
                    step = Step.Final;
                }
            }

            //extras of the intent are passed on to the fragment
            if(intent.getExtras() != null) {
                // The extras are copied into a new Bundle, so the putInt in showStep changes only
                // the fragment's arguments and not the intent's own extras.
                fragmentArguments = new Bundle(intent.getExtras());
            }
            else{
                fragmentArguments = new Bundle();
            }
        }

        // setTheme affects only views inflated after it, so the step's theme and status bar colour
        // must be in place before the base class sets up the content.
        applyTheme(step);

        super.onCreate(savedInstanceState);

        // The activity-scoped provider returns the existing RegisterViewModel after a
        // configuration change. handleExtras then ignores the repeat call, so the extras are read
        // once per view model.
        viewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        viewModel.handleExtras(intent.getExtras());

        // When restoredFromState is set, showStep adds nothing, leaving the fragment that the
        // FragmentManager restores from saved state; adding another would stack a second copy in
        // the container.
        showStep(step);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only super runs here: a new intent delivered to a running instance changes neither the
        // step nor the fragment.
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are handed to the current fragment before super runs; when getCurrentFragment
        // returns null, no fragment is notified.
        final BaseStateFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies theme based on fragment
     * This must be called before super.onCreate
     *
     * @param step requested fragment
     */
    private void applyTheme(Step step) {
        // Several steps share one theme and status bar colour; for example, Profiles, Battery,
        // Usage and Notifications all use red. The ten steps with no case here fall to the default
        // login theme: Capture, ModuleX, Admin, AutoStart, CustomPermissions, Profile, Age,
        // Avatar, Summary and ModuleSelection.
        switch (step) {
            case PermissionsCore:
            case ProfileStart:
            case ProfileEnd:
                setTheme(R.style.LoginTheme_Design_Violet);
                // Window.setStatusBarColor exists only from Lollipop, so older devices keep the
                // status bar colour given by the theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_violet_primary_dark));
                }
                break;
            case Profiles:
            case Battery:
            case Usage:
            case Notifications:
                setTheme(R.style.LoginTheme_Design_Red);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_red_primary_dark));
                }
                break;
            case Overlay:
                setTheme(R.style.LoginTheme_Design_Grey);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_grey_primary_dark));
                }
                break;
            case PermissionsLocation:
            case Accessibility:
                setTheme(R.style.LoginTheme_Design_Orange);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_orange_primary_dark));
                }
                break;
            // Pin alone uses the app's main theme and primary dark colour rather than a login
            // theme.
            case Pin:
                setTheme(R.style.LagoonTheme_Design);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.color_primary_dark));
                }
                break;
            // Final, the step chosen when the intent carries no section extra, gets dark green.
            case Final:
                setTheme(R.style.LoginTheme_Design_DarkGreen);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_dark_green_primary_dark));
                }
                break;
            case User:
            case UserPassword:
            case UserValidation:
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

    /**
     * Shows the proper step based on stage
     */
    protected void showStep(Step step) {

        // The guard skips fragment creation entirely on a restore, including the argument update
        // below.
        if(!restoredFromState) {
            // This overwrites the Step copied from the intent with its number; for example,
            // Step.Pin stores 13.
            fragmentArguments.putInt("arg_section_number", step.getValue());
            final BaseBindingFragment fragment;

            // Every Step currently has a case, so the default branch is reached only by a constant
            // added to the enum without a matching case here; a new step needs both a case here
            // and, if it should not use the default look, one in applyTheme.
            switch (step) {
                case PermissionsCore:
                    fragment = PermissionsCoreFragment.newInstance(fragmentArguments);
                    break;
                case ProfileStart:
                    fragment = ProfileStartFragment.newInstance(fragmentArguments);
                    break;
                case ProfileEnd:
                    fragment = ProfileEndFragment.newInstance(fragmentArguments);
                    break;
                case Profiles:
                    fragment = ProfilesFragment.newInstance(fragmentArguments);
                    break;
                case Battery:
                    fragment = BatteryFragment.newInstance(fragmentArguments);
                    break;
                case Usage:
                    fragment = UsageFragment.newInstance(fragmentArguments);
                    break;
                case Notifications:
                    fragment = NotificationsFragment.newInstance(fragmentArguments);
                    break;
                case Overlay:
                    fragment = OverlayFragment.newInstance(fragmentArguments);
                    break;
                case PermissionsLocation:
                    fragment = PermissionsLocationFragment.newInstance(fragmentArguments);
                    break;
                case Accessibility:
                    fragment = AccessibilityFragment.newInstance(fragmentArguments);
                    break;
                case Pin:
                    fragment = PinFragment.newInstance(fragmentArguments);
                    break;
                case Final:
                    fragment = FinalFragment.newInstance(fragmentArguments);
                    // Final is the only step that logs a message when its fragment is created.
                    logMessage("FinalActivity");
                    break;
                case User:
                    fragment = UserFragment.newInstance(fragmentArguments);
                    break;
                case UserPassword:
                    fragment = UserPasswordFragment.newInstance(fragmentArguments);
                    break;
                case UserValidation:
                    fragment = UserValidationFragment.newInstance(fragmentArguments);
                    break;
                case ModuleX:
                    fragment = ModuleXFragment.newInstance(fragmentArguments);
                    break;
                case Admin:
                    fragment = AdminFragment.newInstance(fragmentArguments);
                    break;
                case AutoStart:
                    fragment = AutoStartFragment.newInstance(fragmentArguments);
                    break;
                case CustomPermissions:
                    fragment = CustomPermissionsFragment.newInstance(fragmentArguments);
                    break;
                case Profile:
                    fragment = ProfileFragment.newInstance(fragmentArguments);
                    break;
                case Age:
                    fragment = AgeFragment.newInstance(fragmentArguments);
                    break;
                case Avatar:
                    fragment = AvatarFragment.newInstance(fragmentArguments);
                    break;
                case Summary:
                    fragment = SummaryFragment.newInstance(fragmentArguments);
                    break;
                case Capture:
                    fragment = CaptureFragment.newInstance(fragmentArguments);
                    break;
                case ModuleSelection:
                    // The ModuleSelection step uses the Ext variant of its fragment.
                    fragment = ModuleSelectionFragmentExt.newInstance(fragmentArguments);
                    break;
                default:
                    fragment = null;
                    break;
            }

            // The fragment is added only when the activity is neither finishing nor being
            // recreated for a configuration change, since either would discard it straight away.
            if (!isFinishing() && !isChangingConfigurations()) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment).commit();
            }
        }
    }

    /**
     * Otto delivers each posted Account to this method while the activity is registered on the
     * bus. The method copies three entitlement flags from the account into the app-wide AppConfig.
     */
    @Subscribe
    public void onAccountLoaded(Account account) {
        //set status
        AppConfig.INSTANCE.setFeatured(account.isFullyEnabled());
        AppConfig.INSTANCE.setPaidGallery(account.galleryEnabled);
        AppConfig.INSTANCE.setPaidCapture(account.captureEnabled);
    }

    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException exception) {
        super.onInvalidUserException(exception);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        super.onInvalidProfileException(exception);
    }

    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }

    /**
     * Errors that fragments report through this callback are ignored at this level.
     */
    @Override
    public void onFragmentError(int category, String message) {

    }

    @Override
    protected int getLayoutId() {
        // showStep adds fragments to R.id.container, so this layout must provide a view with that
        // id.
        return R.layout.activity_base;
    }
}
