/*
 * Connects the fragment's two status buttons to its click handlers through debounced click
 * listeners, and detaches them on unbind. The constructor looks up each required view in the
 * source view and keeps a reference so that unbind can later clear its listener.
 */
package net.bratelor.lagoon2.fragments.dashboard.status;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class ChatStatusFragment_ViewBinding implements Unbinder
{
    private ChatStatusFragment target;

    private View schedulesButton;

    private View timeLimitsButton;

    public ChatStatusFragment_ViewBinding(final ChatStatusFragment target, View source)
    {
        this.target = target;

        View view;
        // The string names the bound method and is used in the error raised when the id is absent
        // from the source view.
        view = Utils.findRequiredView(source, R.id.btn_status_schedules, "method 'onSchedulesStatusClick'");
        schedulesButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onSchedulesStatusClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_status_time_limits, "method 'onTimeLimitsStatusClick'");
        timeLimitsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onTimeLimitsStatusClick(clickedView);
            }
        });
    }

    @Override
    public void unbind()
    {
        // A null target marks bindings already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener captures the target, so clearing it stops the views from reaching the
        // fragment.
        schedulesButton.setOnClickListener(null);
        schedulesButton = null;
        timeLimitsButton.setOnClickListener(null);
        timeLimitsButton = null;
    }
}
