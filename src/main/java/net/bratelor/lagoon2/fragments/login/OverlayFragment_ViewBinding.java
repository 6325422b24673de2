package net.bratelor.lagoon2.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

/**
 * Binds OverlayFragment's text views and both buttons. A missing required id fails at bind time.
 */
public class OverlayFragment_ViewBinding implements Unbinder
{
    private OverlayFragment fragment;

    private View skipView;

    private View continueView;

    public OverlayFragment_ViewBinding(OverlayFragment target, View source)
    {
        this.fragment = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkipClick'");
        target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
        skipView = view;
        // Skip taps reach onSkipClick through a debouncing listener that collapses rapid repeat
        // taps.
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
        OverlayFragment target = this.fragment;
        // Unbinding twice throws, because the first pass clears the fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.tvTitle = null;
        target.tvDescription = null;
        target.btnSkip = null;
        target.btnContinue = null;

        // Listeners are detached before the view references are dropped, so no tap reaches an
        // unbound fragment.
        skipView.setOnClickListener(null);
        skipView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
