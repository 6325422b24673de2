/*
 * Binds GmodeLoginValidationFragment's view fields and handlers to the inflated layout for the
 * Butter Knife library. The constructor looks up each required view by id, assigns it to the
 * fragment's field and attaches listeners that forward the field's text changes and the two button
 * clicks to the fragment's annotated methods. The views carrying listeners are also kept here so
 * unbind() can detach the exact same listener objects and clear the fragment's fields; unbind()
 * can run only once per binding.
 */
package net.bratelor.library.fragments.gmode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.R;

public class GmodeLoginValidationFragment_ViewBinding implements Unbinder {
  private GmodeLoginValidationFragment target;

  /**
   * Kept with the watcher below so unbind() can remove that same watcher instance from this view.
   */
  private View etVerificationView;

  private TextWatcher etVerificationTextWatcher;

  private View btnSkipView;

  private View btnContinueView;

  @UiThread
  public GmodeLoginValidationFragment_ViewBinding(final GmodeLoginValidationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the layout lacks the id or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvVerificationPrefix = Utils.findRequiredViewAsType(source, R.id.tv_verification_prefix, "field 'tvVerificationPrefix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_verification, "field 'etVerification' and method 'onAfterTextChanged'");
    target.etVerification = Utils.castView(view, R.id.et_verification, "field 'etVerification'", EditText.class);
    etVerificationView = view;
    // Only afterTextChanged is forwarded, matching the AFTER_TEXT_CHANGED callback on
    // onAfterTextChanged; the other two callbacks are empty.
    etVerificationTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etVerificationTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkipClick'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    btnSkipView = view;
    // Butter Knife's debouncing listener drops a rapid second tap, so one double tap does not run
    // onSkipClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // Debounced for the same reason, which matters more here since each handled click posts a
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GmodeLoginValidationFragment target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.tvVerificationPrefix = null;
    target.etVerification = null;
    target.btnSkip = null;
    target.btnContinue = null;

    ((TextView) etVerificationView).removeTextChangedListener(etVerificationTextWatcher);
    etVerificationTextWatcher = null;
    etVerificationView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
