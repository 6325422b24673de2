/*
 * Checks and requests Android runtime permissions and reports grant results through Snackbars on
 * the activity's root view. requestPermissions and requestEachPermission walk the array until the
 * first permission not yet granted. There they either show a rationale Snackbar whose OK action
 * makes the request, or request directly, and they return true only when every permission was
 * already granted. getRequestCode gives READ_CONTACTS its own request code and everything else the
 * default one, and onRequestPermissionsResult reacts only to the default code.
 */
package net.bratelor.library.utils.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import net.bratelor.library.LibraryData;
import net.bratelor.library.R;

public final class PermissionsHelper {

    /**
     * An empty array counts as not granted, which is what a cancelled permission dialog delivers.
     */
    public static boolean allGranted(int[] grants) {
        if (grants.length < 1) {
            return false;
        } else {
            for (int grantResult : grants) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The loop stops at the first permission that is not granted, and an empty array gives false.
     * A throwing check is logged through CrashLogger instead of propagating.
     */
    public static boolean hasPermissions(Context context, String[] permissions){
        boolean ok = false;
        if(permissions.length > 0) {
            try {
                for (String permission : permissions) {
                    if(ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED){
                        ok = true;
                    }else{
                        ok = false;
                        break;
                    }
                }
            }catch (Throwable th){
                CrashLogger.logError("PermissionsHelper", "Failed to check some permission", th);
            }
        }
        return ok;
    }

    public static boolean hasPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false for an empty array or when a request has just been started, so false means the
     * result arrives later in onRequestPermissionsResult. Whichever permission is found missing,
     * the whole array is requested under the default request code. The Snackbar is anchored to the
     * first child of the content view, so the activity's layout must already be set.
     */
    public static boolean requestPermissions(final Activity activity, final String[] permissions) {
        boolean ok = false;
        if(permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    // Permission is not granted, but we should show some information
                    // to the user if it's requested once
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        Snackbar.make(vg, getRationaleResId("default"), Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.action_ok, view -> requestPermissionsFromSnackbar(activity, permissions, view))
                                .show();
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(activity, permissions, getRequestCode("default"));
                    }
                    ok = false;
                    break;
                } else {
                    ok = true;
                }
            }
        }
        return ok;
    }

    private static void requestPermissionsFromSnackbar(Activity activity, String[] permissions, View v){
        ActivityCompat.requestPermissions(activity, permissions, getRequestCode("default"));
    }

    /**
     * Unlike requestPermissions, only the first missing permission is requested, under its own
     * request code; later missing ones are not requested by this call.
     */
    public static boolean requestEachPermission(final Activity activity, final String[] permissions) {
        boolean ok = false;
        if(permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    // Permission is not granted, but we should show some information
                    // to the user if it's requested once
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        Snackbar.make(vg, getRationaleResId(permission), Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.action_ok, view -> requestSinglePermission(activity, permission, view))
                                .show();
                    } else {
                        // No explanation needed, we can request the permission.
                        String[] requestedPerms = new String[]{permission};
                        ActivityCompat.requestPermissions(activity, requestedPerms, getRequestCode(permission));
                    }
                    ok = false;
                    break;
                } else {
                    ok = true;
                }
            }
        }
        return ok;
    }

    private static void requestSinglePermission(Activity activity, String permission, View v){
        String[] requestedPerms = new String[]{permission};
        ActivityCompat.requestPermissions(activity, requestedPerms, getRequestCode(permission));
    }

    /**
     * Wraps the permission in a one-element array, so READ_CONTACTS gets its own request code.
     */
    public static boolean requestPermission(final Activity activity, final String permission) {
        return requestEachPermission(activity, new String[]{permission});
    }

    /**
     * Only results for the default request code produce a Snackbar; these come from
     * requestPermissions and from requestEachPermission for any permission other than
     * READ_CONTACTS. E.g. a READ_CONTACTS result returns false with no message, even when granted.
     */
    public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean ok = false;
        if(permissions.length > 0) {
            if (requestCode == getRequestCode("default")) {
                ViewGroup vg = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                if(allGranted(grantResults)) {
                    Snackbar.make(vg, R.string.permissions_granted, Snackbar.LENGTH_SHORT).show();
                    ok = true;
                } else {
                    Snackbar.make(vg, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
        return ok;
    }

    /**
     * Every permission, including the "default" key, maps to the same rationale string.
     */
    private static int getRationaleResId(String permission) {
        int result;
        result = R.string.permission_default_rationale;
        return result;
    }

    private static int getRequestCode(String permission) {
        int result;
        // Matching is by exact string against the platform's READ_CONTACTS permission name.
        if (TextUtils.equals(permission, "android.permission.READ_CONTACTS")) {
            result = LibraryData.PERMISSIONS_REQUEST_READ_CONTACTS;
        } else {
            // Default case for custom requested permissions
            result = LibraryData.PERMISSIONS_REQUEST_DEFAULT;
        }
        return result;
    }

}
