/*
 * Runs the second login step: it requests the verification methods for the username and password
 * held in LoginViewModel, lists them, and collects a code typed across six or eight single fields.
 * Continue posts a verify request and the resend button posts a resend request, both on the shared
 * ApiEventBus. Replies arrive through the @Subscribe handlers, which only receive events between
 * the register call in m() and the unregister call in n(). a() must run before m(), since m() and
 * every callback read the viewModel it creates. Choosing a list row decides which extra fields
 * show and whether resend is enabled.
 */
package net.bratelor.library.fragments.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import net.bratelor.library.R;
import net.bratelor.library.adapters.OptionsAdapter;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.api.models.EmptyResponse;
import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.parent.requests.LoginOptionsRequest;
import net.bratelor.library.api.parent.requests.LoginVerifyRequest;
import net.bratelor.library.api.parent.requests.ResendCodeRequest;
import net.bratelor.library.api.parent.models.LoginOption;
import net.bratelor.library.api.parent.models.LoginOptions;
import net.bratelor.library.api.parent.models.Token;
import net.bratelor.library.scenes.login.LoginNavigator;
import net.bratelor.library.scenes.login.LoginViewModel;
import net.bratelor.library.utils.helpers.CollectionUtils;

///////////////////////////////////////////////////////////////////////////
//
// IMPLEMENTATION - LOGIN VALIDATION FRAGMENT
//
///////////////////////////////////////////////////////////////////////////
public class LoginValidationFragment extends LoginBaseFragment {

  /**
   * Used only after verification succeeds, to move to the status screen.
   */
  private LoginNavigator loginScene;

  @BindView(R.id.lv_validation_options) ListView lvValidationOptions;
  @BindView(R.id.et_validation_code1) EditText etValidationCode1;
  @BindView(R.id.et_validation_code2) EditText etValidationCode2;
  @BindView(R.id.et_validation_code3) EditText etValidationCode3;
  @BindView(R.id.et_validation_code3a) EditText etValidationCode3a;
  @BindView(R.id.et_validation_code4) EditText etValidationCode4;
  @BindView(R.id.et_validation_code5) EditText etValidationCode5;
  @BindView(R.id.et_validation_code6) EditText etValidationCode6;
  @BindView(R.id.et_validation_code6a) EditText etValidationCode6a;
  @BindView(R.id.tv_description) TextView tvDescription;
  @BindView(R.id.btn_continue) Button btnContinue;
  @BindView(R.id.btn_resend_code) Button btnResendCode;

  private LoginViewModel viewModel;
  /**
   * Set when the view is rebuilt from saved state and consumed by the next m(), so that one call
   * skips the options request.
   */
  private boolean restoredFromState;


  public static LoginValidationFragment newInstance(Bundle args) {
    LoginValidationFragment fragment = new LoginValidationFragment();
    // Arguments are passed to g before the instance is returned.
    fragment.g(args);
    return fragment;
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    // viewModel and loginScene are both created here, and every later callback and m() read them.
    viewModel = ViewModelProviders.of(v()).get(LoginViewModel.class);
    loginScene = new LoginNavigator(v());
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
    // inflate layout
    View view = inflater.inflate(R.layout.fragment_login_validation, container, false);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The button is always shown, but whether it is enabled is decided per method in
    // onItemClicked.
    btnResendCode.setVisibility(View.VISIBLE);

    if (savedInstanceState != null) {
      restoredFromState = true;
    }
  }

  @Override
  public void m() {
    super.m();
    // Registration here, undone in n(), means replies posted while unregistered never reach this
    // fragment's handlers.
    ApiEventBus.getInstance().register(this);

    // after a state restore the options are not requested again
    if (restoredFromState) {
      // Clearing the flag lets a later m() fall back to the emptiness check. Options already held
      // by the view model are also not reloaded.
      restoredFromState = false;
    } else if (CollectionUtils.isEmpty(viewModel.getLoginOptions()))
      loadLoginOptions();
  }

  @Override
  protected void loadLoginOptions() {
    super.loadLoginOptions();

    // show loader
    showLoading(true);

    // request login options
    ApiEventBus.getInstance()
        .post(new LoginOptionsRequest(viewModel.getUsername(), viewModel.getPassword()));
  }

  @Override
  public void n() {
    super.n();
    ApiEventBus.getInstance().unregister(this);
  }

  ///////////////////////////////////////////////////////////////////////////
  //
  // LOGIC
  //
  ///////////////////////////////////////////////////////////////////////////
  private boolean isValidCode(String code) {
    return CollectionUtils.isLengthValid(code, 6);
  }

  /**
   * Joins the fields in on-screen order, and 3a and 6a count only while visible. Example: fields 1
   * to 6 hold 1 to 6 and 3a, 6a hold a, b; a static method yields "123a456b", any other yields
   * "123456".
   */
  private String getEnteredCode() {
    return etValidationCode1.getText().toString() +
        etValidationCode2.getText().toString() +
        etValidationCode3.getText().toString() +
        (etValidationCode3a.getVisibility() == View.VISIBLE ? etValidationCode3a.getText().toString() : "") +
        etValidationCode4.getText().toString() +
        etValidationCode5.getText().toString() +
        etValidationCode6.getText().toString() +
        (etValidationCode6a.getVisibility() == View.VISIBLE ? etValidationCode6a.getText().toString() : "");
  }

  /**
   * Uses the same order as getEnteredCode, skipping a hidden 3a. From field 6, focus moves only if
   * 6a is shown, and from 6a it stays put.
   */
  private void moveFocusToNextField() {
    if (etValidationCode1.hasFocus()) {
      etValidationCode2.requestFocus();
    } else if (etValidationCode2.hasFocus()) {
      etValidationCode3.requestFocus();
    } else if (etValidationCode3.hasFocus()) {
      if (etValidationCode3a.getVisibility() == View.VISIBLE) {
        etValidationCode3a.requestFocus();
      } else {
        etValidationCode4.requestFocus();
      }
    } else if (etValidationCode3a.hasFocus()) {
      etValidationCode4.requestFocus();
    } else if (etValidationCode4.hasFocus()) {
      etValidationCode5.requestFocus();
    } else if (etValidationCode5.hasFocus()) {
      etValidationCode6.requestFocus();
    } else if (etValidationCode6.hasFocus()) {
      if (etValidationCode6a.getVisibility() == View.VISIBLE)
        etValidationCode6a.requestFocus();
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  //
  // CALLBACKS
  //
  ///////////////////////////////////////////////////////////////////////////
  @OnClick(R.id.btn_continue)
  public void onContinueClick(View view) {
    // get entered code
    String validationCode = getEnteredCode();

    // An invalid code sends nothing and puts focus back on the first field.
    if (!isValidCode(validationCode)) {
      view = etValidationCode1;
      view.requestFocus();
    } else {
      // show loader
      showLoading(true);

      // The code travels as a Token with the stored credentials. Success returns as EmptyResponse
      // to onLoginVerified, and a rejected profile returns as InvalidProfileException.
      Token token = new Token();
      token.token = validationCode;

      // request login verification
      ApiEventBus.getInstance()
          .post(new LoginVerifyRequest(viewModel.getUsername(), viewModel.getPassword(), token));
    }
  }

  /**
   * Reads the method of the checked row, which onLoginOptionsLoaded checks programmatically before
   * it may call this with a null view.
   */
  @OnClick(R.id.btn_resend_code)
  public void onResendClick(View view) {
    // pick the selected option method
    LoginOption option = (LoginOption) lvValidationOptions.getAdapter()
        .getItem(lvValidationOptions.getCheckedItemPosition());

    // request the code to be sent again
    ApiEventBus.getInstance()
        .post(new ResendCodeRequest(option.method, viewModel.getUsername(), viewModel.getPassword()));
  }

  /**
   * Runs after every edit in any code field. Typing a character moves focus forward, while
   * clearing a field leaves focus where it is.
   */
  @OnTextChanged(value = {R.id.et_validation_code1, R.id.et_validation_code2, R.id.et_validation_code3,
      R.id.et_validation_code3a, R.id.et_validation_code4, R.id.et_validation_code5, R.id.et_validation_code6,
      R.id.et_validation_code6a}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void onAfterTextChanged(Editable editable) {
    if (!TextUtils.isEmpty(editable))
      moveFocusToNextField();

    // Continue's enabled state is recomputed from the whole joined code on each edit, so deleting
    // one character can disable it again.
    btnContinue.setEnabled(CollectionUtils.isLengthValid(getEnteredCode(), 6));
  }

  @OnFocusChange(value = {R.id.et_validation_code1, R.id.et_validation_code2, R.id.et_validation_code3,
      R.id.et_validation_code3a, R.id.et_validation_code4, R.id.et_validation_code5, R.id.et_validation_code6,
      R.id.et_validation_code6a})
  public void onFocusChange(EditText et, boolean hasFocus) {
    // The hint is cleared on focus and not restored when focus leaves.
    if (hasFocus)
      et.setHint("");
  }

  @OnItemClick(R.id.lv_validation_options)
  public void onItemClicked(int position) {
    LoginOption option = (LoginOption) lvValidationOptions.getAdapter().getItem(position);

    // focus code layout
    etValidationCode1.requestFocus();

    // Methods are matched by substring. A method containing "static" switches to eight-field
    // entry, one containing "sms" enables resend, and a method may match both or neither.
    if (option.method.contains("static")) {
      etValidationCode3a.setVisibility(View.VISIBLE);
      etValidationCode6a.setVisibility(View.VISIBLE);
    } else {
      etValidationCode3a.setVisibility(View.GONE);
      etValidationCode6a.setVisibility(View.GONE);
    }

    if (option.method.contains("sms")) {
      btnResendCode.setEnabled(true);
    } else {
      btnResendCode.setEnabled(false);
    }
  }

  @Subscribe
  public void onLoginOptionsLoaded(LoginOptions loginOptions) {
    // A failed response builds no list but still reaches the loader hide below.
    if (loginOptions.success) {
      ArrayList<LoginOption> optionsList = new ArrayList<>();
      // Stays true only when the primary, secondary and tertiary lists are all empty, because
      // quaternary entries never clear it. Example: only quaternary options present gives one row
      // and an immediate resend request for it.
      boolean shouldResendCode = true;
      if (!CollectionUtils.isEmpty(loginOptions.primaryOptions)) {
        // Only the first entry of each list is kept, so the list shows at most four rows.
        optionsList.add(loginOptions.primaryOptions.get(0));
        shouldResendCode = false;
      }
      if (!CollectionUtils.isEmpty(loginOptions.secondaryOptions)) {
        optionsList.add(loginOptions.secondaryOptions.get(0));
        shouldResendCode = false;
      }
      if (!CollectionUtils.isEmpty(loginOptions.tertiaryOptions)) {
        optionsList.add(loginOptions.tertiaryOptions.get(0));
        shouldResendCode = false;
      }
      if (!CollectionUtils.isEmpty(loginOptions.quaternaryOptions)) {
        optionsList.add(loginOptions.quaternaryOptions.get(0));
      }

      viewModel.setLoginOptions(optionsList);

      OptionsAdapter optionsAdapter = new OptionsAdapter<LoginOption>(v(),
          android.R.layout.simple_list_item_single_choice, viewModel.getLoginOptions()) {
        @Override
        protected CharSequence getTitle(LoginOption item) {
          return item.title;
        }
      };

      // Checking row 0 and then performing a click on it runs onItemClicked before any tap. Field
      // visibility and resend enablement then match the first option, and onResendClick finds a
      // checked row.
      lvValidationOptions.setAdapter(optionsAdapter);
      lvValidationOptions.setSelection(0);
      lvValidationOptions.setItemChecked(0, true);
      lvValidationOptions.performItemClick(lvValidationOptions.getSelectedView(), 0 , 0);

      // perform automatic code request if needed
      if (shouldResendCode) {
        onResendClick(null);
      }
    }

    // hide loader
    showLoading(false);
  }

  @Subscribe
  public void onLoginVerified(EmptyResponse response) {
    // hide loader
    showLoading(false);

    // navigate to login status
    loginScene.navigateToLoginStatus(viewModel.getUsername(), viewModel.getPassword(),
        viewModel.getProfileId(), viewModel.getAccountId());
  }

  @Subscribe
  public void onInvalidProfileException(InvalidProfileException exception) {
    // hide loader
    showLoading(false);

    // Only the description changes here, and the entered digits stay in their fields for another
    // attempt.
    tvDescription.setText(R.string.login_validation_exception);
  }
}
