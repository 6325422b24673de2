package net.bratelor.lagoon2.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.utils.BlockPageServer;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.lagoon2.utils.blocking.location.LocationHelper;

/**
 * The locker's foreground service: its permanent notice keeps the process alive while the
 * device is registered, it keeps the child's location tracked and serves the block pages.
 */
public class InfoService extends Service {

    private static final int NOTIFICATION_ID = 1;

    private static volatile boolean running;

    private BlockPageServer blockPageServer;

    public static boolean isRunning(Context context) {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        blockPageServer = new BlockPageServer(this);
        blockPageServer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LockerHelper.createNotificationChannels(this);
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        Notification notification = new NotificationCompat.Builder(this, AppConfig.NOTIFICATION_CHANNEL_ID_PERMANENT)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.info_service_notification))
                .setOngoing(true)
                .setContentIntent(open != null ? PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE) : null)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        LocationHelper.startTracking(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        blockPageServer.stop();
        LocationHelper.stopTracking(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
