/*
 * Broadcast receiver that lets the base receiver handle each broadcast and then asks the fusion
 * helper to start tracking; the intent's contents are never read.
 */
package net.bratelor.lagoon2.receivers.location;

import android.content.Context;
import android.content.Intent;

import net.bratelor.lagoon2.receivers.BaseReceiver;
import net.bratelor.lagoon2.utils.blocking.location.LocationFusionHelper;

/**
 * Evaluates fusion connection state.
 */
public class FusionStateReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        LocationFusionHelper.startFusionTracking(context);
    }
}
