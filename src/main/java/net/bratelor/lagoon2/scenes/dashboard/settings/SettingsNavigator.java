package net.bratelor.lagoon2.scenes.dashboard.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import net.bratelor.lagoon2.scenes.dashboard.settings.fragments.AdminSettingsFragment;
import net.bratelor.lagoon2.scenes.dashboard.settings.fragments.CaptureSettingsFragment;
import net.bratelor.lagoon2.scenes.dashboard.settings.fragments.ModuleXSettingsFragment;
import net.bratelor.lagoon2.scenes.dashboard.settings.fragments.SettingsFragment;
import net.bratelor.lagoon2.scenes.dashboard.settings.fragments.SocialSettingsFragment;
import net.bratelor.lagoon2.scenes.gmode.GmodeSettingsActivityExt;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.library.scenes.Router;

/**
 * Manages main navigation in settings view.
 */
public class SettingsNavigator extends Router {

    public SettingsNavigator(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Opens gmode settings screen
     *
     * @param profileId profile id passed to the screen.
     * @param isEnabled enabled flag passed to the screen.
     */
    public void openGmodeSettings(Long profileId, boolean isEnabled) {
        Intent intent = new Intent(activity, GmodeSettingsActivityExt.class);
        // profileId is boxed and may be null; it is stored as a serializable extra as given.
        intent.putExtra("arg_profile_id", profileId);
        intent.putExtra("arg_is_enabled", isEnabled);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * Opens Pin registration screen
     */
    public void openRegisterPin() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // The step goes in as a serializable enum under the same key name the settings screens use
        // for sections.
        intent.putExtra("arg_section_number", RegisterActivity.Step.Pin);
        intent.putExtra("arg_is_fragment", true);
        intent.putExtra("arg_is_set_pin", true);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * Opens ModuleX setup screen
     */
    public void openModuleXSetup() {
        // get the module launcher activity name
        String activityName = "net.bratelor.modulex.scenes.setup.SetupActivity";
        // The target is in a separate package; if it is not installed, startActivity throws
        // ActivityNotFoundException.
        String packageName = "net.bratelor.modulex";

        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        // NEW_TASK with CLEAR_TASK starts the module in a fresh task, dropping any activities
        // already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

    }

    /**
     * Opens fragment that handles setting screen
     *
     * @param bundle
     */
    public void showSettingsFragment(Bundle bundle) {
        // The main settings screen is never added to the back stack.
        showFragment(SettingsFragment.newInstance(bundle), false, true);
    }

    /**
     * Opens fragment that handles admin settings screen
     *
     * @param bundle
     * @param addToBackStack
     */
    public void showAdminFragment(Bundle bundle, boolean addToBackStack) {
        showFragment(AdminSettingsFragment.newInstance(bundle), addToBackStack, true);
    }

    /**
     * Opens fragment that handles social settings screen
     *
     * @param bundle
     * @param addToBackStack
     */
    public void showSocialFragment(Bundle bundle, boolean addToBackStack) {
        showFragment(SocialSettingsFragment.newInstance(bundle), addToBackStack, true);
    }

    /**
     * Opens fragment that handles ModuleX settings screen
     *
     * @param bundle
     * @param addToBackStack
     */
    public void showModuleXFragment(Bundle bundle, boolean addToBackStack) {
        showFragment(ModuleXSettingsFragment.newInstance(bundle), addToBackStack, true);
    }

    /**
     * Opens fragment that handles capture settings screen
     *
     * @param bundle
     * @param addToBackStack
     */
    public void showCaptureFragment(Bundle bundle, boolean addToBackStack) {
        // Capture is not one of the SettingsSection values, so only a direct call opens it.
        showFragment(CaptureSettingsFragment.newInstance(bundle), addToBackStack, true);
    }

    /**
     * Opens fragment section by SettingsSection
     * @param section
     */
    public void showSection(SettingsActivity.SettingsSection section, Bundle bundle) {
        // A null section throws NullPointerException here. The int overwrites any enum extra under
        // the same key in the caller's bundle before a fragment receives it.
        bundle.putInt("arg_section_number", section.getValue());

        // display default section
        switch (section) {
            case Settings:
                showSettingsFragment(bundle);
                break;

            case Admin:
                showAdminFragment(bundle, false);
                break;

            case SocialSettings:
                showSocialFragment(bundle, false);
                break;

            case ModuleX:
                showModuleXFragment(bundle, false);
                break;
        }
    }
}
