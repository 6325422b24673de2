package net.bratelor.library.utils.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stateless static helpers that read package info from PackageManager and the debug state of this
 * process.
 */
public final class SecurityHelper {

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Stays -1 only when the lookup throws NameNotFoundException, so a missing package reads
        // as not installed.
        int installed = -1;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
            installed = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        if (installed == -1) {
            return false;
        }

        return true;
    }

    /**
     * check if given apps have same signature
     * @param context   context
     * @param app1      first app
     * @param app2      second app
     * @return          true if both apps are signed by same signature
     */
    public static boolean signaturesMatch(Context context, String app1, String app2) {
        try {
            PackageManager pm = context.getPackageManager();
            // Both lookups share one try block, so if either package is missing the result is
            // false and an error is logged.
            PackageInfo app1Info = pm.getPackageInfo(app1, PackageManager.GET_SIGNATURES);
            PackageInfo app2Info = pm.getPackageInfo(app2, PackageManager.GET_SIGNATURES);

            return compareSignatures(app1Info, app2Info);
        } catch (PackageManager.NameNotFoundException e) {
            CrashLogger.logError("SecurityHelper", "Sign check error", e);
            return false;
        }
    }

    /**
     * compare signature of two apps
     * @param app1  package1 info
     * @param app2  package2 info
     * @return      true if match
     */
    private static boolean compareSignatures(PackageInfo app1, PackageInfo app2)
    {
        // A null or empty signature array on either side counts as a mismatch, never as equal.
        if(LibraryHelper.isNullOrEmptyArray(app1.signatures) ||
                LibraryHelper.isNullOrEmptyArray(app2.signatures)) {
            return false;
        }

        // Only the first signature of each package is compared; any further entries in either
        // array are ignored.
        if(app2.signatures[0].equals(app1.signatures[0]))
        {
            return true;
        }

        return false;
    }

    /**
     * get list of installed apps with given permission
     * @param context           context
     * @param permission        permission name to search
     * @param excludeSigns      package name prefixes to exclude
     * @param onlyWithDangerous keep only apps that were granted the permission
     * @return list of package names
     */
    public static List<String> findPackagesWithPermission(Context context, String permission, Set<String> excludeSigns, boolean onlyWithDangerous) {
        // GET_PERMISSIONS is needed so that requestedPermissions and requestedPermissionsFlags are
        // filled in.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        List<String> result = new ArrayList<>();
        for (PackageInfo packageInfo : packages) {
            // find the package with permission and ignore if is current
            if(packageInfo.requestedPermissions == null ||
                    TextUtils.equals(packageInfo.packageName, context.getPackageName())) {
                continue;
            }

            // The index i is also used in requestedPermissionsFlags, which runs parallel to
            // requestedPermissions.
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                if(!TextUtils.equals(packageInfo.requestedPermissions[i], permission)) {
                    continue;
                }

                boolean ignorable = false;

                // skip packages whose name starts with an excluded prefix
                if(!LibraryHelper.isNullOrEmpty(excludeSigns)) {
                    for (String sign : excludeSigns) {
                        // This is a prefix match, so "com.google" also excludes
                        // "com.google.android.gms".
                        if(packageInfo.packageName.startsWith(sign)) {
                            ignorable = true;
                            break;
                        }
                    }
                }

                // skip apps where the permission is not granted
                if(onlyWithDangerous && !ignorable && packageInfo.requestedPermissionsFlags != null &&
                        (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) == 0) {
                    ignorable = true;
                }

                if(!ignorable) {
                    result.add(packageInfo.packageName);
                }
                // Stop at the first match, so a package is added at most once even if it lists the
                // permission twice.
                break;
            }
        }

        return result;
    }

    /**
     * check if an apps allow overlay
     * @param context   context
     * @return          true if at least on app that do that
     */
    public static boolean hasOverlayApps(Context context) {
        Set<String> excludeSigns = new HashSet<>();
        excludeSigns.add("com.google");
        excludeSigns.add("com.android");
        // Passing true means only apps actually granted the overlay permission count, not apps
        // that merely request it.
        List<String> apps = findPackagesWithPermission(context, "android.permission.SYSTEM_ALERT_WINDOW", excludeSigns, true);
        if(!LibraryHelper.isNullOrEmpty(apps)) {
            return true;
        }

        return false;
    }

    /**
     * find the first app that request for connection permission
     * @param context   context
     * @return          package name of found app
     */
    public static String findConnectionPackage(Context context) {
        // There are no exclusions and no grant check here, so any package that requests the
        // permission qualifies.
        List<String> apps = findPackagesWithPermission(context, "net.bratelor.lagoon2.permission.SET_CONNECTION", null, false);
        if(!LibraryHelper.isNullOrEmpty(apps)) {
            for (String app : apps) {
                // This package is skipped; the first other package, in getInstalledPackages order,
                // is returned.
                if(TextUtils.equals(app, "net.bratelor.modulex")) {
                    continue;
                }
                return app;
            }
        }
        return null;
    }

    /**
     * find connection package and return true if has
     * @param context   context
     * @return          true if there's a connection client
     */
    public static boolean hasConnectionPackage(Context context) {
        return findConnectionPackage(context) != null;
    }

    /**
     * return true if APK is build with android:debuggable=true
     * @param context context
     * @return true if build with debuggable
     */
    static public boolean isDebuggable(Context context)
    {
        // Reflects the debuggable flag in this app's manifest, whether or not a debugger is
        // attached.
        return (( context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) != 0 );
    }

    /**
     * return true if any debugger is connected to this process
     * @return true if debugger is connected
     */
    static public boolean isDebuggerConnected()
    {
        return Debug.isDebuggerConnected();
    }

    /**
     * return true if this is a test build; always false here
     */
    public static boolean isTestBuild() {
        return false;
    }

    /**
     * return true if APK is in debug mode, either because debuggable=true or because the debugger is attached
     * @param context context
     * @return true is APK is debug mode, else false
     */
    static public boolean isDebugging(Context context)
    {
        // Either condition on its own is enough to report debugging.
        return (isDebuggerConnected() || isDebuggable(context));
    }
}
