/*
 * Collects a six-part code, sends it with the registration profile as an account request over the
 * event bus, and reacts to the bus replies. Each edit in a code field moves focus forward and
 * checks again whether the joined code is long enough to enable the continue button. A click
 * builds an Account from the profile data in the activity-scoped view model and posts it. Replies
 * arrive only while the fragment is registered, between onStart and onStop. A successful
 * AccountStatus leads to a credentials post, a later Account stores the user hash and hands the
 * profile to module selection, and failures reset the view and show an error.
 */
package net.bratelor.lagoon2.fragments.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.TimeZone;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidAccountException;
import net.bratelor.api.locker.models.Account;
import net.bratelor.api.locker.payloads.AccountHolderPayload;
import net.bratelor.api.locker.payloads.CredentialsPayload;
import net.bratelor.api.models.AccountStatus;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * Last step of registration. The user types a code into six fields, and the code is sent with the
 * profile held in the shared view model. When the account is accepted, the same credentials are
 * posted, then the module selection opens and this step closes.
 */
public class UserValidationFragment extends BaseBindingFragment {

    /**
     * Read in order from one to six by getValidationCode, and moved through in the same order by
     * moveFocusToNextField.
     */
    @BindView(R.id.et_validation_code1) EditText etValidationCode1;
    @BindView(R.id.et_validation_code2) EditText etValidationCode2;
    @BindView(R.id.et_validation_code3) EditText etValidationCode3;
    @BindView(R.id.et_validation_code4) EditText etValidationCode4;
    @BindView(R.id.et_validation_code5) EditText etValidationCode5;
    @BindView(R.id.et_validation_code6) EditText etValidationCode6;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.btn_continue) Button btnContinue;

    /**
     * Taken from the activity's ViewModelProvider, so every fragment of the same activity that
     * asks for RegisterViewModel gets this instance and its profile data.
     */
    private RegisterViewModel viewModel;
    private RegisterNavigator navigator;
    /**
     * Set when the view is rebuilt from saved state, and cleared again in the next onStart.
     */
    private boolean restoringState;

    public static UserValidationFragment newInstance(Bundle args) {
        UserValidationFragment fragment = new UserValidationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are built here, before onViewCreated reads profile data and before any click or bus
        // reply can use them.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_login_validation, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(savedInstanceState != null) {
            restoringState = true;
        }

        tvTitle.setText(null);
        // The email is put into the format string first and the result is then parsed as HTML, so
        // markup in the string resource is shown as styling.
        tvDescription.setText(Html.fromHtml(String.format(getString(R.string.user_validation_description), viewModel.getProfileData().email)));
        btnContinue.setText(R.string.action_next);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needed for the Subscribe methods below to receive replies; because onStop unregisters, a
        // reply posted while the fragment is stopped does not reach it.
        EventBus.getInstance().register(this);
        if(restoringState) {
            restoringState = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    private boolean isCodeComplete(String code) {
        // Same check that onAfterTextChanged uses to enable the button, applied again at click
        // time.
        return LibraryHelper.hasMinLength(code, 6);
    }

    private String getValidationCode() {
        // Empty fields add nothing, so digits 1, 2, empty, 4, 5, 6 join to "12456", five
        // characters, and the gap is not kept.
        return etValidationCode1.getText().toString() + etValidationCode2.getText().toString() + etValidationCode3.getText().toString() +
                etValidationCode4.getText().toString() + etValidationCode5.getText().toString() + etValidationCode6.getText().toString();
    }

    private void moveFocusToNextField() {
        // Advances by whichever field holds focus, not by the field that changed; from the sixth
        // field, or when no field has focus, focus stays where it is.
        if (etValidationCode1.hasFocus()) {
            etValidationCode2.requestFocus();
        } else if (etValidationCode2.hasFocus()) {
            etValidationCode3.requestFocus();
        } else if (etValidationCode3.hasFocus()) {
            etValidationCode4.requestFocus();
        } else if (etValidationCode4.hasFocus()) {
            etValidationCode5.requestFocus();
        } else if (etValidationCode5.hasFocus()) {
            etValidationCode6.requestFocus();
        }
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        String code = getValidationCode();
        // An incomplete code is dropped without any message or state change.
        if (!isCodeComplete(code)) {
            // an incomplete code is not sent
        } else {
            // The view stays in loading state until a reply handler sets RESPONSE.
            updateViewState(Resource.Status.LOADING);
            Account account = new Account();
            account.firstName = viewModel.getProfileData().firstName;
            account.lastName = viewModel.getProfileData().lastName;
            account.email = viewModel.getProfileData().email;
            account.password = viewModel.getProfileData().password;
            // Only the language part of the locale is sent, such as "en", together with the zone
            // ID of the device default.
            account.locale = Locale.getDefault().getLanguage();
            account.timezone = TimeZone.getDefault().getID();
            account.redirectSuccess = "/emailconfirm.html";
            account.verificationCode = code;

            // The reply comes back on the bus as AccountStatus, Account or
            // InvalidAccountException, and the Subscribe methods below handle it.
            EventBus.getInstance().post(new AccountHolderPayload(account));
        }
    }

    @OnTextChanged(value = {R.id.et_validation_code1, R.id.et_validation_code2, R.id.et_validation_code3,
            R.id.et_validation_code4, R.id.et_validation_code5, R.id.et_validation_code6}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged(Editable s) {
        // Focus moves only when the changed text is non-empty, so deleting a character leaves
        // focus where it is.
        if (!TextUtils.isEmpty(s)) {
            moveFocusToNextField();
        }
        // Evaluated after every edit in any field, so clearing one field disables the button
        // again.
        btnContinue.setEnabled(LibraryHelper.hasMinLength(getValidationCode(), 6));
    }

    @OnFocusChange({R.id.et_validation_code1, R.id.et_validation_code2, R.id.et_validation_code3,
            R.id.et_validation_code4, R.id.et_validation_code5, R.id.et_validation_code6})
    public void onFocusChange(EditText editText, boolean focus) {
        if (focus) {
            // The hint is cleared on focus and never put back when focus leaves.
            editText.setHint("");
        }
    }

    @Subscribe
    public void onAccountValidated(AccountStatus status) {
        // On success the view stays in loading state while the credentials are posted; the Account
        // that follows reaches onAccountLoaded.
        if (status.isCreatedOrSuccess()) {
            EventBus.getInstance().post(new CredentialsPayload(viewModel.getProfileData().email, viewModel.getProfileData().password));
        } else {
            updateViewState(Resource.Status.RESPONSE);
            Toast.makeText(getActivity(), getString(R.string.login_validation_exception), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onAccountLoaded(Account account) {
        updateViewState(Resource.Status.RESPONSE);
        // The profile gets the server's user hash and profile ID 0 before it is passed on to
        // module selection.
        viewModel.getProfileData().userHash = account.userHash;
        viewModel.getProfileData().profileId = 0;

        navigator.openModuleSelection(viewModel.getProfileData());
        // This step closes; the module selection goes on from here.
        getActivity().finish();
    }

    @Subscribe
    public void onInvalidAccountException(InvalidAccountException e) {
        // The error replaces the description text that showed the email.
        updateViewState(Resource.Status.RESPONSE);
        tvDescription.setText(R.string.login_validation_exception);
    }
}
