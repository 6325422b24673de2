/*
 * Sorts the device maker once, in the static initializer, from Build.MANUFACTURER into the
 * Manufacturer enum, then routes auto-start and permission requests by that value.
 * getAutoStartIntent hands off to a per-maker builder. The builder tries one or more explicit
 * activity components in a fixed order and returns the first one the package manager resolves, or
 * null. hasAutoStartSettings and hasXiaomiPermissionSettings only test those results for null. The
 * static manufacturer field is the shared state that every is* check reads, so all routing depends
 * on the initializer having run first, which class loading guarantees.
 */
package net.bratelor.lagoon2.utils.blocking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import net.bratelor.library.utils.helpers.CrashLogger;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Auto-Start functionality.
 * <p/>
 */
public final class AutoStartHelper {

    /**
     * Buckets for the detected maker. MEIZU, LE_MOBILE, ULEFONE, WIKO, LENOVO, SAMSUNG, LG and
     * MOTOROLA are detected, but getAutoStartIntent has no branch for them, so they yield null
     * just like UNKNOWN.
     */
    public enum Manufacturer {
        UNKNOWN,
        XIAOMI,
        MEIZU,
        LE_MOBILE,
        LE_ECO,
        ULEFONE,
        HUAWEI,
        OPPO,
        VIVO,
        WIKO,
        NOKIA,
        LENOVO,
        ASUS,
        SAMSUNG,
        LG,
        MOTOROLA
    }

    /**
     * Current device manufacturer
     */
    public static Manufacturer manufacturer;

    /**
     * Checks and determines current device manufacturer
     */
    static {

        // current manufacturer
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {

            // Each comparison ignores case, so any casing of the expected string selects the same
            // constant.
            manufacturer = Manufacturer.XIAOMI;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {

            manufacturer = Manufacturer.MEIZU;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("LeMobile")) {

            manufacturer = Manufacturer.LE_MOBILE;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("letv")) {

            manufacturer = Manufacturer.LE_ECO;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("Ulefone")) {

            manufacturer = Manufacturer.ULEFONE;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei") ||
                   Build.MANUFACTURER.equalsIgnoreCase("honor")) {

            // Either of two manufacturer strings maps to one constant, so both share a single list
            // of settings candidates.
            manufacturer = Manufacturer.HUAWEI;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {

            manufacturer = Manufacturer.OPPO;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {

            manufacturer = Manufacturer.VIVO;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("wiko")) {

            manufacturer = Manufacturer.WIKO;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("nokia")) {

            manufacturer = Manufacturer.NOKIA;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("lenovo")) {

            manufacturer = Manufacturer.LENOVO;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("asus")) {

            manufacturer = Manufacturer.ASUS;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {

            manufacturer = Manufacturer.SAMSUNG;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("lge")) {

            manufacturer = Manufacturer.LG;

        } else if (Build.MANUFACTURER.equalsIgnoreCase("motorola")) {

            manufacturer = Manufacturer.MOTOROLA;

        } else {

            // Fallback for any manufacturer string that matched none of the comparisons above.
            manufacturer = Manufacturer.UNKNOWN;

        }
    }

    //------------------------------------------------//
    // HELPERS                                        //
    //------------------------------------------------//

    public static boolean isXiaomi() {
        return manufacturer == Manufacturer.XIAOMI;
    }

    public static boolean isLeEco() {
        return manufacturer == Manufacturer.LE_ECO;
    }

    public static boolean isHuawei() {
        return manufacturer == Manufacturer.HUAWEI;
    }

    public static boolean isOppo() {
        return manufacturer == Manufacturer.OPPO;
    }

    public static boolean isVivo() {
        return manufacturer == Manufacturer.VIVO;
    }

    public static boolean isNokia() {
        return manufacturer == Manufacturer.NOKIA;
    }

    public static boolean isAsus() {
        return manufacturer == Manufacturer.ASUS;
    }

    /**
     * Returns true when the package manager lists at least one activity for the intent. For these
     * explicit-component intents, that means the named activity is installed. MATCH_DEFAULT_ONLY
     * keeps only activities that accept the default category, which startActivity needs. A null
     * intent short-circuits to false.
     */
    private static boolean isResolvable(final Context context, final Intent intent) {
        if (intent == null) {
            return false;
        }

        final List<ResolveInfo> list = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Checks if applications on this device support auto-start management
     *
     * @param context application context
     * @return true if auto-start is supported
     */
    public static boolean hasAutoStartSettings(Context context) {
        // Builds the intent in full on each call, so this runs the same package-manager queries
        // again. It is true only for a recognised maker whose candidate activity is installed.
        return getAutoStartIntent(context) != null;
    }

    /**
     * Gets an intent for auto-start settings
     *
     * @param context application context
     * @return intent or null if auto-start is not supported
     */
    public static Intent getAutoStartIntent(Context context) {
        // The branches cannot overlap, because manufacturer holds one value, so at most one
        // builder runs per call.
        if (isXiaomi()) {
            return buildXiaomiAutoStartIntent(context);
        }
        if (isLeEco()) {
            return buildLetvAutoStartIntent(context);
        }
        if (isHuawei()) {
            return buildHuaweiStartupIntent(context);
        }
        if (isOppo()) {
            return buildOppoStartupIntent(context);
        }
        if (isVivo()) {
            return buildVivoStartupIntent(context);
        }
        if (isNokia()) {
            return buildEvenwellStartupIntent(context);
        }
        if (isAsus()) {
            return buildAsusAutoStartIntent(context);
        }

        // Reached for UNKNOWN and for every detected maker that has no builder branch above.
        return null;
    }

    /**
     * A fresh Intent with only a component set and no action; it is returned only if that
     * component resolves.
     */
    private static Intent buildXiaomiAutoStartIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        return null;
    }

    private static Intent buildLetvAutoStartIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        return null;
    }

    /**
     * Reuses one Intent and replaces its component before each check. The first candidate that
     * resolves is returned and the later ones are never queried. For example, if the first is
     * absent and the second exists, the second is returned.
     */
    private static Intent buildHuaweiStartupIntent(Context context) {

        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        return null;
    }

    /**
     * Three candidates in priority order, with the same reuse of one Intent. The second candidate
     * lives in a different package from the other two.
     */
    private static Intent buildOppoStartupIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        return null;
    }

    /**
     * Same first-match-wins order over three components. Put a candidate earlier in this list to
     * prefer it when several exist.
     */
    private static Intent buildVivoStartupIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
        if (isResolvable(context, intent)) {
            return intent;
        }

        return null;
    }

    /**
     * A single candidate; null when that component is not installed.
     */
    private static Intent buildEvenwellStartupIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        return null;
    }

    /**
     * Two components in the same package, tried in order.
     */
    private static Intent buildAsusAutoStartIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity");
        if (isResolvable(context, intent)) {
            return intent;
        }

        intent.setClassName("com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings");
        if (isResolvable(context, intent)) {
            return intent;
        }

        return null;
    }

    /**
     * Does this application have enabled auto-start permission
     *
     * @param context application context
     * @return true if permission is set
     */
    public static boolean isAutoStartEnabled(Context context) {
        // Only one maker is queried. Every other device returns false, so false does not separate
        // "disabled" from "cannot tell".
        if (isXiaomi()) {
            return queryAutoStartOp(context);
        }

        return false;
    }

    private static boolean queryAutoStartOp(Context context) {
        try {
            // Any reflective failure throws and lands in the catch below: class absent, method
            // missing, access refused, or the target throwing.
            Class clazz = Class.forName("android.miui.AppOpsUtils");
            Method method = clazz.getDeclaredMethod("getApplicationAutoStart", Context.class, String.class);
            method.setAccessible(true);
            // Passes this app's own package name, so the setting read is the one for this app.
            Object result = method.invoke(clazz, context, context.getPackageName());
            if (result instanceof Integer) {
                // A non-zero integer counts as enabled, so 0 gives false and 1 gives true. A null
                // or non-Integer result falls through to false.
                return (Integer) result != 0;
            }
        }
        catch (Exception e) {
            // Logs a warning and returns false; the exception never reaches the caller.
            CrashLogger.logWarning("PermissionsCustomHelper", "AutoStart error", e);
        }

        return false;
    }

    /**
     * Is this device contains management for auto started apps
     *
     * @param context application context
     * @return always false, the check is not supported
     */
    public static boolean isAutoStartCheckSupported(Context context) {
        // Returns a constant on every device, independent of the manufacturer and the context.
        return false;
    }

    //------------------------------------------------//
    // Xiaomi permissions                             //
    //------------------------------------------------//

    /**
     * Gets an Intent for Xiaomi permission settings
     */
    public static Intent getXiaomiPermissionIntent(Context context) {

        // we check it for Android P and above only
        if (isXiaomi() &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Both conditions must hold; on API levels below P this returns null even on the
            // matching maker.
            return buildXiaomiPermissionIntent(context);
        }

        return null;
    }

    /**
     * Checks if application on this device support permission fix for Xiaomi devices
     *
     * @param context application context
     * @return true if permission settings are available
     */
    public static boolean hasXiaomiPermissionSettings(Context context) {
        // True only when the editor intent, with its action, component and extra, resolves on this
        // device.
        return getXiaomiPermissionIntent(context) != null;
    }

    /**
     * Builds {@link Intent} for Xiaomi devices fix
     *
     * @param context application context
     * @return {@link Intent} for permission fix
     */
    private static Intent buildXiaomiPermissionIntent(Context context) {

        // Unlike the auto-start intents, this one carries an action as well as a component. The
        // resolvability check tests the intent with both set.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        // Names this app's package, so the editor opens on this app's permissions.
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (isResolvable(context, intent)) {
            return intent;
        }

        return null;
    }

}
