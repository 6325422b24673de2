package net.bratelor.lagoon2.receivers.location;

import android.content.Context;
import android.content.Intent;

import net.bratelor.lagoon2.receivers.BaseReceiver;
import net.bratelor.lagoon2.utils.blocking.location.LocationFusionHelper;

/**
 * Handles timeout for fusion connection state checks.
 */
public class FusionTimeoutReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Fresh location data means fusion tracking is already delivering, so the timeout is
        // pushed back; otherwise updates are restarted.
        if (LocationFusionHelper.isLocationFresh(context)) {
            // if we have location data it means it's activated
            LocationFusionHelper.extendFusionTimeout(context);
        }
        else {
            LocationFusionHelper.restartFusionUpdates(context);
        }
    }
}
