package net.bratelor.lagoon2.messaging;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.google.firebase.messaging.RemoteMessage;

import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.dao.PackageInfoDao;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.ApplicationOverride2;
import net.bratelor.lagoon2.utils.workmanager.AccountWorker;
import net.bratelor.lagoon2.utils.workmanager.AppCategoriesWorker;
import net.bratelor.lagoon2.utils.workmanager.CallLimitsWorker;
import net.bratelor.lagoon2.utils.workmanager.DomainsWhiteListWorker;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.lagoon2.utils.workmanager.PushTokenUpdateWorker;
import net.bratelor.lagoon2.utils.workmanager.SchedulesWorker;
import net.bratelor.lagoon2.utils.workmanager.TimeLimitsWorker;
import net.bratelor.library.callbacks.MessagingService;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * The child's push handler. A push of "type" names what the parent changed: a rule is loaded
 * again, the account and this device's profile ("account", "profile": a pause) are read again,
 * and the parent's answer to a request for more time ("rule_application_override", with
 * app_id, action "P" or "B", duration in seconds and message) is kept and passed to the lock
 * screen.
 */
public final class FMServiceImpl implements MessagingService {

    public static FMServiceImpl getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onInitialize(Context context) {
        // pushes were dropped: load every rule again
        if (AppConfig.INSTANCE.isRegistered()) {
            enqueue(SchedulesWorker.class);
            enqueue(TimeLimitsWorker.class);
            enqueue(CallLimitsWorker.class);
            enqueue(DomainsWhiteListWorker.class);
        }
    }

    @Override
    public void onTokenRefreshed(Context context, String token) {
        if (AppConfig.INSTANCE.isRegistered()) {
            GenericWorkerExt.enqueue(PushTokenUpdateWorker.class, new Data.Builder().putString("worker_value_1", token).build());
        }
    }

    @Override
    public void onMessageReceived(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        CrashLogger.logWarning("FMServiceImpl", "PM payload: " + data);
        if (!AppConfig.INSTANCE.isRegistered()) {
            return;
        }
        if (!AppConfig.INSTANCE.isInitialized()) {
            AppConfig.INSTANCE.init(context.getApplicationContext());
        }
        String type = data.get("type");
        if ("rule_schedule".equals(type)) {
            enqueue(SchedulesWorker.class);
        } else if ("rule_time_limit".equals(type)) {
            enqueue(TimeLimitsWorker.class);
        } else if ("rule_call_limit".equals(type)) {
            enqueue(CallLimitsWorker.class);
        } else if ("rule_internet".equals(type)) {
            enqueue(DomainsWhiteListWorker.class);
        } else if ("application_category".equals(type)) {
            enqueue(AppCategoriesWorker.class);
        } else if ("account".equals(type) || "profile".equals(type)) {
            enqueue(AccountWorker.class);
        } else if ("rule_application_override".equals(type)) {
            overridePassed(context, data);
        }
    }

    private void overridePassed(Context context, Map<String, String> data) {
        try {
            AppLimitDao applications = DatabaseHelperManager.getHelper().getDao(Application2.class);
            Application2 application = applications.findById(Long.valueOf(data.get("app_id")));
            if (application == null) {
                return;
            }
            String action = data.get("action");
            if ("P".equals(action)) {
                Date now = new Date();
                long duration = data.containsKey("duration") ? Long.parseLong(data.get("duration")) : 0;
                Long rule = data.containsKey("rule_override_id") ? Long.valueOf(data.get("rule_override_id")) : null;
                PackageInfoDao overrides = DatabaseHelperManager.getHelper().getDao(ApplicationOverride2.class);
                overrides.createOrUpdate(new ApplicationOverride2(rule, application.getPackageName(), now, now,
                        new Date(now.getTime() + duration * 1000)));
            }
            Intent intent = new Intent("net.bratelor.lagoon2.action_override_passed")
                    .putExtra("net.bratelor.lagoon2.extra_package_name", application.getPackageName())
                    .putExtra("net.bratelor.lagoon2.extra_action", action)
                    .putExtra("net.bratelor.lagoon2.extra_message", data.get("message"));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (SQLException | NumberFormatException e) {
            CrashLogger.logError("FMServiceImpl", "Override answer", e);
        }
    }

    private static void enqueue(Class<? extends ListenableWorker> worker) {
        GenericWorkerExt.enqueue(worker, null);
    }

    private static class InstanceHolder {
        static final FMServiceImpl instance = new FMServiceImpl();
    }
}
