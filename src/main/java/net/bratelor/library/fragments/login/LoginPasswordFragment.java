/*
 * Takes the password for the email held in LoginViewModel and posts a LoginRequest carrying both
 * on ApiEventBus. Continue, or any keyboard action on the field, checks only that the password is
 * not empty before posting. The LoginStatus reply, received while registered between m() and n(),
 * opens the account screen or the setup screen and saves the email to LibraryData, where
 * LoginFragment reads it back to pre-fill the next login. A failed status or an
 * InvalidProfileException reply shows the failure text in the description instead of navigating.
 * The forgot button opens password recovery for the same email.
 */
package net.bratelor.library.fragments.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import net.bratelor.library.api.parent.models.LoginStatus;
import net.bratelor.library.api.parent.models.Token;
import net.bratelor.library.api.parent.requests.LoginRequest;
import net.bratelor.library.scenes.login.LoginNavigator;
import net.bratelor.library.scenes.login.LoginViewModel;
import net.bratelor.library.utils.helpers.CollectionUtils;

public class LoginPasswordFragment extends LoginBaseFragment {
    private LoginViewModel viewModel;
    private LoginNavigator navigator;
    /**
     * Set to true when the view comes from saved state and reset in m().
     */
    private boolean restored;

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    public static LoginPasswordFragment newInstance(Bundle args) {
        LoginPasswordFragment fragment = new LoginPasswordFragment();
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
        return inflater.inflate(R.layout.fragment_login_password, container, false);
    }

    @Override
    public void a(View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        if (savedInstanceState != null) {
            this.restored = true;
        }
    }

    @Override
    public void m() {
        super.m();
        ApiEventBus.getInstance().register(this);
        // Syncs the button with the current field contents, such as a restored password.
        btnContinue.setEnabled(!TextUtils.isEmpty(etPassword.getText()));
        if (this.restored) {
            this.restored = false;
        }
    }

    @Override
    public void n() {
        super.n();
        ApiEventBus.getInstance().unregister(this);
    }

    private boolean validate(String password) {
        etPassword.setError(null);
        // Only emptiness is checked here, so for example a one-character password passes and is
        // sent to the server.
        if (TextUtils.isEmpty(password)) {
            etPassword.setError(b(R.string.invalid_password_error));
            return false;
        }
        return true;
    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged(Editable editable) {
        // Enables continue as soon as the field has one character and disables it when emptied.
        btnContinue.setEnabled(!TextUtils.isEmpty(editable));
    }

    @OnEditorAction(R.id.et_password)
    public boolean onEditorActionPassword(TextView v, int actionId, KeyEvent event) {
        // Every action id, with or without a KeyEvent, is taken as submit: the keyboard is hidden
        // and onContinueClick runs with this field as the view.
        CollectionUtils.hideKeyboard(v(), v);
        onContinueClick(v);
        return true;
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        String password = etPassword.getText().toString();
        View focusView = null;
        boolean cancel = false;
        if (!validate(password)) {
            focusView = etPassword;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showProgress(true);

            // make api request
            viewModel.setPassword(password);
            // The token pairs the email saved by LoginFragment with the password just stored, both
            // read back from the view model.
            Token tk = new Token();
            tk.username = viewModel.getEmail();
            tk.password = viewModel.getPassword();
            ApiEventBus.getInstance().post(new LoginRequest(tk));
        }
    }

    @OnClick(R.id.btn_forgot)
    public void onForgotClick(View view) {
        // Uses the email held in the view model, not anything typed on this screen.
        navigator.openForgotPassword(viewModel.getEmail());
    }

    @Subscribe
    public void onStatusLoaded(LoginStatus status) {
        showProgress(false);

        if (status.success) {
            // hasAccount wins over needsSetup; if neither is set nothing opens, although the email
            // below is still saved.
            if (status.hasAccount) {
                navigator.openAccount(status.token, status.profileId, viewModel.getEmail(), viewModel.getPassword());
            } else if (status.needsSetup) {
                navigator.openSetup(status.token, status.profileId, viewModel.getEmail(), viewModel.getPassword());
            }

            // Saved only on success, so the email screen pre-fills with the last address that
            // logged in.
            LibraryData.INSTANCE.setAuthEmail(viewModel.getEmail());

        } else {
            // Failure leaves the user on this screen with the message shown in the description
            // text.
            tvDescription.setText(R.string.login_password_failed);
        }
    }

    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        showProgress(false);
        // Handled like a failed login, replacing the description with the failure text.
        tvDescription.setText(R.string.login_password_failed);
    }
}
