package net.bratelor.lagoon2.utils.blocking.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Date;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.LockerEventHandler;
import net.bratelor.api.locker.callbacks.BaseCallback;
import net.bratelor.api.locker.models.ProfileGeo;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * The child's location: tracked with Play services' fused provider where the device has them,
 * else with the platform's GPS and network providers; each fix is sent as a location log entry.
 */
public final class LocationHelper {

    /** How often a fix is wanted. */
    static final long UPDATE_INTERVAL = 15 * 60 * 1000L;

    private static final String LAST_FIX_KEY = "net.bratelor.lagoon2.last_location_fix";

    private static volatile String activeProvider;

    private LocationHelper() {
    }

    /** The provider that tracks now ("fused", "gps", "network"), or null when none does. */
    public static String getActiveProviderName() {
        return activeProvider;
    }

    static void setActiveProvider(String provider) {
        activeProvider = provider;
    }

    /** Opens the system's location settings when location is off. */
    public static void requestLocationSettings(Fragment fragment) {
        LocationManager manager = (LocationManager) fragment.requireContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && !manager.isLocationEnabled()) {
            fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    public static void startTracking(Context context) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            LocationFusionHelper.startFusionTracking(context);
        } else {
            LocationAndroidHelper.scheduleGpsCheck(context);
        }
    }

    public static void stopTracking(Context context) {
        LocationFusionHelper.stopFusionTracking(context);
        LocationAndroidHelper.stopGpsTracking(context);
        setActiveProvider(null);
    }

    static long getLastFixTime() {
        return AppConfig.INSTANCE.getSharedPreferences() != null
                ? AppConfig.INSTANCE.getSharedPreferences().getLong(LAST_FIX_KEY, 0) : 0;
    }

    /** Sends the fix to the parent as the child's location log. */
    static void sendLocation(Context context, Location location) {
        AppConfig.INSTANCE.initPreferences(context);
        AppConfig.INSTANCE.getSharedPreferences().edit().putLong(LAST_FIX_KEY, System.currentTimeMillis()).apply();
        ProfileGeo geo = new ProfileGeo();
        geo.date = new Date(location.getTime());
        geo.latitude = location.getLatitude();
        geo.longitude = location.getLongitude();
        geo.altitude = location.getAltitude();
        geo.speed = location.getSpeed();
        geo.bearing = location.getBearing();
        geo.accuracy = location.getAccuracy();
        LockerEventHandler api = AppConfig.INSTANCE.getApiProvider();
        try {
            if (api != null) {
                api.getService().createGeo(geo).enqueue(new BaseCallback<>());
            }
        } catch (InvalidUserException e) {
            CrashLogger.logError("LocationHelper", "Location not sent", e);
        }
    }
}
