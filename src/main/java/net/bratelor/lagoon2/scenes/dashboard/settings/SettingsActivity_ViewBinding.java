/*
 * Butter Knife binding for SettingsActivity. The constructor finds the toolbar, assigns it to the
 * activity's field and sends its clicks to onToolbarClick. unbind undoes all of this and works
 * only once.
 */
package net.bratelor.lagoon2.scenes.dashboard.settings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View toolbarView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with the toolbar id exists, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onToolbarClick'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToolbarClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Because target is nulled just below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
