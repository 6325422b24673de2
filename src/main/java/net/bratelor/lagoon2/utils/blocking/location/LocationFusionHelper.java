package net.bratelor.lagoon2.utils.blocking.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import net.bratelor.lagoon2.receivers.location.FusionTimeoutReceiver;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * Play services' fused provider: fixes come at the update interval; a timeout alarm restarts the
 * updates when none came for a while.
 */
public final class LocationFusionHelper {

    private static final long FRESH_TIME = 2 * LocationHelper.UPDATE_INTERVAL;

    private static LocationCallback callback;

    private LocationFusionHelper() {
    }

    public static synchronized void startFusionTracking(Context context) {
        final Context app = context.getApplicationContext();
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(app);
        if (callback == null) {
            callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    Location location = result.getLastLocation();
                    if (location != null) {
                        LocationHelper.sendLocation(app, location);
                    }
                }
            };
        }
        LocationRequest request = LocationRequest.create()
                .setInterval(LocationHelper.UPDATE_INTERVAL)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        try {
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
            LocationHelper.setActiveProvider("fused");
        } catch (SecurityException e) {
            CrashLogger.logError("LocationFusionHelper", "No location permission", e);
        }
        extendFusionTimeout(app);
    }

    public static boolean isLocationFresh(Context context) {
        return System.currentTimeMillis() - LocationHelper.getLastFixTime() < FRESH_TIME;
    }

    public static void extendFusionTimeout(Context context) {
        LocationAndroidHelper.schedule(context, FusionTimeoutReceiver.class, FRESH_TIME);
    }

    /** Stops the updates and their timeout alarm. */
    public static synchronized void stopFusionTracking(Context context) {
        if (callback != null) {
            LocationServices.getFusedLocationProviderClient(context.getApplicationContext()).removeLocationUpdates(callback);
        }
        LocationAndroidHelper.cancel(context, FusionTimeoutReceiver.class);
    }

    public static synchronized void restartFusionUpdates(Context context) {
        if (callback != null) {
            LocationServices.getFusedLocationProviderClient(context.getApplicationContext()).removeLocationUpdates(callback);
        }
        startFusionTracking(context);
    }
}
