package net.bratelor.lagoon2.receivers;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.utils.blocking.AppInfo;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.lagoon2.utils.workmanager.CallLimitsWorker;
import net.bratelor.lagoon2.utils.workmanager.DomainsWhiteListWorker;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.lagoon2.utils.workmanager.SchedulesWorker;
import net.bratelor.lagoon2.utils.workmanager.TimeLimitsWorker;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * @class CleanUpReceiver
 * BroadcastReceiver that cleans up outdated data
 */
public class CleanUpReceiver extends BaseReceiver {

    /**
     * Receiver's action called when time is up
     * @param context The Context in which the receiver is
     * @param intent The Intent being received
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // let parent manage it
        super.onReceive(context, intent);
        CrashLogger.logWarning("CleanUpReceiver", "Cleaning time!");
        cleanUp(context, true);
    }

    /**
     * Tries to clean up outdated data
     * @param context The Context in which the receiver is
     * @param force Flag passed on to each clean-up call
     */
    public static void cleanUp(Context context, boolean force) {
        // initialize
        initIfNeeded(context);
        // do not proceed if not registered
        if (AppConfig.INSTANCE.isRegistered()) {
            // clean up DB
            context.sendBroadcast(new Intent("net.bratelor.lagoon2.action_clean_up"));
            // get the end date
            Date endCleanUp = AppConfig.INSTANCE.getCleanDate();
            // clean cached data
            AppInfo.cleanAppSessions(endCleanUp, force);
            AppInfo.cleanAppUsage(endCleanUp, force);
            AppInfo.cleanAppInfo(endCleanUp, force);
            LockerHelper.getHomeLauncherPackage(context, force);
            LockerHelper.getCachedInputMethodPackage(context, force);
            BlockingHelper.enableCleanUp(context);
            // initialize workmanagers
            GenericWorkerExt.enqueue(SchedulesWorker.class, null);
            GenericWorkerExt.enqueue(TimeLimitsWorker.class, null);
            GenericWorkerExt.enqueue(CallLimitsWorker.class, null);
            GenericWorkerExt.enqueue(DomainsWhiteListWorker.class, null);
        }
    }
}
