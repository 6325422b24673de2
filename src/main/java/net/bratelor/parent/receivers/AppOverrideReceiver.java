package net.bratelor.parent.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.sql.SQLException;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.ApplicationOverride;
import net.bratelor.api.parent.requests.ApplicationOverrideRequest;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.model.Notification2;

/**
 * Receiver for App override notifications
 */
public class AppOverrideReceiver extends BaseReceiver {

    //region Callbacks

    /**
     * Handles received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first, so the app settings are initialized before the rest of this method runs.
        super.onReceive(context, intent);
        EventBus.getInstance().register(this);

        // get the data
        Bundle data = intent.getExtras();
        // Without extras nothing is posted, but the override notification is still cancelled
        // below. App mode notifications use NOTIFICATION_ID_APP_MODE instead.
        if( data != null ) {

            // iterate throughout items
            for (String key : data.keySet()) {
                Object item = data.get(key);
                if( item != null ) {

                    // log the item
                    String message = String.format("Received data: %s %s (%s)", key, item.toString(), item.getClass().getName());
                    CrashLogger.log(Log.INFO, AppOverrideReceiver.class.getSimpleName(), message);
                }
            }

            // get the application id
            long appId = data.getLong("arg_generic_id", -1);

            // the request is answered: it leaves the stored list, as AppOverrideActivity does
            try {
                NotificationDao dao = (NotificationDao) DatabaseHelperFactory.getHelper().getCachedDao(Notification2.class);
                Notification2 notification = dao.findByRuleId(appId);
                if (notification != null) {
                    dao.delete(notification);
                }
            } catch (SQLException e) {
                CrashLogger.logError(AppOverrideReceiver.class.getSimpleName(), "SQL error", e);
            }

            // Only the permit and block actions post a request. Any other action only logs and
            // cancels.
            if( intent.getAction().equals("net.bratelor.parent.receivers.AppOverrideReceiver.ACTION_PERMIT") ) {
                // build the override
                ApplicationOverride override = new ApplicationOverride();
                override.action = "P";
                // APPLICATION_OVERRIDE_LIMIT (1800 seconds, 30 minutes) is the duration sent with
                // a permit.
                override.duration = AppSettings.APPLICATION_OVERRIDE_LIMIT;

                // notify the server
                EventBus.getInstance().post(new ApplicationOverrideRequest(appId, override));
            }
            else if( intent.getAction().equals("net.bratelor.parent.receivers.AppOverrideReceiver.ACTION_BLOCK") ) {
                // build the override
                ApplicationOverride override = new ApplicationOverride();
                // A block is sent with a duration of 0.
                override.action = "B";
                override.duration = 0;

                // notify the server
                EventBus.getInstance().post(new ApplicationOverrideRequest(appId, override));
            }
        }

        // unregister the bus
        EventBus.getInstance().unregister(this);

        // cancel the notification
        LibraryHelper.cancelNotification(context, AppSettings.NOTIFICATION_ID_APP_OVERRIDE);
    }

    //endregion
}
