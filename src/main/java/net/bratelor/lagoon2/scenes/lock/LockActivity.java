/*
 * Puts a block screen in front of a blocked app. When the overlay permission is granted it draws
 * the screen as a system overlay window. Otherwise, or when the overlay fails to attach, it falls
 * back to this full-screen activity. The static showLock and hideLock methods manage one shared
 * overlay, guarded by an AtomicBoolean, and always touch it on the main thread. Inside the
 * activity, each intent's extras choose between a wait fragment and a lock fragment, whose
 * callbacks either broadcast that the app passed or dismiss the block.
 */
package net.bratelor.lagoon2.scenes.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.otto.Subscribe;

import java.util.concurrent.atomic.AtomicBoolean;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.lagoon2.callbacks.AccessibilityCallback;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.lock.LockFragment;
import net.bratelor.lagoon2.fragments.lock.WaitFragment;
import net.bratelor.lagoon2.scenes.BaseLockerActivity;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.lagoon2.views.LockOverlayView;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.login.scenes.login.LoginActivity;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.ThreadHelper;

//==============================================================================================
public class LockActivity extends BaseLockerActivity implements AccessibilityCallback, BaseStateFragment.GenericFragmentCallbacks
//==============================================================================================
{

    /**
     * Static so the overlay can be shown and hidden without an activity instance; it stays set
     * from a successful showOverlay until hideOverlay.
     */
    private static LockOverlayView overlayView;
    /**
     * Claimed before the overlay is built, so a showLock that arrives while one is showing is
     * ignored even if it names another package.
     */
    private static final AtomicBoolean overlayShown = new AtomicBoolean(false);

    /**
     * These four fields are refilled from every intent by readExtras, so they always describe the
     * latest request.
     */
    private String packageName;
    private String action;
    private String message;
    private BlockingHelper.BlockReason blockingType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLockFragment(getIntent());
        // Tracking happens only when an application can be resolved from the context.
        logLockShown(this, "LockActivity");
    }

    protected static void logLockShown(Context context, String screen) {
        if (LibraryHelper.getApplication(context) != null) {
            AnalyticsManager.getInstance().trackScreenView(screen, "Locker");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because onAppPassed reads the package and activity names through
        // getIntent.
        setIntent(intent);
        showLockFragment(intent);
    }

    public static void showLock(
            Context context,
            String packageName,
            String activityName,
            BlockingHelper.BlockReason blockingType
    )
    {

        // Below API 23 the overlay permission is granted at install time, so the overlay path is
        // always taken there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(context)
        ) {
            BlockingHelper.showBlockScreenFull(context, packageName, activityName, false, blockingType);
        } else {
            // The overlay view is created and attached on the main thread, wherever showLock was
            // called from.
            ThreadHelper.runOnMainThread(() -> showOverlay(context, packageName, activityName, blockingType));
        }
    }

    private static void showOverlay(
            Context context,
            String packageName,
            String activityName,
            BlockingHelper.BlockReason blockingType
    ) {
        // Only the caller that flips the flag from false to true builds the overlay.
        if (overlayShown.compareAndSet(false, true)) {
            overlayView = new LockOverlayView(context, packageName, activityName, blockingType);
            if (overlayView.isAttached()) {
                logLockShown(context, "LockActivity");
            } else {
                overlayView.destroy();
                overlayView = null;
                overlayShown.set(false);
                BlockingHelper.showBlockScreenFull(context, packageName, activityName, false, blockingType);
            }
        }
    }

    public static void hideLock() {
        ThreadHelper.runOnMainThread(LockActivity::hideOverlay);
    }

    private static void hideOverlay() {
        // Clearing the flag first means that of two racing hide calls only one destroys the view.
        if (overlayShown.compareAndSet(true, false)
                && overlayView != null
        ) {
            overlayView.destroy();
            overlayView = null;
        }
    }

    public static boolean isLockShowing() {
        // Reports only the overlay; a full-screen LockActivity does not set this flag.
        return overlayShown.get();
    }

    private void showLockFragment(Intent data) {
        readExtras(data);

        BaseBindingFragment fragment;
        // A non-empty action extra selects the wait fragment for an override; a missing or empty
        // action shows the plain lock fragment.
        if (!TextUtils.isEmpty(action)) {
            fragment = WaitFragment.newInstanceForOverride(2, packageName, action, message);
        } else {
            fragment = LockFragment.newInstance(0, packageName, blockingType);
        }

        // replace rather than add, so a new intent swaps the fragment instead of stacking another
        // one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    private void readExtras(Intent extras) {

        packageName = extras.getStringExtra("net.bratelor.lagoon2.extra_package_name");
        action = extras.getStringExtra("net.bratelor.lagoon2.extra_action");
        message = extras.getStringExtra("net.bratelor.lagoon2.extra_message");
        // getSerializableExtra returns null when the extra is absent, so the lock fragment can
        // receive a null reason.
        blockingType = (BlockingHelper.BlockReason) extras.getSerializableExtra("net.bratelor.lagoon2.extra_blocking_type");
    }

    @Override
    public void onBackPressed() {

        // Back never returns to the blocked app; it is treated as dismissing the block.
        onBlockDismissed();
    }

    //==============================================================================================
    // CALLBACKS
    //==============================================================================================

    @Override
    public void onAppPassed() {
        // The activity name is taken straight from the intent, since readExtras does not store it.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent()
                        .setAction("net.bratelor.lagoon2.action_application_passed")
                        .putExtra("net.bratelor.lagoon2.extra_package_name", getIntent().getStringExtra("net.bratelor.lagoon2.extra_package_name"))
                        .putExtra("net.bratelor.lagoon2.extra_activity_name", getIntent().getStringExtra("net.bratelor.lagoon2.extra_activity_name"))
                );

        finish();
    }

    @Override
    public void onBlockDismissed() {
        // The blocking activity is closed before this one finishes.
        BlockingHelper.closeBlockingActivity(this);
        finish();
    }

    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException error) {

        // Handled here with a log entry and a long toast, without calling the base handler.
        CrashLogger.logError(LockActivity.class.getSimpleName(), "onInvalidProfileException: ", error);

        Toast.makeText(
                this,
                ApiUtils.getErrorMessage(this, error),
                Toast.LENGTH_LONG
        ).show();
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException error) {
        // The remaining error handlers are redeclared with @Subscribe so bus events reach this
        // class, then defer to the base class.
        super.onInvalidProfileException(error);
    }

    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException error) {
        super.onServerInternalException(error);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException error) {
        super.onNetworkErrorException(error);
    }

    @Override
    public void onForgotPasswordRequested() {
        // Opens login at password recovery, prefilled with the stored auth email.
        startActivity(new Intent(this, LoginActivity.class)
                .putExtra("arg_section_number", LoginActivity.Section.PasswordRecovery)
                .putExtra("arg_email", LibraryData.INSTANCE.getAuthEmail()));
    }

    @Override
    public void onOverlayShown() {
    }

    @Override
    public void onOverlayHidden() {
    }
}
