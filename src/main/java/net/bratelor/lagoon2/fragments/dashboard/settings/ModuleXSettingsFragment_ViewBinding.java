package net.bratelor.lagoon2.fragments.dashboard.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.login.ModuleXFragment_ViewBinding;

/**
 * View binder for the fragment
 */
public class ModuleXSettingsFragment_ViewBinding extends ModuleXFragment_ViewBinding {
    private ModuleXSettingsFragment target;

    private View skipView;
    private View continueView;

    public ModuleXSettingsFragment_ViewBinding(final ModuleXSettingsFragment target, View source) {
        // The parent binding runs first. The click listeners set below replace any the parent put
        // on these two buttons, since a View keeps one click listener.
        super(target, source);

        this.target = target;

        View view;
        // A missing id throws, and the quoted text names the handler in that error.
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
        // Unbinding twice throws before the parent's bindings are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops their reference to the fragment. super.unbind then clears
        // the parent's bindings.
        skipView.setOnClickListener(null);
        skipView = null;
        continueView.setOnClickListener(null);
        continueView = null;

        super.unbind();
    }
}
