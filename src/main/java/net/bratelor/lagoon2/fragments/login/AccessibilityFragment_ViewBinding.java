/*
 * Binds the four views of the accessibility step, forwards continue clicks to the fragment, and
 * releases both on unbind.
 */
package net.bratelor.lagoon2.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class AccessibilityFragment_ViewBinding implements Unbinder {
  private AccessibilityFragment target;

  private View viewBtnContinue;

  public AccessibilityFragment_ViewBinding(final AccessibilityFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if the layout lacks the id or the view has the wrong
    // type, and the message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvDescriptionWarning = Utils.findRequiredViewAsType(source, R.id.tv_description_warning, "field 'tvDescriptionWarning'", TextView.class);
    // The same view is kept in viewBtnContinue so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    // Debounced, so a fast double tap runs onContinueClick once instead of opening settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccessibilityFragment target = this.target;
    // The guard makes unbind single-use; a repeat call throws instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.tvDescriptionWarning = null;
    target.btnContinue = null;

    // Removing the listener drops the reference to the fragment held by the anonymous listener.
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
