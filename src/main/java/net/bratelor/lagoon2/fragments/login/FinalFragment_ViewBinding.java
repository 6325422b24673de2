package net.bratelor.lagoon2.fragments.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

/**
 * Wires FinalFragment's continue handler to its layout; unbind undoes it.
 */
public class FinalFragment_ViewBinding implements Unbinder {
    private FinalFragment target;

    private View viewBtnContinue;

    @UiThread
    public FinalFragment_ViewBinding(final FinalFragment target, View source) {
        this.target = target;

        View view;
        // btn_continue is bound for its click only. The fragment has no field for it, so the view
        // is held here to clear its listener in unbind.
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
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
        FinalFragment target = this.target;
        // target is cleared first, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
    }
}
