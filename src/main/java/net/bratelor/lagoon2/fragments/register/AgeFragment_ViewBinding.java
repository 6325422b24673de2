/*
 * Connects AgeFragment to its inflated layout. The constructor looks up the radio group, the four
 * radio buttons and the continue button by id, stores the first five in the fragment's fields and
 * routes continue clicks to onContinueClick; unbind reverses all of it. Every lookup is required,
 * so a layout missing one of these ids fails when binding runs.
 */
package net.bratelor.lagoon2.fragments.register;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class AgeFragment_ViewBinding implements Unbinder {
  private AgeFragment target;

  /**
   * Kept only so unbind can detach the click listener, since the continue button has no field on
   * the fragment.
   */
  private View viewContinue;

  @UiThread
  public AgeFragment_ViewBinding(final AgeFragment target, View source) {
    this.target = target;

    View view;
    target.rgAge = Utils.findRequiredViewAsType(source, R.id.rg_age, "field 'rgAge'", RadioGroup.class);
    target.rbAge1 = Utils.findRequiredViewAsType(source, R.id.rb_age_1, "field 'rbAge1'", RadioButton.class);
    target.rbAge2 = Utils.findRequiredViewAsType(source, R.id.rb_age_2, "field 'rbAge2'", RadioButton.class);
    target.rbAge3 = Utils.findRequiredViewAsType(source, R.id.rb_age_3, "field 'rbAge3'", RadioButton.class);
    target.rbAge4 = Utils.findRequiredViewAsType(source, R.id.rb_age_4, "field 'rbAge4'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    viewContinue = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables it, so a quick
    // double tap navigates only once.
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
    AgeFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgAge = null;
    target.rbAge1 = null;
    target.rbAge2 = null;
    target.rbAge3 = null;
    target.rbAge4 = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
