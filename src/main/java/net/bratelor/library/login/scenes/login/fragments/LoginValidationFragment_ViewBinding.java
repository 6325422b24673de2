/*
 * Connects the login validation fragment to its layout: the constructor looks up twelve views by
 * id, assigns each to a field on the fragment and attaches listeners that forward user events to
 * fragment methods. List row clicks go to onItemClicked, focus changes and text edits in the eight
 * code fields go to onFocusChange and onAfterTextChanged, and button clicks go to onContinueClick
 * or onResendClick. The private fields keep every listened-to view and each watcher, because those
 * references are needed again later. The constructor must run once before unbind, and unbind may
 * run at most once.
 */
package net.bratelor.library.login.scenes.login.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.login.R;

/**
 * Finds each view by id, stores it on the fragment and wires its listeners to the fragment's
 * callbacks. Views with listeners are also kept here, so unbind can detach them after the
 * fragment's fields are nulled.
 */
public class LoginValidationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving views and events. It is non-null from construction until unbind, and
   * its null value is how unbind detects a second call.
   */
  private LoginValidationFragment target;

  /**
   * Kept as a plain View so unbind can still reach the list after the fragment's typed field is
   * nulled.
   */
  private View viewLvValidationOptions;

  private View viewEtValidationCode1;

  /**
   * Each code field gets its own watcher instance instead of one shared watcher, so each field can
   * be detached separately in unbind.
   */
  private TextWatcher watcherEtValidationCode1;

  private View viewEtValidationCode2;

  private TextWatcher watcherEtValidationCode2;

  private View viewEtValidationCode3;

  private TextWatcher watcherEtValidationCode3;

  private View viewEtValidationCode3a;

  private TextWatcher watcherEtValidationCode3a;

  private View viewEtValidationCode4;

  private TextWatcher watcherEtValidationCode4;

  private View viewEtValidationCode5;

  private TextWatcher watcherEtValidationCode5;

  private View viewEtValidationCode6;

  private TextWatcher watcherEtValidationCode6;

  private View viewEtValidationCode6a;

  private TextWatcher watcherEtValidationCode6a;

  /**
   * Both button views are kept only so unbind can clear their click listeners.
   */
  private View viewBtnContinue;

  private View viewBtnResendCode;

  /**
   * Each findRequiredView fails when the layout lacks the id. Its description string names the
   * field and method that needed it.
   */
  public LoginValidationFragment_ViewBinding(final LoginValidationFragment target, View source) {
    // Stored first, because unbind relies on this field.
    this.target = target;

    // One local is reused for every lookup. Each step reads the view just found, so the order of
    // the blocks below does not matter.
    View view;
    // The lookup and the typed cast are two steps because the raw View is also stored in
    // viewLvValidationOptions and cast to AdapterView for the listener.
    view = Utils.findRequiredView(source, R.id.lv_validation_options, "field 'lvValidationOptions' and method 'onItemClicked'");
    target.lvValidationOptions = Utils.castView(view, R.id.lv_validation_options, "field 'lvValidationOptions'", ListView.class);
    viewLvValidationOptions = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position reaches the fragment; the parent, the row view and the row id are
        // dropped. Tapping the third row, for example, calls onItemClicked(2).
        target.onItemClicked(position);
      }
    });
    // Same pattern for each code field: look up, cast to EditText, keep the raw view, attach a
    // focus listener, then attach a stored watcher.
    view = Utils.findRequiredView(source, R.id.et_validation_code1, "field 'etValidationCode1', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode1 = Utils.castView(view, R.id.et_validation_code1, "field 'etValidationCode1'", EditText.class);
    viewEtValidationCode1 = view;
    // All eight code fields share one focus handler. castParam turns the View into the EditText
    // that onFocusChange expects.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        // The two zeros are argument positions in the listener method and the fragment method.
        // Together with the method names, they only go into the error message that castParam
        // raises if the view is not an EditText.
        target.onFocusChange(Utils.castParam(focused, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    // Only afterTextChanged forwards to the fragment. The watcher is kept in a field because
    // removal in unbind needs this exact instance.
    watcherEtValidationCode1 = new TextWatcher() {
      // Empty because TextWatcher requires all three methods and the fragment only needs the final
      // text.
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The fragment receives only the field's Editable, not the EditText it belongs to, so any
        // per-field logic must find the source from the text buffer itself.
        target.onAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(watcherEtValidationCode1);
    // Second code field, wired exactly like the first.
    view = Utils.findRequiredView(source, R.id.et_validation_code2, "field 'etValidationCode2', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode2 = Utils.castView(view, R.id.et_validation_code2, "field 'etValidationCode2'", EditText.class);
    viewEtValidationCode2 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(focused, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    // A separate watcher for field 2 is required so that removing it later leaves the other seven
    // untouched.
    watcherEtValidationCode2 = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(watcherEtValidationCode2);
    // Third code field, same wiring.
    view = Utils.findRequiredView(source, R.id.et_validation_code3, "field 'etValidationCode3', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode3 = Utils.castView(view, R.id.et_validation_code3, "field 'etValidationCode3'", EditText.class);
    viewEtValidationCode3 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(focused, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    watcherEtValidationCode3 = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(watcherEtValidationCode3);
    // 3a is bound like the other fields even while hidden, so its text changes still reach
    // onAfterTextChanged.
    view = Utils.findRequiredView(source, R.id.et_validation_code3a, "field 'etValidationCode3a', method 'onFocusChange', and method 'onAfterTextChanged'");
    // The cast fails if the layout declares this id as a non-EditText view.
    target.etValidationCode3a = Utils.castView(view, R.id.et_validation_code3a, "field 'etValidationCode3a'", EditText.class);
    viewEtValidationCode3a = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(focused, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    watcherEtValidationCode3a = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(watcherEtValidationCode3a);
    // Fourth code field, same wiring.
    view = Utils.findRequiredView(source, R.id.et_validation_code4, "field 'etValidationCode4', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode4 = Utils.castView(view, R.id.et_validation_code4, "field 'etValidationCode4'", EditText.class);
    viewEtValidationCode4 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(focused, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    watcherEtValidationCode4 = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(watcherEtValidationCode4);
    // Fifth code field, same wiring.
    view = Utils.findRequiredView(source, R.id.et_validation_code5, "field 'etValidationCode5', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode5 = Utils.castView(view, R.id.et_validation_code5, "field 'etValidationCode5'", EditText.class);
    viewEtValidationCode5 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(focused, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    watcherEtValidationCode5 = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(watcherEtValidationCode5);
    // Sixth code field, same wiring.
    view = Utils.findRequiredView(source, R.id.et_validation_code6, "field 'etValidationCode6', method 'onFocusChange', and method 'onAfterTextChanged'");
    target.etValidationCode6 = Utils.castView(view, R.id.et_validation_code6, "field 'etValidationCode6'", EditText.class);
    viewEtValidationCode6 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(focused, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    watcherEtValidationCode6 = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(watcherEtValidationCode6);
    // 6a is bound like 3a, whatever its visibility.
    view = Utils.findRequiredView(source, R.id.et_validation_code6a, "field 'etValidationCode6a', method 'onFocusChange', and method 'onAfterTextChanged'");
    // Eighth and last code field, counting 3a and 6a, so eight focus listeners and eight watchers
    // are attached in all.
    target.etValidationCode6a = Utils.castView(view, R.id.et_validation_code6a, "field 'etValidationCode6a'", EditText.class);
    viewEtValidationCode6a = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChange(Utils.castParam(focused, "onFocusChange", 0, "onFocusChange", 0, EditText.class), hasFocus);
      }
    });
    watcherEtValidationCode6a = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(watcherEtValidationCode6a);
    // tvDescription has no listener. It is looked up by type directly and needs no kept reference
    // for unbind.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // Continue button, typed as Button on the fragment but kept as a View here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    // The debouncing listener drops a click that arrives before the previous debounced click's
    // reset runs. A fast double tap therefore sends one verify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through unchanged, so the fragment's handler takes a View
        // argument.
        target.onContinueClick(clicked);
      }
    });
    // Resend button, bound the same way as continue.
    view = Utils.findRequiredView(source, R.id.btn_resend_code, "field 'btnResendCode' and method 'onResendClick'");
    target.btnResendCode = Utils.castView(view, R.id.btn_resend_code, "field 'btnResendCode'", Button.class);
    viewBtnResendCode = view;
    // Resend is debounced the same way as continue.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Forwards the resend click with the view that was clicked.
        target.onResendClick(clicked);
      }
    });
  }

  /**
   * Undoes the constructor's work and is meant to be called once the fragment's views go away. It
   * nulls the fragment's fields first, then detaches each listener and drops the binding's own
   * references.
   */
  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the lines below can still reach
    // the fragment.
    LoginValidationFragment target = this.target;
    // A second unbind throws, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on a repeated call even if a later
    // line throws.
    this.target = null;

    // After this the fragment holds no views. Any fragment code touching these fields afterwards
    // gets null.
    target.lvValidationOptions = null;
    // All eight code fields are cleared in the same order they were bound.
    target.etValidationCode1 = null;
    target.etValidationCode2 = null;
    target.etValidationCode3 = null;
    target.etValidationCode3a = null;
    target.etValidationCode4 = null;
    target.etValidationCode5 = null;
    target.etValidationCode6 = null;
    target.etValidationCode6a = null;
    // tvDescription never had a listener, so nulling the fragment field is all it needs.
    target.tvDescription = null;
    target.btnContinue = null;
    target.btnResendCode = null;

    ((AdapterView<?>) viewLvValidationOptions).setOnItemClickListener(null);
    // The kept reference is nulled only after its listener is removed, because removal needs the
    // view.
    viewLvValidationOptions = null;
    // A View holds one focus listener, so passing null removes the forwarding listener.
    viewEtValidationCode1.setOnFocusChangeListener(null);
    ((TextView) viewEtValidationCode1).removeTextChangedListener(watcherEtValidationCode1);
    // The watcher is nulled only after removeTextChangedListener, because the TextView removes it
    // by matching that same instance.
    watcherEtValidationCode1 = null;
    viewEtValidationCode1 = null;
    // The same three steps follow for each remaining code field: clear focus listener, remove
    // watcher, then drop both references.
    viewEtValidationCode2.setOnFocusChangeListener(null);
    ((TextView) viewEtValidationCode2).removeTextChangedListener(watcherEtValidationCode2);
    watcherEtValidationCode2 = null;
    viewEtValidationCode2 = null;
    viewEtValidationCode3.setOnFocusChangeListener(null);
    ((TextView) viewEtValidationCode3).removeTextChangedListener(watcherEtValidationCode3);
    watcherEtValidationCode3 = null;
    viewEtValidationCode3 = null;
    // Field 3a is detached like the others, using its own stored watcher.
    viewEtValidationCode3a.setOnFocusChangeListener(null);
    ((TextView) viewEtValidationCode3a).removeTextChangedListener(watcherEtValidationCode3a);
    watcherEtValidationCode3a = null;
    viewEtValidationCode3a = null;
    viewEtValidationCode4.setOnFocusChangeListener(null);
    ((TextView) viewEtValidationCode4).removeTextChangedListener(watcherEtValidationCode4);
    watcherEtValidationCode4 = null;
    viewEtValidationCode4 = null;
    viewEtValidationCode5.setOnFocusChangeListener(null);
    ((TextView) viewEtValidationCode5).removeTextChangedListener(watcherEtValidationCode5);
    watcherEtValidationCode5 = null;
    viewEtValidationCode5 = null;
    viewEtValidationCode6.setOnFocusChangeListener(null);
    ((TextView) viewEtValidationCode6).removeTextChangedListener(watcherEtValidationCode6);
    watcherEtValidationCode6 = null;
    viewEtValidationCode6 = null;
    // The last code field. After this, none of the eight fields forwards focus or text events.
    viewEtValidationCode6a.setOnFocusChangeListener(null);
    ((TextView) viewEtValidationCode6a).removeTextChangedListener(watcherEtValidationCode6a);
    watcherEtValidationCode6a = null;
    viewEtValidationCode6a = null;

    // The buttons had only click listeners, so clearing those is enough.
    viewBtnContinue.setOnClickListener(null);
    // After this, a click on the continue view no longer reaches the fragment.
    viewBtnContinue = null;
    // The resend view is detached last. Once this runs, every reference the binding held is null.
    viewBtnResendCode.setOnClickListener(null);
    viewBtnResendCode = null;
  }
}
