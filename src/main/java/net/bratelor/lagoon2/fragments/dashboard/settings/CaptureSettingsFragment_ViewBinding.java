package net.bratelor.lagoon2.fragments.dashboard.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.login.CaptureFragment_ViewBinding;

/**
 * View binder for the fragment
 */
public class CaptureSettingsFragment_ViewBinding extends CaptureFragment_ViewBinding {
    private CaptureSettingsFragment target;

    private View skipView;
    private View continueView;

    public CaptureSettingsFragment_ViewBinding(final CaptureSettingsFragment target, View source) {
        // The parent binding runs first. A View keeps a single click listener, so the listeners
        // set below replace any the parent set on the same buttons.
        super(target, source);

        this.target = target;

        View view;
        // Both buttons must exist in the layout. A missing id throws, and the quoted text names
        // the method in the error.
        view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The check runs before super.unbind, so a second call fails here before any parent state
        // is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // This clears only the listeners set here. super.unbind then releases the parent's own
        // bindings.
        skipView.setOnClickListener(null);
        skipView = null;
        continueView.setOnClickListener(null);
        continueView = null;

        super.unbind();
    }
}
