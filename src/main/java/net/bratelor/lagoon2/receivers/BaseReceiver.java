package net.bratelor.lagoon2.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.bratelor.lagoon2.AppConfig;

/**
 * A broadcast can arrive before the app has set itself up: the child's settings are initialized
 * once, for a registered device, with the application context.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ensureInitialized(context);
    }

    public static void ensureInitialized(Context context) {
        AppConfig.INSTANCE.initPreferences(context.getApplicationContext());
        if (AppConfig.INSTANCE.isRegistered() && !AppConfig.INSTANCE.isInitialized()) {
            AppConfig.INSTANCE.init(context.getApplicationContext());
        }
    }

    public static void initIfNeeded(Context context) {
        ensureInitialized(context);
    }
}
