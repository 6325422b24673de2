package net.bratelor.lagoon2.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

/**
 * Binds the title, description and continue button. All are required views, so a missing id fails
 * at bind time.
 */
public class NotificationsFragment_ViewBinding implements Unbinder
{
    private NotificationsFragment fragment;

    private View continueView;

    public NotificationsFragment_ViewBinding(NotificationsFragment target, View source)
    {
        this.fragment = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);

        View view;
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
        NotificationsFragment target = this.fragment;
        // A second unbind throws, since the first clears the fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.tvTitle = null;
        target.tvDescription = null;
        target.btnContinue = null;

        // Removes the click listener so the button stops calling into the fragment.
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
