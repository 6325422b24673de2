package net.bratelor.lagoon2.utils.blocking;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;

/**
 * The screen-capture grant: asked for only where the account pays for capture.
 */
public final class ScreenCaptureHelper {

    private static final int NOTICE_ID = 3;

    private ScreenCaptureHelper() {
    }

    /** Whether the device may ask for the grant: the account's capture feature is paid. */
    public static boolean isCaptureIntentGranted(Context context) {
        return AppConfig.INSTANCE.isPaidCapture();
    }

    public static Intent createCaptureIntent(Context context) {
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return manager.createScreenCaptureIntent();
    }

    /** Tells the child why the system asks to record the screen. */
    public static void showCaptureNotice(Context context) {
        LockerHelper.showInfoNotification(context, context.getString(R.string.capture_notice), new Intent(), NOTICE_ID);
    }

    public static void hideCaptureNotice(Context context) {
        androidx.core.app.NotificationManagerCompat.from(context).cancel(NOTICE_ID);
    }
}
