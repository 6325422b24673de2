/*
 * Binds the title, description and continue button of a PermissionsCoreFragment's layout to its
 * fields, and sends taps on the button to its onContinueClick handler. The constructor looks up
 * each view by id under the given root view. unbind later clears the fields and the listener, and
 * it can run only once for each instance.
 */
package net.bratelor.lagoon2.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class PermissionsCoreFragment_ViewBinding implements Unbinder {
  private PermissionsCoreFragment target;

  private View continueView;

  public PermissionsCoreFragment_ViewBinding(final PermissionsCoreFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The button is looked up once as a plain View. That one reference is cast into the field and
    // also kept in continueView, so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionsCoreFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.btnContinue = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
