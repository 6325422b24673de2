/*
 * Connects a UsageFragment to its layout by finding its title, description and continue button by
 * id. Taps on the button go to onContinueClick through a debouncing listener. unbind clears those
 * fields and the listener, and it throws if it runs a second time.
 */
package net.bratelor.lagoon2.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class UsageFragment_ViewBinding implements Unbinder {
  private UsageFragment target;

  private View continueView;

  public UsageFragment_ViewBinding(final UsageFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The button is fetched once as a plain View. That reference is cast for btnContinue and kept
    // in continueView, so the listener can still be removed after the field is nulled.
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
    UsageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before clearing, so a repeated unbind throws at the check above instead of
    // touching the fields.
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.btnContinue = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
