package net.bratelor.lagoon2.utils.blocking;

import android.content.Context;
import android.content.Intent;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.scenes.lock.TransparentActivity;
import net.bratelor.screentracker.CaptureController;

/**
 * Brings up the invisible screen that asks for the capture grant when capture is wanted and the
 * grant is missing.
 */
public final class LockOverlayHelper {

    private LockOverlayHelper() {
    }

    public static void scheduleTransparentLaunch(Context context) {
        if (ScreenCaptureHelper.isCaptureIntentGranted(context) && !AppConfig.INSTANCE.isSkipCapture()
                && !CaptureController.hasProjection()) {
            context.startActivity(new Intent(context, TransparentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
