/*
 * Handles push token refreshes and incoming push messages for the parent app through a single
 * shared instance. A refreshed token initialises analytics and, for a registered app, queues a
 * worker to send the token on. An incoming data payload is either analytics configuration or, for
 * a registered app, a rule event. A rule event is parsed, shown as a notification whose actions
 * depend on the rule type, then stored or updated in the local notifications table. A ClearEvent
 * is posted on the event bus after that write succeeds.
 */
package net.bratelor.parent.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;

import com.google.firebase.messaging.RemoteMessage;

import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.LoadProfileRequest;
import net.bratelor.library.LibraryData;
import net.bratelor.library.callbacks.MessagingService;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.activities.dashboard.AppModeActivity;
import net.bratelor.parent.activities.dashboard.AppOverrideActivity;
import net.bratelor.parent.activities.dashboard.DashboardActivity;
import net.bratelor.parent.bus.events.ClearEvent;
import net.bratelor.parent.database.DatabaseHelper;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.items.RuleTypeParser;
import net.bratelor.parent.utils.helpers.Analytics;
import net.bratelor.parent.utils.helpers.ParentHelper;
import net.bratelor.parent.utils.workmanager.GenericWorkerExt;
import net.bratelor.parent.utils.workmanager.PushTokenUpdateWorker;

/**
 * Only getInstance hands out the instance; the private constructor blocks any other creation.
 */
public class  PushMessagingService implements MessagingService {

    private PushMessagingService() {
    }

    public static MessagingService getInstance() {
        // The holder class is initialised on the first call, so the instance is built lazily and
        // the JVM builds it only once even under concurrent calls.
        return InstanceHolder.instance;
    }

    @Override
    public void onInitialize(Context context) {
    }

    @Override
    public void onTokenRefreshed(Context context, String token) {
        CrashLogger.log(Log.INFO, "ParentFMServiceImpl", "Refreshed token: " + token);

        // Analytics is started with the new token on every refresh, whether or not the app is
        // registered.
        Analytics.init((Application) context.getApplicationContext(), token);

        // The token is sent on only after registration; the worker reads it from the
        // "worker_value_1" key.
        if (AppSettings.INSTANCE.isRegistered()) {
            GenericWorkerExt.createRequest(
                    PushTokenUpdateWorker.class,
                    new Data.Builder()
                            .putString("worker_value_1", token)
                            .build());
        }
    }

    @Override
    public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        // An analytics payload is consumed here and never treated as a rule event, and its
        // notification part is not logged.
        if (Analytics.isEnabled(data)) {
            Analytics.initWithOptions((Application) context.getApplicationContext(), data);
        } else {
            // An empty data map skips rule handling, but the notification block below still runs.
            if (data.size() > 0) {
                CrashLogger.logWarning("ParentFMServiceImpl", "PM payload: " + data);

                if (AppSettings.INSTANCE.isRegistered()) {
                    // AppSettings is initialised on demand before the rule handling and
                    // notification code below runs.
                    if (!AppSettings.INSTANCE.isInitialized()) {
                        AppSettings.INSTANCE.init(context);
                    }

                    try {
                        // Missing keys give null ids and an empty message; a non-numeric id makes
                        // Long.valueOf throw, which the outer catch logs as a push error, so
                        // nothing is shown or stored for that payload.
                        Long ruleId = data.containsKey("rule_override_id") ? Long.valueOf(data.get("rule_override_id")) : null;
                        Long profileId = data.containsKey("profile_id") ? Long.valueOf(data.get("profile_id")) : null;
                        Long appId = data.containsKey("app_id") ? Long.valueOf(data.get("app_id")) : null;
                        // HTML in the message is reduced to plain text before it is shown or
                        // saved.
                        String message = data.containsKey("message") ? Html.fromHtml(data.get("message")).toString() : "";

                        RuleTypeParser.RuleType type = RuleTypeParser.parse(data.get("type"));
                        int appMode = data.containsKey("app_mode") ? Integer.valueOf(data.get("app_mode")) : 0;

                        // A payload without a recognised type but with app_mode "3" is handled as
                        // an app-mode event, for example type absent and app_mode "3" selects
                        // APP_MODE.
                        if (type == RuleTypeParser.RuleType.UNKNOWN && appMode == 3) {
                            type = RuleTypeParser.RuleType.APP_MODE;
                        }

                        switch (type) {
                            case APP_OVERRIDE:
                                // Without a rule id no override notification is shown, yet the row
                                // below is still written when a profile id is present.
                                if (ruleId != null) {
                                    Intent intent = new Intent(context, AppOverrideActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("arg_generic_id", ruleId);
                                    intent.putExtra("arg_message", message);

                                    // The permit and block broadcasts are limited to this app's
                                    // package by setPackage, and each carries the rule id its
                                    // receiver acts on.
                                    Intent permitIntent = new Intent("net.bratelor.parent.receivers.AppOverrideReceiver.ACTION_PERMIT");
                                    permitIntent.setPackage(context.getPackageName());
                                    permitIntent.putExtra("arg_generic_id", ruleId);

                                    Intent blockIntent = new Intent("net.bratelor.parent.receivers.AppOverrideReceiver.ACTION_BLOCK");
                                    blockIntent.setPackage(context.getPackageName());
                                    blockIntent.putExtra("arg_generic_id", ruleId);

                                    ParentHelper.showNotification(context, message, intent, permitIntent, blockIntent, AppSettings.NOTIFICATION_ID_APP_OVERRIDE);
                                }

                                break;
                            case APP_MODE:
                                // App-mode notifications are shown even when app_id or profile_id
                                // is missing; those extras are then null.
                                Intent intent = new Intent(context, AppModeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("arg_generic_id", appId);
                                intent.putExtra("arg_profile_id", profileId);
                                intent.putExtra("arg_message", message);

                                // Both action broadcasts carry the app and profile ids so the
                                // receiver can tell which app and profile the decision applies to.
                                Intent permitIntent = new Intent("net.bratelor.parent.receivers.AppModeReceiver.ACTION_PERMIT");
                                permitIntent.setPackage(context.getPackageName());
                                permitIntent.putExtra("arg_generic_id", appId);
                                permitIntent.putExtra("arg_profile_id", profileId);

                                Intent blockIntent = new Intent("net.bratelor.parent.receivers.AppModeReceiver.ACTION_BLOCK");
                                blockIntent.setPackage(context.getPackageName());
                                blockIntent.putExtra("arg_generic_id", appId);
                                blockIntent.putExtra("arg_profile_id", profileId);

                                ParentHelper.showNotification(context, message, intent, permitIntent, blockIntent, AppSettings.NOTIFICATION_ID_APP_MODE);

                                break;
                            default:
                                // Other types produce a plain notification only when there is
                                // text; it opens the dashboard and has no permit or block actions.
                                if (!TextUtils.isEmpty(message)) {
                                    Intent defaultIntent = new Intent(context, DashboardActivity.class);
                                    defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    ParentHelper.showNotification(context, message, defaultIntent, null, null, AppSettings.NOTIFICATION_ID_MESSAGE);

                                    // A current profile id of -1 is treated as no selected
                                    // profile; otherwise that profile is reloaded through the
                                    // event bus.
                                    if (LibraryData.INSTANCE.getCurrentProfileId() != -1L) {
                                        EventBus.getInstance().post(new LoadProfileRequest(LibraryData.INSTANCE.getCurrentProfileId()));
                                    }
                                }

                                break;
                        }

                        // Persistence runs for every rule type but needs an initialised database
                        // helper and a profile id; before DatabaseHelperFactory.init the helper is
                        // null and nothing is stored.
                        DatabaseHelper helper = DatabaseHelperFactory.getHelper();

                        if (helper != null && profileId != null) {
                            NotificationDao dao = (NotificationDao) helper.getCachedDao(Notification2.class);

                            try {
                                // A row for the same rule id is updated in place, so repeated
                                // pushes for one rule keep one row; payloads without a rule id
                                // always add a new row.
                                Notification2 existingNotification = (ruleId != null) ? dao.findByRuleId(ruleId) : null;

                                if (existingNotification != null) {
                                    existingNotification.setProfileId(profileId);
                                    existingNotification.setAppId(appId);
                                    existingNotification.setMessage(message);
                                    existingNotification.setLastUpdate(new Date());

                                    dao.update(existingNotification);
                                } else {
                                    dao.create(new Notification2(
                                            ruleId,
                                            profileId,
                                            appId,
                                            type.name(),
                                            message,
                                            new Date()));
                                }

                                // Posted only after a successful create or update, so a SQL error
                                // leaves no ClearEvent.
                                EventBus.getInstance().post(new ClearEvent());
                            } catch (SQLException ex) {
                                CrashLogger.logError("ParentFMServiceImpl", "SQL error", ex);
                            }
                        }
                    } catch (Exception ex) {
                        // Catches parse failures and any other runtime error in handling one
                        // message so that one bad payload is logged rather than propagated from
                        // the callback.
                        CrashLogger.logError("ParentFMServiceImpl", "Push error", ex);
                    }
                }
            }

            // The notification part is only logged here; it is never shown from this method.
            RemoteMessage.Notification notification = remoteMessage.getNotification();

            if (notification != null) {
                CrashLogger.log(Log.INFO, "ParentFMServiceImpl", "Message notification: " + notification.getBody());
            }
        }
    }

    private static class InstanceHolder {
        static final PushMessagingService instance = new PushMessagingService();
    }
}
