package net.bratelor.library.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.bratelor.library.R;
import net.bratelor.library.utils.helpers.CollectionUtils;

public class PinDialogFragment extends GenericDialogFragment<Void>
{
	public interface PinCallbacks extends GenericDialogFragment.BaseCallbacks
	{
		void onPinEntered(String pin, boolean valid);
		void onPinCancelled();

		default void onPinDismissed()
		{
		}
	}

	private PinEntryEditText pinEntry;
	/**
	 * Default 4, overwritten by arg_type from the arguments bundle when that key is present.
	 */
	private int pinLength = 4;

	/**
	 * Factory method
	 *
	 * @return instance
	 */
	public static PinDialogFragment newInstance(PinCallbacks callbacks, Bundle arguments)
	{
		PinDialogFragment fragment = new PinDialogFragment();
		fragment.callbacks = callbacks;
		fragment.g(arguments);

		return fragment;
	}

	@Override
	protected View decorateView(View view)
	{
		view = super.decorateView(view);

		// get argument with pin length
		Bundle args = q();
		if (args != null)
			pinLength = args.getInt("arg_type", pinLength);

		// initialize
		this.pinEntry = view.findViewById(R.id.dialog_et_pin);

		// callbacks
		this.pinEntry.requestFocus();
		this.pinEntry.setOnEditorActionListener(PinDialogFragment.this::onEditorAction);

		TextInputLayout pinLayout = view.findViewById(R.id.dialog_til_pin);
		// Entry limit and counter share pinLength, e.g. arg_type 6 allows six characters and
		// counts to 6.
		this.pinEntry.setMaxLength(pinLength);
		pinLayout.setCounterMaxLength(pinLength);

		return view;
	}

	/**
	 * Handles enter finalization on keyboard
	 *
	 * @param textView ctl
	 * @param actionId action
	 * @param event    event
	 * @return consumed
	 */
	private boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
	{
		// actionId and event are ignored: any editor action submits the pin.
		CollectionUtils.hideKeyboard((Context) v(), (View) textView);

		onPositiveClick();

		return true;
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
		return inflater.inflate(R.layout.dialog_pin, container, false);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// show soft input
		CollectionUtils.showKeyboard(j(), this.pinEntry);

		return view;
	}

	/**
	 * Notifies the callbacks of the entered pin
	 *
	 * @param result response
	 */
	@Override
	protected void notifyResult(Void result)
	{
		// pin is null when the entry was never found; the callback is still called.
		String pin = pinEntry != null ? pinEntry.getText().toString() : null;

		if (callbacks != null)
			((PinCallbacks) callbacks).onPinEntered(pin, isValidPin(pin));
	}

	@Override
	protected void notifyCancelled()
	{
		if (callbacks != null)
			((PinCallbacks) callbacks).onPinCancelled();
	}

	@Override
	protected void notifyDismissed()
	{
		if (this.callbacks != null)
			((PinCallbacks) this.callbacks).onPinDismissed();
	}

	private boolean isValidPin(String pin)
	{
		boolean valid = CollectionUtils.isValidPin(pin, pinLength);
		// The toast is a side effect, so every check of an invalid pin shows one.
		if (!valid)
			Toast.makeText(t(), R.string.invalid_pin_error, Toast.LENGTH_LONG).show();

		return valid;
	}
}
