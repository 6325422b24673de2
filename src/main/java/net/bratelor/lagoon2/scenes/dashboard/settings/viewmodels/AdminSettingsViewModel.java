package net.bratelor.lagoon2.scenes.dashboard.settings.viewmodels;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.receivers.AdminReceiver;
import net.bratelor.lagoon2.scenes.BaseLockerViewModel;

/**
 * ViewModel for admin settings UI
 */

public final class AdminSettingsViewModel extends BaseLockerViewModel {

    public AdminSettingsViewModel(@NonNull SavedStateHandle savedState) {
        super(savedState);
    }

    /**
     * Checks if admin privileges turned on
     */
    public boolean isAdminActive(@NonNull Context context) {
        // Reads admin status from AdminReceiver, not from AppConfig.
        return AdminReceiver.isDeviceAdminActive(context);
    }

    /**
     * Requests device admin activation in system settings
     */
    public void requestAdminActivation(@NonNull Activity activity) {
        AdminReceiver.requestAdminActivation(activity);
    }

    /**
     * Turns on uninstall protection in preferences
     */
    public void enableUninstallProtection() {
        // Only the preference is set here; whether device admin is actually active is checked
        // separately by isAdminActive, so the two can differ.
        AppConfig.INSTANCE.setUninstallProtectionEnabled(true);
    }

}
