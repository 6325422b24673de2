/*
 * Collects a login and password, with the login prefilled from the arguments and focus on the
 * password field. OK delivers both strings with a validity flag, Cancel reports onSignInCancelled,
 * and the neutral button, when the arguments enable it, reports onForgotPassword; each then closes
 * the dialog. Credentials count as valid only if the login is a valid email equal to the prefilled
 * one and the password is non-empty.
 */
package net.bratelor.library.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import net.bratelor.library.R;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * Generic dialog for Sign In Credentials entering
 */
public class SignInDialog extends BaseDialogFragment<Void> {

    private EditText loginField;
    private EditText passwordField;
    /**
     * Address taken from arg_email; validation requires the entered login to match it exactly.
     */
    private String email;

    public static SignInDialog newInstance(SignInDialogCallbacks callbacks, Bundle args) {
        SignInDialog dialog = new SignInDialog();
        dialog.setCallbacks(callbacks);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected View decorateView(View view) {
        view = super.decorateView(view);
        Bundle bundle = getArguments();
        if (bundle != null) email = bundle.getString("arg_email");
        loginField = view.findViewById(R.id.dialog_et_login);
        loginField.setText(email);
        passwordField = view.findViewById(R.id.dialog_et_password);
        passwordField.requestFocus();
        return view;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_sign_in, container, false);
    }

    @Override
    protected void deliverResult(Void object) {
        String login = null;
        String password = null;

        // Both fields come from decorateView; if either is missing, both values stay null and are
        // still validated and delivered.
        if (loginField != null && passwordField != null) {
            login = loginField.getText().toString();
            password = passwordField.getText().toString();
        }
        if (callbacks != null) ((SignInDialogCallbacks) callbacks).onCredentialsSubmitted(login, password, validateCredentials(login, password));
    }

    @Override
    protected void deliverCancel() {
        if (callbacks != null) ((SignInDialogCallbacks) callbacks).onSignInCancelled();
    }

    @Override
    protected void onSectionSelected() {
        if (callbacks != null) ((SignInDialogCallbacks) callbacks).onForgotPassword();
    }

    private boolean isEmailValid(String email) {
        // Editing the prefilled login to any other address, however well-formed, makes the
        // credentials invalid.
        return LibraryHelper.isValidEmail(email) && TextUtils.equals(email, this.email);
    }

    private boolean validateCredentials(String email, String password) {
        boolean isValidEmail = isEmailValid(email);
        boolean isValidPassword = !TextUtils.isEmpty(password);

        // Only one toast is shown: a bad email is reported before, and instead of, an empty
        // password.
        if (!isValidEmail) {
            Toast.makeText(getContext(), R.string.invalid_email_error, Toast.LENGTH_LONG).show();
        } else if (!isValidPassword) {
            Toast.makeText(getContext(), R.string.invalid_password_error, Toast.LENGTH_LONG).show();
        }

        return isValidEmail && isValidPassword;
    }

    public void setSignInCallbacks(SignInDialogCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Sign In Credentials callbacks
     */
    public interface SignInDialogCallbacks extends BaseCallbacks {
        void onSignInCancelled();
        void onForgotPassword();
        void onCredentialsSubmitted(String email, String password, boolean isValidCredentials);
    }

}
