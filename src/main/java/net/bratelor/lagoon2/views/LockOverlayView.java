package net.bratelor.lagoon2.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.callbacks.AccessibilityCallback;
import net.bratelor.lagoon2.scenes.lock.LockActivity;
import net.bratelor.lagoon2.utils.blocking.AppInfo;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.lagoon2.utils.blocking.PinHelper;
import net.bratelor.lagoon2.utils.workmanager.AppOverrideCreateWorker;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * The lock screen as an overlay window over the blocked app: the same choices as LockFragment,
 * and the parent's PIN keypad in place.
 */
public class LockOverlayView extends FrameLayout implements AccessibilityCallback {

    ImageView mBlockedImage;
    TextView mBlockedContent;
    AppCompatButton mButtonOpen;
    ImageButton btnClose;
    AppCompatButton mButtonParent;
    FrameLayout mButtonOpenLayout;
    FrameLayout mButtonCloseLayout;
    FrameLayout mButtonParentLayout;
    TextView tvPinSymbol1;
    TextView tvPinSymbol2;
    TextView tvPinSymbol3;
    TextView tvPinSymbol4;
    TextView tvPinHeader;
    Button btnForgotPin;

    private final String packageName;
    private final String activityName;
    private final BlockingHelper.BlockReason blockReason;
    private final Unbinder unbinder;
    private final View lockForm;
    private final View pinForm;
    private PinHelper pinHelper;
    private boolean attached;

    public LockOverlayView(Context context, String packageName, String activityName, BlockingHelper.BlockReason blockReason) {
        super(context);
        this.packageName = packageName;
        this.activityName = activityName;
        this.blockReason = blockReason != null ? blockReason : BlockingHelper.BlockReason.Error;

        LayoutInflater.from(new ContextThemeWrapper(context, R.style.LockTheme)).inflate(R.layout.view_lock_overlay, this);
        unbinder = ButterKnife.bind(this, this);
        lockForm = findViewById(R.id.lock_form);
        pinForm = findViewById(R.id.pin_form);
        applyBlockReason();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.OPAQUE);
        try {
            getWindowManager().addView(this, params);
            attached = true;
            onOverlayShown();
        } catch (RuntimeException e) {
            CrashLogger.logError("LockOverlayView", "Overlay refused", e);
        }
    }

    public boolean isAttached() {
        return attached;
    }

    /** Removes the overlay from the screen. */
    public void destroy() {
        if (attached) {
            attached = false;
            getWindowManager().removeView(this);
            onOverlayHidden();
        }
        unbinder.unbind();
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private void applyBlockReason() {
        if (blockReason == BlockingHelper.BlockReason.AccessClosed) {
            mButtonOpenLayout.setVisibility(View.INVISIBLE);
        } else if (blockReason == BlockingHelper.BlockReason.Error) {
            mButtonOpenLayout.setVisibility(View.INVISIBLE);
            mButtonParentLayout.setVisibility(View.INVISIBLE);
        }
        mBlockedImage.setImageResource(BlockingHelper.getBlockIcon(blockReason));
        String message = BlockingHelper.getBlockMessage(getContext(), blockReason);
        if (!TextUtils.isEmpty(message)) {
            String appName = AppInfo.getAppLabel(getContext(), packageName);
            mBlockedContent.setText(Html.fromHtml(String.format(getContext().getString(R.string.block_screen_custom), message, appName)));
        }
    }

    //==============================================================================================
    // CLICKS
    //==============================================================================================

    public void onOpenClick(View view) {
        GenericWorkerExt.enqueue(AppOverrideCreateWorker.class,
                new Data.Builder().putString("worker_value_1", packageName).build(), packageName);
        mButtonOpenLayout.setVisibility(View.INVISIBLE);
        mBlockedContent.setText(R.string.block_screen_wait);
    }

    public void onParentClick(View view) {
        pinHelper = new PinHelper(AppConfig.INSTANCE.getPin(getContext()),
                tvPinSymbol1, tvPinSymbol2, tvPinSymbol3, tvPinSymbol4);
        tvPinHeader.setText(R.string.pin_unlock_title);
        lockForm.setVisibility(View.GONE);
        pinForm.setVisibility(View.VISIBLE);
    }

    public void onCloseClick(View view) {
        onCloseRequested();
    }

    /** The sign-in dialog needs an activity: the full lock screen takes over. */
    public void onForgotPinClick(View view) {
        BlockingHelper.showBlockScreenFull(getContext(), packageName, activityName, false, blockReason);
        LockActivity.hideLock();
    }

    public void onClick(View view) {
        if (pinHelper == null) {
            return;
        }
        pinHelper.onKeypadClick(view);
        if (pinHelper.isComplete()) {
            if (pinHelper.verifyPin()) {
                onPinUnlocked();
            } else {
                pinHelper.reset();
            }
        }
    }

    //==============================================================================================
    // CALLBACKS
    //==============================================================================================

    @Override
    public void onAppPassed() {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent()
                .setAction("net.bratelor.lagoon2.action_application_passed")
                .putExtra("net.bratelor.lagoon2.extra_package_name", packageName)
                .putExtra("net.bratelor.lagoon2.extra_activity_name", activityName));
        LockActivity.hideLock();
    }

    @Override
    public void onBlockDismissed() {
        BlockingHelper.closeBlockingActivity(getContext());
        LockActivity.hideLock();
    }

    @Override
    public void onOverlayShown() {
    }

    @Override
    public void onOverlayHidden() {
    }
}
