/*
 * Asks for the user's email, pre-filled from the email stored in LibraryData, and checks it with
 * the server. The continue button is enabled only while CollectionUtils accepts the text as an
 * email; pressing it or the keyboard action validates again, stores the email in the shared
 * LoginViewModel and posts EmailVerifyRequest on ApiEventBus. The RequestStatus reply, received
 * while the fragment is registered between m() and n(), decides between the password screen and
 * registration, and an InvalidProfileException reply shows a toast. LoginPasswordFragment later
 * reads the email stored here.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.squareup.otto.Subscribe;

import net.bratelor.library.LibraryData;
import net.bratelor.library.R;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.parent.models.RequestStatus;
import net.bratelor.library.api.parent.requests.EmailVerifyRequest;
import net.bratelor.library.scenes.login.LoginNavigator;
import net.bratelor.library.scenes.login.LoginViewModel;
import net.bratelor.library.utils.helpers.BrowserUtils;
import net.bratelor.library.utils.helpers.CollectionUtils;

public class LoginFragment extends LoginBaseFragment {
    private LoginViewModel viewModel;
    private LoginNavigator navigator;
    /**
     * Set to true when the view comes from saved state and reset in m().
     */
    private boolean restored;

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    public static LoginFragment newInstance(Bundle args) {
        LoginFragment fragment = new LoginFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);
        this.viewModel = ViewModelProviders.of(this.v()).get(LoginViewModel.class);
        this.navigator = new LoginNavigator(this.v());
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void a(View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // Pre-filling happens only on a fresh view, so text restored from saved state is left
        // alone.
        if (savedInstanceState != null) {
            this.restored = true;
        } else {
            // An email the user has already typed is not replaced by the stored one.
            if (TextUtils.isEmpty(etEmail.getText())) {
                etEmail.setText(LibraryData.INSTANCE.getAuthEmail());
            }
        }
    }

    @Override
    public void m() {
        super.m();
        ApiEventBus.getInstance().register(this);
        // Recomputed here so a pre-filled or restored address enables the button without any
        // typing.
        btnContinue.setEnabled(CollectionUtils.isValidEmail(etEmail.getText().toString()));
        if (this.restored) {
            this.restored = false;
        }
    }

    @Override
    public void n() {
        super.n();
        ApiEventBus.getInstance().unregister(this);
    }

    private boolean validate(String value) {
        etEmail.setError(null);
        if (!CollectionUtils.isValidEmail(value)) {
            etEmail.setError(b(R.string.invalid_login_error));
            return false;
        }
        return true;
    }

    @OnEditorAction(R.id.et_email)
    public boolean onEditorActionEmail(TextView v, int actionId) {
        // Any editor action id is handled as a submit: the keyboard is hidden and the continue
        // logic runs; returning true marks the action as consumed.
        CollectionUtils.hideKeyboard(v(), v);
        onContinueClick(v);
        return true;
    }

    @OnTextChanged(value = R.id.et_email, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged(Editable editable) {
        // Uses the same email check as validate(), so an enabled button normally leads to a
        // request being posted.
        btnContinue.setEnabled(CollectionUtils.isValidEmail(editable));
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        String email = etEmail.getText().toString();
        View focusView = null;
        boolean cancel = false;
        if (!validate(email)) {
            focusView = etEmail;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgress(true);
            // make api request
            viewModel.setEmail(email);
            ApiEventBus.getInstance().post(new EmailVerifyRequest(email));
        }
    }

    @Subscribe
    public void onVerificationLoaded(RequestStatus status) {
        showProgress(false);

        // Goes to the password screen only when the request succeeded and BrowserUtils does not
        // ask to skip the password; a failed status or a skip both lead to registration.
        if (status.isSuccess() && !BrowserUtils.shouldSkipPassword(v())) {
            navigator.openPassword(viewModel.getEmail());
        } else {
            navigator.openRegistration();
        }
    }

    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        // Hides the progress shown by onContinueClick, since this reply replaces the RequestStatus
        // one.
        showProgress(false);
        Toast.makeText(v(), b(R.string.invalid_user_exception), Toast.LENGTH_LONG).show();
    }
}
