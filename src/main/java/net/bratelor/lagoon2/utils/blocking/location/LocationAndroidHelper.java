package net.bratelor.lagoon2.utils.blocking.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import net.bratelor.lagoon2.receivers.location.GpsStateReceiver;
import net.bratelor.lagoon2.receivers.location.GpsTimeoutReceiver;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * The platform's GPS and network providers: a check alarm asks for a fix when one is due, and a
 * timeout alarm gives up on a fix that does not come.
 */
public final class LocationAndroidHelper {

    private static final long FIX_TIMEOUT = 60 * 1000L;

    private static final LocationListener LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LocationHelper.sendLocation(context, location);
            stopGpsUpdates(context);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private static Context context;

    private LocationAndroidHelper() {
    }

    public static boolean needsLocationUpdate(Context context) {
        return System.currentTimeMillis() - LocationHelper.getLastFixTime() >= LocationHelper.UPDATE_INTERVAL;
    }

    /** Starts (true) or stops asking the providers for a fix. */
    public static void notifyListener(Context context, boolean start) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (!start) {
            manager.removeUpdates(LISTENER);
            return;
        }
        LocationAndroidHelper.context = context.getApplicationContext();
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, LISTENER, Looper.getMainLooper());
                    LocationHelper.setActiveProvider(provider);
                }
            }
            schedule(context, GpsTimeoutReceiver.class, FIX_TIMEOUT);
        } catch (SecurityException e) {
            CrashLogger.logError("LocationAndroidHelper", "No location permission", e);
        }
    }

    public static void scheduleGpsCheck(Context context) {
        schedule(context, GpsStateReceiver.class, LocationHelper.UPDATE_INTERVAL);
    }

    /** Stops asking for a fix and plans the next check. */
    public static void stopGpsUpdates(Context context) {
        notifyListener(context, false);
        scheduleGpsCheck(context);
    }

    /** Stops asking for a fix and plans no further check. */
    static void stopGpsTracking(Context context) {
        notifyListener(context, false);
        cancel(context, GpsStateReceiver.class);
        cancel(context, GpsTimeoutReceiver.class);
    }

    static void schedule(Context context, Class<?> receiver, long delay) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, intent);
    }

    /** Drops the alarm that schedule set for the receiver. */
    static void cancel(Context context, Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
