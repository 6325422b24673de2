/*
 * Routes the registration and setup flow by building explicit intents for RegisterActivity,
 * ProfileActivity, the status and Gmode screens and system settings pages, and starting them from
 * a context or from the activity held by the Router base class. Setup steps share one
 * RegisterActivity, which is told which page to show through the "arg_section_number" extra
 * holding a RegisterActivity.Step value. Profile data, ids and tokens travel forward as extras.
 * openRegister checks device permissions and AppConfig flags in a fixed order and opens the first
 * step that is still unmet. The open*Settings methods then send the user to the matching system
 * page to grant it.
 */
package net.bratelor.lagoon2.scenes.register;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.model.UserAccount;
import net.bratelor.lagoon2.receivers.AdminReceiver;
import net.bratelor.lagoon2.scenes.dashboard.status.StatusActivity;
import net.bratelor.lagoon2.scenes.gmode.GmodeActivityExt;
import net.bratelor.lagoon2.services.NotificationListenerServiceExt;
import net.bratelor.lagoon2.utils.blocking.AutoStartHelper;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.lagoon2.utils.blocking.ScreenCaptureHelper;
import net.bratelor.library.scenes.Router;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.PermissionsHelper;
import net.bratelor.screentracker.CaptureController;

/**
 * Router class
 */
public class RegisterNavigator extends Router {

    /**
     * Constructor
     * @param activity we are inside
     */
    public RegisterNavigator(final FragmentActivity activity) {
        // The activity is handed to Router and used afterwards through the inherited activity
        // field, so the instance methods need a live activity while the static ones only need a
        // Context.
        super(activity);
    }

    /**
     * Static so it can be called without a Router, for example from a plain Context.
     * FLAG_ACTIVITY_NEW_TASK is needed when the caller is not an Activity, and CLEAR_TASK replaces
     * the whole existing task, so Back does not return to the caller. The other static step
     * openers below follow the same pattern and differ only in the Step they pass.
     */
    public static void openOverlay(final Context context, final boolean isSetPin) {
        final Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.Overlay);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // isSetPin is passed through unchanged so the opened step knows whether it is part of the
        // pin setup.
        intent.putExtra("arg_is_set_pin", isSetPin);
        context.startActivity(intent);
    }

    public static void openBattery(final Context context, final boolean isSetPin) {
        final Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.Battery);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("arg_is_set_pin", isSetPin);
        context.startActivity(intent);
    }

    public static void openUsage(final Context context, final boolean isSetPin) {
        final Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.Usage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("arg_is_set_pin", isSetPin);
        context.startActivity(intent);
    }

    public static void openNotifications(final Context context, final boolean isSetPin) {
        final Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.Notifications);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("arg_is_set_pin", isSetPin);
        context.startActivity(intent);
    }

    public static void openAutoStart(final Context context, final boolean isSetPin) {
        final Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.AutoStart);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("arg_is_set_pin", isSetPin);
        context.startActivity(intent);
    }

    public static void openCustomPermissions(final Context context, final boolean isSetPin) {
        final Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.CustomPermissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("arg_is_set_pin", isSetPin);
        context.startActivity(intent);
    }

    public static void openAccessibility(final Context context, final boolean isSetPin) {
        final Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.Accessibility);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("arg_is_set_pin", isSetPin);
        context.startActivity(intent);
    }

    /**
     * Clears the task, so the status screen becomes the new root once registration is done.
     */
    public void openStatus() {
        final Intent intent = new Intent(activity, StatusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Unlike the static openers, this sets no flags, so the step is pushed onto the current task
     * and Back returns to the previous step. The openers through openProfileEnd work the same way.
     */
    public void openUserPassword(final UserAccount parentAccount) {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.UserPassword);
        intent.putExtra("arg_profile_data", parentAccount);
        activity.startActivity(intent);
    }

    public void openUserValidation(final UserAccount parentAccount) {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.UserValidation);
        intent.putExtra("arg_profile_data", parentAccount);
        activity.startActivity(intent);
    }

    public void openModuleSelection(final UserAccount parentAccount) {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.ModuleSelection);
        intent.putExtra("arg_profile_data", parentAccount);
        activity.startActivity(intent);
    }

    public void openProfileStart(final UserAccount profileAccount) {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.ProfileStart);
        intent.putExtra("arg_profile_data", profileAccount);
        activity.startActivity(intent);
    }

    public void openProfile(final UserAccount profileAccount, final boolean isNewParent) {
        // Delegates with null id and token. The receiver then finds null for those String extras
        // rather than missing keys.
        openProfile(null, null, profileAccount, isNewParent);
    }

    public void openProfile(final String genericId, final String authToken, final UserAccount profileAccount, final boolean isNewParent) {
        // The target is ProfileActivity, not RegisterActivity, so no section number is sent.
        final Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        intent.putExtra("arg_profile_data", profileAccount);
        intent.putExtra("arg_is_parent", isNewParent);
        activity.startActivity(intent);
    }

    public void openAge(final String genericId, final String authToken, final UserAccount profileAccount, final boolean isNewParent) {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.Age);
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        intent.putExtra("arg_profile_data", profileAccount);
        intent.putExtra("arg_is_parent", isNewParent);
        activity.startActivity(intent);
    }

    public void openAvatar(final String genericId, final String authToken, final UserAccount profileAccount, final boolean isNewParent) {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.Avatar);
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        intent.putExtra("arg_profile_data", profileAccount);
        intent.putExtra("arg_is_parent", isNewParent);
        activity.startActivity(intent);
    }

    public void openSummary(final String genericId, final String authToken, final UserAccount profileAccount, final boolean isNewParent) {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.Summary);
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        intent.putExtra("arg_profile_data", profileAccount);
        intent.putExtra("arg_is_parent", isNewParent);
        activity.startActivity(intent);
    }

    public void openGmode(final Long profileId, final boolean isEnabled) {
        final Intent intent = new Intent(activity, GmodeActivityExt.class);
        // profileId is a boxed Long, so overload resolution picks putExtra(String, Serializable)
        // without unboxing. A null id is stored as null rather than throwing.
        intent.putExtra("arg_profile_id", profileId);
        intent.putExtra("arg_is_enabled", isEnabled);
        // Clears the task, so Gmode replaces the registration screens instead of stacking on top
        // of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public void openProfileEnd(final UserAccount profileAccount) {
        final Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.Step.ProfileEnd);
        intent.putExtra("arg_profile_data", profileAccount);
        activity.startActivity(intent);
    }

    public void openLoginFast(final String email, final String password) {
        final Intent intent = new Intent();
        final String contextPkg = activity.getPackageName();
        // Resolves the class by its name inside this application's package, so it works only when
        // that activity is declared in this app's manifest. Otherwise startActivity throws
        // ActivityNotFoundException.
        intent.setClassName(contextPkg, "net.bratelor.parent.scenes.login.fast.LoginFastActivity");
        intent.putExtra("arg_email", email);
        // The email and password are passed as plain string extras to the login screen.
        intent.putExtra("arg_password", password);
        activity.startActivity(intent);
    }

    public void openModuleXSetup() {
        final Intent intent = new Intent();
        // Addresses a fixed activity in a separate application package. That application must be
        // installed and must export the activity for startActivity to succeed.
        intent.setClassName("net.bratelor.modulex", "net.bratelor.modulex.scenes.setup.SetupActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Open RegisterActivity with the first setup step that is not done yet
     *
     * @param isSetPin
     *      true if the operation is part of setting up the pin.
     */
    public void openRegister(final boolean isSetPin) {
        // Package name and PowerManager are fetched up front for the battery check, even when an
        // earlier branch is taken.
        final String pkg = activity.getPackageName();
        final PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        final Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("arg_is_set_pin", isSetPin);
        // The branches run in order and only the first unmet condition sets the step, so the order
        // is the setup order. For example, if basic and location permissions are held, capture is
        // not granted, module X is enabled and overlay is already allowed, the flow falls through
        // to the battery check. If battery optimizations are already ignored, it opens Usage.
        if(!PermissionsHelper.hasPermissions(activity,  LockerHelper.getBasicPermissions())) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.PermissionsCore);
        } else if(!AppConfig.INSTANCE.isSkipLocationPermissions() && !PermissionsHelper.hasPermissions(activity, LockerHelper.getAllRequiredPermissions())) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.PermissionsLocation);
        } else if(ScreenCaptureHelper.isCaptureIntentGranted(activity) && !AppConfig.INSTANCE.isSkipCapture() && !CaptureController.hasProjection()) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.Capture);
        } else if(!AppConfig.INSTANCE.isModuleXEnabled() && !AppConfig.INSTANCE.isSkipModuleX()) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.ModuleX);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppConfig.INSTANCE.isSkipOverlay() && LockerHelper.isOverlayPermissionSettingAvailable(activity) && !android.provider.Settings.canDrawOverlays(activity)) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.Overlay);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppConfig.INSTANCE.isSkipBatteryOptimizations() && LockerHelper.isBatteryOptimizationSettingAvailable(activity) && !pm.isIgnoringBatteryOptimizations(pkg)) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.Battery);
        } else if(!LockerHelper.hasUsageStatsAccess(activity)) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.Usage);
        } else if(LockerHelper.isNotificationListenerAvailable(activity) && !NotificationListenerServiceExt.isEnabled(activity)) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.Notifications);
        } else if(AppConfig.INSTANCE.isUninstallProtectionEnabled() && !AdminReceiver.isDeviceAdminActive(activity)) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.Admin);
        } else if(!AppConfig.INSTANCE.isSkipAutostart() && AutoStartHelper.hasAutoStartSettings(activity)) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.AutoStart);
        } else if(!AppConfig.INSTANCE.isSkipCustomPermissions() && AutoStartHelper.hasXiaomiPermissionSettings(activity)) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.CustomPermissions);
        } else if(!BlockingHelper.isAccessibilityServiceEnabled(activity)) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.Accessibility);
        } else if(!AppConfig.INSTANCE.isSecure()) {
            intent.putExtra("arg_section_number", RegisterActivity.Step.Pin);
            intent.putExtra("arg_is_fragment", true);
            intent.putExtra("arg_is_set_pin", true);
        } else {
            // Final is reached only when every earlier check passes.
            intent.putExtra("arg_section_number", RegisterActivity.Step.Final);
        }
        // Every branch restarts the task, so repeated calls after each granted permission do not
        // pile up setup screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }


    /**
     * Opens a fixed terms page through LibraryHelper.openUrl, and openPrivacy does the same with
     * the privacy page.
     */
    public void openTerms() {
        LibraryHelper.openUrl(activity, "https://vendor.example/terms.html");
    }

    public void openPrivacy() {
        LibraryHelper.openUrl(activity, "https://vendor.example/privacy.html");
    }

    public void openOverlaySettings() {
        // The intent comes from LockerHelper and is started as returned. The following settings
        // openers likewise start whatever their helper builds.
        final Intent intent = LockerHelper.buildOverlayPermissionIntent(activity);
        activity.startActivity(intent);
    }

    public void openBatterySettings() {
        final Intent intent = LockerHelper.findBatteryOptimizationIntent(activity);
        activity.startActivity(intent);
    }

    public void openUsageSettings() {
        final Intent intent = LockerHelper.buildUsageAccessIntent(activity);
        activity.startActivity(intent);
    }

    public void openNotificationSettings() {
        final Intent intent = LockerHelper.buildNotificationListenerIntent(activity);
        activity.startActivity(intent);
    }

    public void openAutoStartSettings() {
        final Intent intent = AutoStartHelper.getAutoStartIntent(activity);
        activity.startActivity(intent);
    }

    public void openCustomPermissionSettings() {
        final Intent intent = AutoStartHelper.getXiaomiPermissionIntent(activity);
        activity.startActivity(intent);
    }

    public void openAccessibilitySettings() {
        // Uses the standard system accessibility settings action. openLocationSettings uses the
        // standard location source action.
        final Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivity(intent);
    }

    public void openLocationSettings() {
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
