package net.bratelor.lagoon2.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

/**
 * Wires BatteryFragment's views and click handlers to its layout; unbind undoes each of these
 * steps.
 */
public class BatteryFragment_ViewBinding implements Unbinder {
    private BatteryFragment target;

    private View viewBtnContinue;
    private View viewBtnSkip;

    @UiThread
    public BatteryFragment_ViewBinding(final BatteryFragment target, View source) {
        this.target = target;

        View view;
        // findRequired calls throw if the id is missing from the layout or has the wrong type, so
        // a layout change fails here at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkipClick'");
        target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
        viewBtnSkip = view;
        // Debouncing drops a second click that arrives before the first is handled, so a double
        // tap does not navigate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        viewBtnContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BatteryFragment target = this.target;
        // target is cleared first, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDescription = null;
        target.btnSkip = null;
        target.btnContinue = null;

        // The listeners hold the fragment, so they are removed. The button views are kept in
        // fields only so this can be done.
        viewBtnSkip.setOnClickListener(null);
        viewBtnSkip = null;
        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
    }
}
