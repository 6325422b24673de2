/*
 * Asks for an email and password in the dialog_sign_in layout, with the login field prefilled from
 * arg_email. A positive click runs the base onPositiveClick, which calls notifyResult. That method
 * reads both fields, validates them and passes the text and a match flag to onSignIn. A negative
 * click maps to onSignInCancelled and the neutral button to onNeutralPressed. Each path casts the
 * callbacks to SignInCallbacks.
 */
package net.bratelor.library.fragments.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import net.bratelor.library.R;
import net.bratelor.library.utils.helpers.CollectionUtils;

public class SignInDialogFragment extends GenericDialogFragment<Void>
{
	public interface SignInCallbacks extends GenericDialogFragment.BaseCallbacks
	{
		void onNeutralPressed();
		void onSignInCancelled();
		void onSignIn(String email, String password, boolean match);
	}

	private EditText loginField;
	private EditText passwordField;

	/**
	 * Holds arg_email, or null when that key is absent; in that case typed text never equals it,
	 * so validation fails.
	 */
	private String email;

	/**
	 * Factory method
	 *
	 * @return instance
	 */
	public static SignInDialogFragment newInstance(SignInCallbacks callbacks, Bundle arguments)
	{
		SignInDialogFragment fragment = new SignInDialogFragment();

		fragment.callbacks = callbacks;
		fragment.g(arguments);

		return fragment;
	}

	@Override
	protected View decorateView(View view)
	{
		view = super.decorateView(view);

		// get email from arguments
		Bundle args = q();
		if (args != null)
			email = args.getString("arg_email");

		// initialize
		this.loginField = view.findViewById(R.id.dialog_et_login);
		this.loginField.setText(email);

		this.passwordField = view.findViewById(R.id.dialog_et_password);
		// Focus goes to the password because the login is already filled in.
		this.passwordField.requestFocus();

		return view;
	}

	/**
	 * Creates the content view
	 *
	 * @param inflater  inflater
	 * @param container container
	 * @return main view
	 */
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container)
	{
		return inflater.inflate(R.layout.dialog_sign_in, container, false);
	}

	/**
	 * Notifies the callbacks of the entered credentials
	 *
	 * @param result response
	 */
	@Override
	protected void notifyResult(Void result)
	{
		String email = null;
		String password = null;

		// The fields are null until decorateView has run; onSignIn then receives null for both.
		if (this.loginField != null && this.passwordField != null)
		{
			// get the email and password
			email = this.loginField.getText().toString();
			password = this.passwordField.getText().toString();
		}

		// validateCredentials, and so any toast, runs only when callbacks are set.
		if (this.callbacks != null)
			((SignInCallbacks) this.callbacks).onSignIn(email, password, validateCredentials(email, password));
	}

	@Override
	protected void notifyCancelled()
	{
		if (this.callbacks != null)
			((SignInCallbacks) this.callbacks).onSignInCancelled();
	}

	@Override
	protected void onNeutralAction()
	{
		if (this.callbacks != null)
			((SignInCallbacks) this.callbacks).onNeutralPressed();
	}

	/**
	 * Validates the received login value
	 *
	 * @param email email
	 * @return result
	 */
	private boolean isValidEmail(String email)
	{
		return (CollectionUtils.isValidEmail(email) && TextUtils.equals(email, this.email));
	}

	/**
	 * Validates the credentials
	 *
	 * @param email    email
	 * @param password password
	 * @return result
	 */
	private boolean validateCredentials(String email, String password)
	{
		boolean validEmail = isValidEmail(email);
		boolean nonEmptyPassword = !TextUtils.isEmpty(password);

		// At most one toast is shown; an email failure hides an empty password.
		if (!validEmail)
			Toast.makeText(t(), R.string.invalid_email_error, Toast.LENGTH_LONG).show();
		else if (!nonEmptyPassword)
			Toast.makeText(t(), R.string.invalid_password_error, Toast.LENGTH_LONG).show();

		return (validEmail && nonEmptyPassword);
	}

	/**
	 * Narrows the base setter so the SignInCallbacks casts below hold.
	 */
	public void setCallbacks(SignInCallbacks callbacks)
	{
		this.callbacks = callbacks;
	}
}
