/*
 * Broadcast receiver for the GPS check timeout. It ignores the intent and, after the base
 * receiver's handling, stops GPS updates through the helper, whatever state the location has
 * reached.
 */
package net.bratelor.lagoon2.receivers.location;

import android.content.Context;
import android.content.Intent;

import net.bratelor.lagoon2.receivers.BaseReceiver;
import net.bratelor.lagoon2.utils.blocking.location.LocationAndroidHelper;

/**
 * Handles timeout for gps connection state checks.
 *
 * {@link LocationAndroidHelper#scheduleGpsCheck(Context)}
 */
public class GpsTimeoutReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        LocationAndroidHelper.stopGpsUpdates(context);
    }
}
