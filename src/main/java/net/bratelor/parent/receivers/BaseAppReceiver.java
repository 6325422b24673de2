/*
 * Base broadcast receiver that sets up the shared AppSettings singleton on delivery, but only once
 * the settings report they are configured and not yet initialized.
 */
package net.bratelor.parent.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.bratelor.parent.AppSettings;

public abstract class BaseAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        // initialize settings once they are configured
        if(AppSettings.INSTANCE.isConfigured()) {
            if(!AppSettings.INSTANCE.isInitialized()) {
                // Passes the application context rather than the receiver's context.
                AppSettings.INSTANCE.initialize(context.getApplicationContext());
            }
        }
    }

}
