package net.bratelor.parent.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.bratelor.parent.AppSettings;

/**
 * Base receiver that initializes the app settings when needed
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    //region Callbacks

    /**
     * Handles received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast can arrive before the settings are set up. They are initialized once, only
        // for a registered app, with the application context, which outlives this receiver's
        // context.
        if (AppSettings.INSTANCE.isRegistered() && !AppSettings.INSTANCE.isInitialized()) {
            AppSettings.INSTANCE.init(context.getApplicationContext());
        }
    }

    //endregion

}
