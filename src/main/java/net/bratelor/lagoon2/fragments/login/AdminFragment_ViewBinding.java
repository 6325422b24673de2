/*
 * Binds the admin step's title, description and two buttons, wires the skip and continue clicks to
 * the fragment, and clears all of it on unbind.
 */
package net.bratelor.lagoon2.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class AdminFragment_ViewBinding implements Unbinder {
  private AdminFragment target;

  private View viewBtnSkip;

  private View viewBtnContinue;

  public AdminFragment_ViewBinding(final AdminFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The skip view is looked up once and used both for the field and for the click wiring. The
    // failure message names both uses.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkipClick'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    viewBtnSkip = view;
    // Debounced, so one quick double tap runs onSkipClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick(v);
      }
    });
    // The local view variable is reused for the continue button after the skip button's reference
    // has been saved.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AdminFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.btnSkip = null;
    target.btnContinue = null;

    // Both listeners are removed, so neither captured reference to the fragment outlives the
    // binding.
    viewBtnSkip.setOnClickListener(null);
    viewBtnSkip = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
