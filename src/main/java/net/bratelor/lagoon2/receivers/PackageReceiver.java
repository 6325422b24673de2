package net.bratelor.lagoon2.receivers;

import android.content.Context;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.lagoon2.utils.workmanager.AppsCreateWorker;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.library.LibraryData;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * A package new on the device: the server learns the app, and a partner app (the safe browser,
 * ModuleX) gets the locker's session.
 */
public final class PackageReceiver {

    private PackageReceiver() {
    }

    public static void handlePackageAdded(Context context, String packageName) {
        CrashLogger.logWarning("PackageReceiver", "Package added: " + packageName);
        // send the new application
        GenericWorkerExt.enqueue(AppsCreateWorker.class, null);
        // broadcast the connection data
        LockerHelper.broadcastConnection(context,
                AppConfig.INSTANCE.getAuthToken(context),
                LibraryData.INSTANCE.getAuthEmail(),
                Long.valueOf(LibraryData.INSTANCE.getCurrentProfileId()));
    }
}
