/*
 * Wires ProfileFragment's views. It looks up the name field and continue button, stores them in
 * the fragment's fields, and attaches an editor-action listener, a text watcher and a debounced
 * click listener that forward to the fragment's handlers. unbind reverses each step, nulling the
 * fragment fields and detaching every listener, and may run only once.
 */
package net.bratelor.lagoon2.fragments.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View viewProfileName;

  private TextWatcher viewProfileNameTextWatcher;

  private View viewContinue;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_profile_name, "field 'etProfileName', method 'onEditorActionName', and method 'onAfterTextChanged'");
    // castView fails with an exception if the view under this id is not an EditText.
    target.etProfileName = Utils.castView(view, R.id.et_profile_name, "field 'etProfileName'", EditText.class);
    viewProfileName = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The fragment's return value decides whether the editor action is consumed; the KeyEvent
        // is not passed on.
        return target.onEditorActionName(v, actionId);
      }
    });
    // The watcher is kept in a field because removeTextChangedListener needs this same instance
    // during unbind.
    viewProfileNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(viewProfileNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewContinue = view;
    // The debouncing listener ignores further clicks until the next frame after one is handled, so
    // a fast double tap does not run onContinueClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the member is nulled, so its view fields can still be
    // cleared below.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etProfileName = null;
    target.btnContinue = null;

    ((TextView) viewProfileName).setOnEditorActionListener(null);
    ((TextView) viewProfileName).removeTextChangedListener(viewProfileNameTextWatcher);
    viewProfileNameTextWatcher = null;
    viewProfileName = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
