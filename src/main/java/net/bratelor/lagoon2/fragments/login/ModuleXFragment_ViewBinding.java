package net.bratelor.lagoon2.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

/**
 * Binds ModuleXFragment's views and click handlers. All four views are required, so a missing id
 * fails here at bind time.
 */
public class ModuleXFragment_ViewBinding implements Unbinder
{
    private ModuleXFragment fragment;

    private View skipView;

    private View continueView;

    public ModuleXFragment_ViewBinding(ModuleXFragment target, View source)
    {
        this.fragment = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkipClick'");
        target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
        skipView = view;
        // The debouncing listener collapses rapid repeat taps into a single onSkipClick call.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onSkipClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onContinueClick(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        ModuleXFragment target = this.fragment;
        // Unbinding twice throws, because the fragment reference is cleared on the first pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.tvTitle = null;
        target.tvDescription = null;
        target.btnSkip = null;
        target.btnContinue = null;

        // Listeners are detached so the buttons no longer call into the fragment after unbinding.
        skipView.setOnClickListener(null);
        skipView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
