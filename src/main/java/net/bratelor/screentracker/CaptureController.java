package net.bratelor.screentracker;

import android.content.Intent;

/**
 * Keeps the screen-capture grant that the user gave through the media-projection dialog, for the
 * capture of the child's screen while capture is on.
 */
public final class CaptureController {

    private static int resultCode;
    private static Intent resultData;

    private CaptureController() {
    }

    /** The result of the media-projection dialog; a code of 0 or no data clears the grant. */
    public static synchronized void setProjectionPermission(int code, Intent data) {
        resultCode = code;
        resultData = data;
    }

    public static synchronized boolean hasProjection() {
        return resultCode != 0 && resultData != null;
    }
}
