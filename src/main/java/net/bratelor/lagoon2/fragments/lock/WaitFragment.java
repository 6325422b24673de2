/*
 * Shows a lock screen that waits for a server decision on unblocking one package, and lets the
 * user close it once an override passes. On first display it enqueues one background request,
 * unless the arguments already carry both an action and a message or saved state says a request
 * was made. Results arrive as local broadcasts and are matched by package name. Each match updates
 * the shown message and the passed flag that decides what the close button does. The static shown
 * flag is true from view creation until view destruction, so other code can ask whether a wait
 * screen is on screen.
 */
package net.bratelor.lagoon2.fragments.lock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.callbacks.AccessibilityCallback;
import net.bratelor.lagoon2.utils.workmanager.AppOverrideCreateWorker;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.library.fragments.BaseBindingFragment;

/**
 * UI: Fragment.
 * Wait for unblocking from server
 */
public class WaitFragment extends BaseBindingFragment {

    @BindView(R.id.btn_close) ImageButton btnClose;

    @BindView(R.id.blocked_content)
    TextView mBlockedContent;

    /**
     * Created once in onCreate and registered only while the view exists. It passes the package,
     * action and message extras of each override broadcast to updateState.
     */
    private BroadcastReceiver overrideReceiver;
    /**
     * The host activity, cast in onAttach. It is used when the close button is pressed before an
     * override has passed.
     */
    private AccessibilityCallback listener;

    /**
     * The package this screen waits for. updateState ignores broadcasts for any other package.
     */
    private String packageName;
    private String action;
    private String message;
    /**
     * True once a request was enqueued or a result was supplied up front. It is kept across
     * recreation, so loadData sends at most one request per screen.
     */
    private boolean requested;
    /**
     * Set only by updateState. It becomes true after an action of "P" for this package and is
     * reset by any other action.
     */
    private boolean passed;

    /**
     * Static, so it is shared by all instances. Volatile, so a read from another thread sees the
     * latest write.
     */
    private static volatile boolean shown;

    public static boolean isShown() {
        return shown;
    }

    /**
     * Creates a new instance of wait fragment for the given package.
     *
     * @param sectionNumber The section number of the fragment.
     * @param packageName   the blocked package
     * @return new instance of wait fragment
     */
    public static WaitFragment newInstanceForPackage(int sectionNumber, String packageName) {
        WaitFragment fragment = new WaitFragment();

        Bundle args = new Bundle();
        args.putInt("arg_section_number", sectionNumber);
        args.putString("net.bratelor.lagoon2.extra_package_name", packageName);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new instance of wait fragment with an already known override result.
     *
     * @param sectionNumber    The section number of the fragment.
     * @param packageName      the blocked package
     * @param action           the override action
     * @param message          the message to show
     * @return new instance of wait fragment
     */
    public static WaitFragment newInstanceForOverride(
            int sectionNumber, String packageName, String action, String message) {
        WaitFragment fragment = new WaitFragment();

        Bundle args = new Bundle();
        args.putInt("arg_section_number", sectionNumber);
        args.putString("net.bratelor.lagoon2.extra_package_name", packageName);
        // Supplying both action and message makes onViewCreated show the result at once and skip
        // the server request.
        args.putString("net.bratelor.lagoon2.extra_action", action);
        args.putString("net.bratelor.lagoon2.extra_message", message);

        fragment.setArguments(args);
        return fragment;
    }

    /*
     *{@inheritDoc}
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement AccessibilityCallback; any other activity fails here with a
            // ClassCastException that names it.
            listener = (AccessibilityCallback) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement AccessibilityCallback");
        }
    }

    /*
     *{@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, so the same object can be unregistered in
        // onDestroyView.
        overrideReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String packageName = intent.getStringExtra("net.bratelor.lagoon2.extra_package_name");
                String action = intent.getStringExtra("net.bratelor.lagoon2.extra_action");
                String message = intent.getStringExtra("net.bratelor.lagoon2.extra_message");
                updateState(packageName, action, message);
            }
        };

    }

    /*
     *{@inheritDoc}
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_lockscreen_wait, container, false);
    }

    /*
     *{@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shown = true;

        // Registered once per view. The matching unregister in onDestroyView keeps registrations
        // paired when the view is recreated.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(overrideReceiver,
                new IntentFilter("net.bratelor.lagoon2.action_override_passed"));

        if (savedInstanceState != null) {
            // Restores the flag so a recreated screen does not enqueue a second request.
            requested = (Boolean) savedInstanceState.getSerializable("arg_is_requested");
        }

        if (getArguments() != null) {
            packageName = getArguments().getString("net.bratelor.lagoon2.extra_package_name");
            action = getArguments().getString("net.bratelor.lagoon2.extra_action");
            message = getArguments().getString("net.bratelor.lagoon2.extra_message");

            // Both values must be non-empty. With only one of them, the fragment still asks the
            // server through loadData.
            if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(message)) {
                requested = true;
                updateState(packageName, action, message);
            }
        }

        // Runs after the flag has been settled from saved state and arguments, so it only enqueues
        // when neither of them marked the request as done.
        loadData();
    }

    /*
     *{@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("arg_is_requested", requested);
    }

    /*
     *{@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared together with the view, mirroring onViewCreated, so isShown reports only a live
        // view.
        shown = false;

        if (overrideReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(overrideReceiver);
        }
    }

    /**
     * Sends the request for more time once.
     */
    protected void loadData() {

        // create unblock request in background
        if (!requested) {
            // The package goes to the worker in its input data. It is null if the fragment was
            // created without arguments.
            Data data = new Data.Builder()
                    .putString("worker_value_1", packageName)
                    .build();
            GenericWorkerExt.enqueue(AppOverrideCreateWorker.class, data, packageName);
            // Set right after enqueueing, so any later call does nothing.
            requested = true;
        }
    }

    /**
     * Updates the blocked content when an override result arrives for this package.
     *
     * @param packageName the package the result belongs to
     * @param action      the override action, "P" when the override passed
     * @param message     the message to show
     */
    void updateState(String packageName, String action, String message) {
        // TextUtils.equals handles null, so a null package in both the fragment and the broadcast
        // still counts as a match. A result for another package leaves both the text and the flag
        // unchanged.
        if (TextUtils.equals(this.packageName, packageName)) {

            // Needs the bound TextView, so this must only run while the view is bound.
            mBlockedContent.setText(message);

            if (TextUtils.equals(action, "P")) {
                passed = true;

                // The tint changes only when the bound button is a FloatingActionButton. A plain
                // ImageButton just gets the flag change.
                if (btnClose instanceof FloatingActionButton) {
                    FloatingActionButton fab = (FloatingActionButton) btnClose;
                    Resources res = getResources();
                    ColorStateList colors = res.getColorStateList(R.color.bg_green_dark);
                    fab.setBackgroundTintList(colors);
                }
            } else {
                // Any action other than "P", including null, makes the close button go back to
                // asking the host.
                passed = false;
            }
        }
    }

    @OnClick(R.id.btn_close)
    public void onCloseClick(View view) {
        // Example: after a broadcast with action "P" for this package, a press finishes the
        // activity. Before that, the host's onCloseRequested handles the press.
        if (passed) {
            getActivity().finish();
        } else if (listener != null) {
            listener.onCloseRequested();
        }
    }
}
