package net.bratelor.library.scenes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import net.bratelor.library.R;
import net.bratelor.library.fragments.dialogs.ConfirmationDialogFragment;
import net.bratelor.library.utils.helpers.LogHelper;
import net.bratelor.library.utils.helpers.ViewUtils;

/**
 * Navigation helper bound to one FragmentActivity. Dialog and fragment changes check isActive and
 * silently do nothing when it is false.
 */
public class SceneRouter {

    protected final FragmentActivity activity;


    /**
     * Default constructor
     *
     * @param activity the activity to navigate from
     */
    public SceneRouter(FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * Restart the application from its launch activity
     *
     */
    public static void restartApp(Context context) {
        // The package needs a launch activity; otherwise getLaunchIntentForPackage returns null.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK with CLEAR_TASK empties the current task, so the launch activity becomes its
        // only entry. NEW_TASK also allows a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Finish the current activity
     */
    public void finish() {
        ActivityCompat.finishAfterTransition(activity);
    }

    /**
     * Open the new Activity by its definition class
     *
     * @param activity the new activity
     */
    public void openActivity(Class activity) {
        Intent activityIntent = new Intent(this.activity, activity);
        // CLEAR_TOP reuses an instance already in the task and finishes the activities above it,
        // instead of stacking a second copy.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this.activity);
        ActivityCompat.startActivity(this.activity, activityIntent, options.toBundle());
    }

    /**
     * Restart the application from its launch activity
     *
     */
    public void restart() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Show the confirm dialog with the specific message
     * It will be shown as a dialog fragment
     *
     * @param message the message
     * @param negativeOption shows the Negative button
     */
    public <T extends Fragment & ConfirmationDialogFragment.ConfirmationCallbacks>
        void showConfirmDialog(T fragment, String message, boolean negativeOption) {
            // Nothing is shown while the activity is finishing, destroyed or being recreated.
            if (!isActive()) {
                return;
            }
            // the bundle
            Bundle bundle = new Bundle();
            // The argument keys are plain string literals, so renaming one must be matched where
            // the dialog reads it.
            bundle.putString("arg_message", message);
            bundle.putBoolean("arg_negative_button", negativeOption);
            bundle.putBoolean("arg_is_fragment", true);
            // create new with given message
            ConfirmationDialogFragment confirmation  = ConfirmationDialogFragment
                    .newInstance((ConfirmationDialogFragment.ConfirmationCallbacks)fragment, bundle);
            confirmation.a(fragment.B(), "ConfirmDialogFragment");
    }

    /**
     * Set the new fragment with a fade transition
     *
     * @param fragment the fragment
     * @param backstack when true, we should add the fragment to the stack so we can resume it
     */
    protected void showFragment(Fragment fragment, boolean backstack) {
        // do this only for active screens
        if (isActive()) {
            FragmentTransaction fragmentTransaction = activity.j().a();
            fragmentTransaction.a(R.id.container, fragment);
            fragmentTransaction.c(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // The back stack entry is named after the fragment class, so it can be found or popped
            // by class name.
            if (backstack) {
                fragmentTransaction.a(fragment.getClass().getName());
            }
            fragmentTransaction.c();
        }
    }

    /**
     * Open the install settings page
     *
     * @param activity the calling activiy
     * @param requestCode the request code
     */
    public void openInstallSettings(Activity activity, int requestCode) {
        ViewUtils.openInstallSettings(activity, requestCode);
    }

    /**
     * Install the package from the provided apk
     *
     * @param file the apk path
     * @param authority the file provider authority
     */
    public void installPackage(String file, String authority) {
        try {
            // install package
            Uri uri;
            // From API 24, passing a file URI to another app throws FileUriExposedException. A
            // content URI from the FileProvider under the given authority is used instead.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                // for newer devices we have to use FileProvider instead
                uri = FileProvider.getUriForFile(activity, authority, new File(file));
            } else {
                uri = Uri.fromFile(new File(file));
            }
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(uri);
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            // The installer reports its outcome to onActivityResult under request code 203.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            // Lets the installer read the content URI it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, 203);
        } catch (ActivityNotFoundException e) {
            LogHelper.error("Router", "ACTION_INSTALL_PACKAGE isn't supported", e);
            // tell the user the error
            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalArgumentException e) {
            // getUriForFile throws this when the file lies outside the provider's configured
            // paths. It is reported to the user the same way.
            LogHelper.error("Router", "Failed to install ModuleX", e);
            // tell the user the error
            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uninstall package
     *
     * @param packageId the app id to uninstall
     */
    public void uninstallPackage(String packageId) {
        try {
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + packageId));
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            // Install and uninstall share request code 203, so onActivityResult cannot tell them
            // apart by the code alone.
            activity.startActivityForResult(intent, 203);
        } catch (ActivityNotFoundException e) {
            // tell the user the error
            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks whether the activity is still active
     *
     * @return true if it is
     */
    protected boolean isActive() {
        // Covers a router constructed with a null activity.
        if (null== activity) {
            return false;
        }
        return !activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations();
    }
}
