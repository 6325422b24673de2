/*
 * Handles the permit and block actions of the app mode notification. It reads the app and profile
 * ids from the intent and deletes the stored APP_MODE notifications for that pair. It then posts
 * an ApplicationModeRequest on the EventBus and cancels the notification. The receiver registers
 * on the bus at the start and unregisters before the cancel, whichever branch ran.
 */
package net.bratelor.parent.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.sql.SQLException;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.ProfileApplicationMode;
import net.bratelor.api.parent.requests.ApplicationModeRequest;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.items.RuleTypeParser;

/**
 * Receiver for App mode notifications
 */
public class AppModeReceiver extends BaseReceiver {

    //region Callbacks

    /**
     * Handles received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first so AppSettings.INSTANCE is initialized when registered but not yet
        // initialized.
        super.onReceive(context, intent);
        EventBus.getInstance().register(this);

        // get the data
        Bundle data = intent.getExtras();
        // Without extras nothing is posted, but the app mode notification is still cancelled below.
        if( data != null ) {

            // iterate throughout items
            for (String key : data.keySet()) {
                Object item = data.get(key);
                // Null values are skipped because item.getClass() would throw on them.
                if( item != null ) {

                    // log the item
                    String message = String.format("Received data: %s %s (%s)", key, item.toString(), item.getClass().getName());
                    CrashLogger.log(Log.INFO, AppModeReceiver.class.getSimpleName(), message);
                }
            }

            // get the data
            long appId = intent.getLongExtra("arg_generic_id", -1);
            // -1 marks a missing extra; if either id is missing, the toast branch runs instead.
            long profileId = intent.getLongExtra("arg_profile_id", -1);

            if( appId != -1 && profileId != -1 ) {

                // build the object
                ProfileApplicationMode mode = new ProfileApplicationMode();
                mode.application = appId;
                mode.profile = profileId;

                // Permit sends mode 0, block sends mode 1.
                if( intent.getAction().equals("net.bratelor.parent.receivers.AppModeReceiver.ACTION_PERMIT") ) {
                    mode.mode = 0;
                }
                else if( intent.getAction().equals("net.bratelor.parent.receivers.AppModeReceiver.ACTION_BLOCK") ) {
                    mode.mode = 1;
                }

                // the request is answered: it leaves the stored list, as AppModeActivity does
                try {
                    NotificationDao dao = (NotificationDao) DatabaseHelperFactory.getHelper().getCachedDao(Notification2.class);
                    // Every stored row with this profile, app and type "APP_MODE" is removed.
                    dao.delete(dao.findByProfileAppAndType(profileId, appId, RuleTypeParser.RuleType.APP_MODE.name()));
                } catch (SQLException e) {
                    // The failure is only logged, so the request is still posted below.
                    CrashLogger.logError(AppModeReceiver.class.getSimpleName(), "SQL error", e);
                }

                // notify the bus
                EventBus.getInstance().post(new ApplicationModeRequest(mode));
            }
            else {
                // Nothing is posted, but the notification is still cancelled afterwards.
                Toast.makeText(context, R.string.unknown_exception, Toast.LENGTH_SHORT).show();
            }
        }

        // unregister the bus
        EventBus.getInstance().unregister(this);

        // cancel the notification
        LibraryHelper.cancelNotification(context, AppSettings.NOTIFICATION_ID_APP_MODE);
    }

    //endregion
}
