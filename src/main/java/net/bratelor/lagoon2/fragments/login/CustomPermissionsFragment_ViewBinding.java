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
 * Wires CustomPermissionsFragment's views and its continue handler to its layout; unbind undoes
 * each of these steps.
 */
public class CustomPermissionsFragment_ViewBinding implements Unbinder {
    private CustomPermissionsFragment target;

    private View viewBtnContinue;

    @UiThread
    public CustomPermissionsFragment_ViewBinding(final CustomPermissionsFragment target, View source) {
        this.target = target;

        View view;
        // findRequired calls throw if the id is missing from the layout or has the wrong type, so
        // a layout change fails here at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        viewBtnContinue = view;
        // Debouncing drops a second click that arrives before the first is handled, so a double
        // tap does not start the flow twice.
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
        CustomPermissionsFragment target = this.target;
        // target is cleared first, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDescription = null;
        target.btnContinue = null;

        // The listener holds the fragment, so it is removed; the view is kept in a field only for
        // this.
        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
    }
}
