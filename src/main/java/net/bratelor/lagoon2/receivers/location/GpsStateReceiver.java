/*
 * Broadcast receiver for a scheduled GPS check. If the helper reports that a location update is
 * needed, it notifies the listener with true. Otherwise it schedules another check, so the checks
 * repeat until an update is needed.
 */
package net.bratelor.lagoon2.receivers.location;

import android.content.Context;
import android.content.Intent;

import net.bratelor.lagoon2.receivers.BaseReceiver;
import net.bratelor.lagoon2.utils.blocking.location.LocationAndroidHelper;

/**
 * Evaluates gps connection state.
 *
 * {@link LocationAndroidHelper#scheduleGpsCheck(Context)}
 */
public class GpsStateReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (LocationAndroidHelper.needsLocationUpdate(context)) {
            LocationAndroidHelper.notifyListener(context, true);
        }
        else {
            // The listener is notified only on the branch above; here the check is simply
            // scheduled again.
            LocationAndroidHelper.scheduleGpsCheck(context);
        }
    }
}
