/*
 * Binds SocialSettingsFragment's gmode title and switch from a layout root and sends debounced
 * switch clicks to onGmodeClick; unbind sets both fields to null, removes the listener, and throws
 * if called a second time.
 */
package net.bratelor.lagoon2.scenes.dashboard.settings.fragments;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class SocialSettingsFragment_ViewBinding implements Unbinder {
  private SocialSettingsFragment target;

  private View gmodeView;

  @UiThread
  public SocialSettingsFragment_ViewBinding(final SocialSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.tvGmodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_gmode_title, "field 'tvGmodeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_gmode, "field 'swGmode' and method 'onGmodeClick'");
    target.swGmode = Utils.castView(view, R.id.sw_gmode, "field 'swGmode'", Switch.class);
    // Kept only so unbind can remove the listener; the typed reference lives in target.swGmode.
    gmodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGmodeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialSettingsFragment target = this.target;
    // The target is cleared only after this check, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGmodeTitle = null;
    target.swGmode = null;

    gmodeView.setOnClickListener(null);
    gmodeView = null;
  }
}
