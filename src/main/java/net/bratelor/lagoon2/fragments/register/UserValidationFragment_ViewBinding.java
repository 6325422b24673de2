/*
 * Wires the fragment's views and handlers to the inflated layout, and later undoes that wiring.
 * The constructor looks up each required view by ID and stores it in the fragment's field. It
 * gives each of the six code fields a focus listener that forwards to onFocusChange and a
 * TextWatcher that forwards to onAfterTextChanged, and gives the continue button a click listener
 * that calls onContinueClick. The views and watcher instances are kept in this object, so unbind
 * can remove exactly the listeners that were added. unbind may run once; it nulls the fragment's
 * view fields, detaches every listener and clears its own references.
 */
package net.bratelor.lagoon2.fragments.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class UserValidationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the flag that tells unbind whether it
   * already ran.
   */
  private UserValidationFragment target;

  /**
   * Kept only so unbind can clear the button's click listener.
   */
  private View continueView;

  /**
   * Each field's view and watcher are kept as a pair, because removeTextChangedListener needs the
   * same watcher instance that was added.
   */
  private View validationCode1View;
  private TextWatcher validationCode1TextWatcher;
  private View validationCode2View;
  private TextWatcher validationCode2TextWatcher;
  private View validationCode3View;
  private TextWatcher validationCode3TextWatcher;
  private View validationCode4View;
  private TextWatcher validationCode4TextWatcher;
  private View validationCode5View;
  private TextWatcher validationCode5TextWatcher;
  private View validationCode6View;
  private TextWatcher validationCode6TextWatcher;

  public UserValidationFragment_ViewBinding(final UserValidationFragment target, View source) {
    this.target = target;

    View view;
    // A missing ID makes this throw, and the text names the field and methods that needed the
    // view, for use in the error message.
    view = Utils.findRequiredView(source, R.id.et_validation_code1, "field 'etValidationCode1', method 'onFocusChange', and method 'onAfterTextChanged'");
    // Fails if the view found is not an EditText.
    target.etValidationCode1 = Utils.castView(view, R.id.et_validation_code1, "field 'etValidationCode1'", EditText.class);
    validationCode1View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The listener receives a plain View; castParam turns it into the EditText that the
        // fragment's onFocusChange expects.
        target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
      }
    });
    // Only afterTextChanged forwards, so the fragment sees each edit once the text is final; the
    // other two callbacks do nothing.
    validationCode1TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Passes on the Editable the watcher was given; the same fragment handler serves all six
        // fields.
        target.onAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(validationCode1TextWatcher);
    // Fields two to six repeat the same steps, each with its own ID, its own listener instances
    // and its own stored references.
    view = Utils.findRequiredView(source, R.id.et_validation_code2, "field 'etValidationCode2', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode2 = Utils.castView(view, R.id.et_validation_code2, "field 'etValidationCode2'", EditText.class);
    validationCode2View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
      }
    });
    validationCode2TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(validationCode2TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_validation_code3, "field 'etValidationCode3', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode3 = Utils.castView(view, R.id.et_validation_code3, "field 'etValidationCode3'", EditText.class);
    validationCode3View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
      }
    });
    validationCode3TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(validationCode3TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_validation_code4, "field 'etValidationCode4', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode4 = Utils.castView(view, R.id.et_validation_code4, "field 'etValidationCode4'", EditText.class);
    validationCode4View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
      }
    });
    validationCode4TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(validationCode4TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_validation_code5, "field 'etValidationCode5', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode5 = Utils.castView(view, R.id.et_validation_code5, "field 'etValidationCode5'", EditText.class);
    validationCode5View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
      }
    });
    validationCode5TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(validationCode5TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_validation_code6, "field 'etValidationCode6', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode6 = Utils.castView(view, R.id.et_validation_code6, "field 'etValidationCode6'", EditText.class);
    validationCode6View = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
      }
    });
    validationCode6TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(validationCode6TextWatcher);
    // The title and description only receive text, so each is looked up and cast in one call, and
    // no reference is kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // The description names both the field and the click handler that depend on this button.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    continueView = view;
    // The debouncing listener lets one click through and ignores further clicks until a posted
    // task enables clicks again, so a fast double tap calls onContinueClick once and posts one
    // account request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the rest of the teardown.
    UserValidationFragment target = this.target;
    // A second call finds target null and throws, instead of touching the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code that reads these view fields gets null.
    target.etValidationCode1 = null;
    target.etValidationCode2 = null;
    target.etValidationCode3 = null;
    target.etValidationCode4 = null;
    target.etValidationCode5 = null;
    target.etValidationCode6 = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnContinue = null;

    // Listeners are removed through the kept views, which is why each view reference is cleared
    // only after its listeners are removed.
    validationCode1View.setOnFocusChangeListener(null);
    ((TextView) validationCode1View).removeTextChangedListener(validationCode1TextWatcher);
    validationCode1TextWatcher = null;
    validationCode1View = null;
    // Fields two to six follow the same order: focus listener, then watcher, then both references.
    validationCode2View.setOnFocusChangeListener(null);
    ((TextView) validationCode2View).removeTextChangedListener(validationCode2TextWatcher);
    validationCode2TextWatcher = null;
    validationCode2View = null;
    validationCode3View.setOnFocusChangeListener(null);
    ((TextView) validationCode3View).removeTextChangedListener(validationCode3TextWatcher);
    validationCode3TextWatcher = null;
    validationCode3View = null;
    validationCode4View.setOnFocusChangeListener(null);
    ((TextView) validationCode4View).removeTextChangedListener(validationCode4TextWatcher);
    validationCode4TextWatcher = null;
    validationCode4View = null;
    validationCode5View.setOnFocusChangeListener(null);
    ((TextView) validationCode5View).removeTextChangedListener(validationCode5TextWatcher);
    validationCode5TextWatcher = null;
    validationCode5View = null;
    validationCode6View.setOnFocusChangeListener(null);
    ((TextView) validationCode6View).removeTextChangedListener(validationCode6TextWatcher);
    validationCode6TextWatcher = null;
    validationCode6View = null;

    // With the click listener cleared, this button can no longer reach onContinueClick.
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
