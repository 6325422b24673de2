/*
 * Navigation helper bound to one activity: it starts activities, replaces the fragment in the
 * container, shows confirm dialogs, pops the fragment back stack to an index, and opens the system
 * installer or uninstaller. Fragment and dialog changes first check that the activity is alive and
 * do nothing otherwise. Install and uninstall use request code 203, so their results come back to
 * the activity's onActivityResult. Links, videos and store pages are handed to LibraryHelper.
 */
package net.bratelor.library.scenes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import net.bratelor.library.R;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.dialog.ConfirmDialog.ConfirmDialogCallbacks;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * Router helps to navigate between activities/fragments
 */
public class Router {

    /**
     * May be null; isActivityAlive treats null as not alive.
     */
    protected final FragmentActivity activity;

    public Router(FragmentActivity activity) {
        this.activity = activity;
    }

    public static void restartApp(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK clears the existing
        // task, so the app restarts from its launcher screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void finish() {
        ActivityCompat.finishAfterTransition(activity);
    }

    public void openActivity(Class activityClass) {
        Intent intent = new Intent(activity, activityClass);
        // If the target already runs in this task, the activities above it are finished and it
        // comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A scene transition with no shared elements, which plays the window transition animation.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    public <T extends Fragment & ConfirmDialogCallbacks> void showConfirmDialog(T fragment, String message, boolean isNegativeOptionRequired) {
        if (isActivityAlive()) {
            Bundle args = new Bundle();

            args.putString("arg_message", message);
            args.putBoolean("arg_negative_button", isNegativeOptionRequired);
            args.putBoolean("arg_is_fragment", true);

            ConfirmDialog dialog = ConfirmDialog.newInstance(fragment, args);
            // Shown on the fragment's child manager so the dialog belongs to that fragment.
            dialog.show(fragment.getChildFragmentManager(), "ConfirmDialogFragment");
        }
    }

    protected void showFragment(Fragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack, false);
    }

    protected void showFragment(Fragment fragment, boolean addToBackStack, boolean useFadeAnimation) {
        if (!isActivityAlive()) {
            return;
        }

        int layoutId = R.id.container;

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replace removes whatever fragment the container holds before adding the new one.
        transaction.replace(layoutId, fragment);

        if (useFadeAnimation) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }

        if (addToBackStack) {
            // Entries are named by class name, so the same class can appear more than once under
            // one name.
            transaction.addToBackStack(fragment.getClass().getName());
        }

        // commit() throws once the activity has saved its state, so callers must not navigate
        // after that point.
        transaction.commit();
    }

    /**
     * entryIndex is a zero-based back stack index, not a view or fragment id.
     */
    public void popBackStack(Activity activity, int entryIndex) {
        // Uses the given activity, not the router's own one.
        popBackStackTo(activity, entryIndex);
    }

    public void installPackage(String filePath, String authority) {
        try {
            Uri apkUri;
            // From API 24, a file URI handed to another app throws, so the file is shared through
            // FileProvider as a content URI. The authority must match a declared provider, or
            // getUriForFile throws IllegalArgumentException, which is caught below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Wrap the file URI in a content URI using FileProvider.
                apkUri = FileProvider.getUriForFile(
                        activity,
                        authority,
                        new File(filePath));
            } else {
                apkUri = Uri.fromFile(new File(filePath));
            }

            // Open the package installer UI with the given APK.
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(apkUri);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            // Lets the installer read the content URI without storage access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // EXTRA_RETURN_RESULT makes the installer report success or failure to
            // onActivityResult under this code.
            activity.startActivityForResult(intent, 203);
        }
        catch (ActivityNotFoundException e) {
            CrashLogger.logError("Router", "ACTION_INSTALL_PACKAGE isn't supported", e);

            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
        catch (IllegalArgumentException e) {
            CrashLogger.logError("Router", "Failed to install ModuleX", e);

            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void uninstallPackage(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            // Android identifies the app to remove by a URI with the package: scheme.
            intent.setData(Uri.parse("package:" + packageName));
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);

            activity.startActivityForResult(intent, 203);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void openLink(String url) {
        LibraryHelper.openUrl(activity, url);
    }

    public void openVideo(String videoUrl) {
        LibraryHelper.openVideoUrl(activity, videoUrl);
    }

    public void openPlayStore(String appPackage) {
        LibraryHelper.openPlayStoreApp(activity, appPackage);
    }

    /* helpers */

    protected boolean isActivityAlive() {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations();
    }

    protected Resources getResources() { return activity.getResources(); }

    /* helpers */

    private void popBackStackTo(Activity activity, int targetEntryIndex) {
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }

        // Nothing is popped while the activity is finishing or being recreated.
        if (activity.isFinishing() || activity.isChangingConfigurations()) {
            return;
        }

        AppCompatActivity baseActivity = (AppCompatActivity) activity;

        FragmentManager fm = baseActivity.getSupportFragmentManager();

        // An index at or past the entry count does nothing; for example, two entries and index 2
        // return here.
        if (fm.getBackStackEntryCount() <= targetEntryIndex) {
            return;
        }

        FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(targetEntryIndex);
        // With entries A, B, C and index 1, popping inclusively by B's id removes C and B, leaving
        // A on top.
        if (entry != null) {
            // pop everything down to and including the target entry
            fm.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

}
