package net.bratelor.lagoon2.receivers;

import android.content.Context;
import android.content.Intent;

import androidx.work.Data;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.lagoon2.utils.workmanager.ModuleXUpdateWorker;
import net.bratelor.library.LibraryData;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * @class CommunicationReceiver
 * Internal receiver object, launched by the package's own and the partner's intents
 */
public class CommunicationReceiver extends BaseReceiver {

    /**
     * Handles the received connection intents
     * @param context The Context in which the receiver is
     * @param intent The Intent being received
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // let parent manage it
        super.onReceive(context, intent);
        // init
        String action = intent.getAction();
        CrashLogger.logWarning("CommunicationReceiver", "Received the partner's intent: " + action);
        // check we've received the MODULEX_CONNECTION intent
        if (action.equals("net.bratelor.lagoon2.intent.action.MODULEX_CONNECTION")) {
            // store the data
            int moduleVersion = intent.getIntExtra("arg_generic_id", -1);
            AppConfig.INSTANCE.setModuleXVersion(moduleVersion);
            // initialize the worker to save modulex data
            Data.Builder inputData = new Data.Builder()
                    .putString("worker_value_1", String.valueOf(moduleVersion));
            GenericWorkerExt.enqueue(ModuleXUpdateWorker.class, inputData.build());
        }
        // check we've received the GET_CONNECTION or MODULEX_CONNECTION intent
        if (action.equals("net.bratelor.lagoon2.intent.action.GET_CONNECTION")
                || action.equals("net.bratelor.lagoon2.intent.action.MODULEX_CONNECTION")) {
            // broadcast the connection data
            LockerHelper.broadcastConnection(context,
                    AppConfig.INSTANCE.getAuthToken(context),
                    LibraryData.INSTANCE.getAuthEmail(),
                    Long.valueOf(LibraryData.INSTANCE.getCurrentProfileId()));
        }
    }
}
