/*
 * Connects SocialSettingsFragment to its layout. It looks up the title and the switch in source,
 * puts them into the fragment's fields, and sends debounced clicks on the switch to onGmodeClick.
 * unbind undoes each of these steps.
 */
package net.bratelor.lagoon2.fragments.dashboard.settings;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class SocialSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as cleared.
     */
    private SocialSettingsFragment target;

    private View viewSwGmode;

    public SocialSettingsFragment_ViewBinding(final SocialSettingsFragment target, View source) {
        this.target = target;

        View view;
        target.tvGmodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_gmode_title, "field 'tvGmodeTitle'", TextView.class);
        // One lookup serves both the swGmode field and the click handler.
        view = Utils.findRequiredView(source, R.id.sw_gmode, "field 'swGmode' and method 'onGmodeClick'");
        target.swGmode = Utils.castView(view, R.id.sw_gmode, "field 'swGmode'", Switch.class);
        // Kept so unbind can remove the listener after the fragment's field is cleared.
        viewSwGmode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGmodeClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SocialSettingsFragment target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGmodeTitle = null;
        target.swGmode = null;

        viewSwGmode.setOnClickListener(null);
        viewSwGmode = null;

    }
}
