package net.bratelor.library.fragments.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import net.bratelor.library.R;

/**
 * Generic dialog fragment
 */
public abstract class GenericDialogFragment<T> extends BaseDialogFragment
{
	/**
	 * Marker type; subclasses cast callbacks to their own interface.
	 */
	public interface BaseCallbacks
	{

	}

	/**
	 * type is arg_section_number from the arguments: -1 with no arguments, 0 if the key is
	 * missing.
	 */
	public interface ResultCallbacks<T> extends BaseCallbacks
	{
		void onResult(T result, int type);
		void onCancel(int type);
		void onDismiss(int type);
	}

	// callbacks
	protected BaseCallbacks callbacks;

	// texts
	protected String message;
	protected String title;

	/**
	 * Theme resource for AlertDialog.Builder; 0 or less uses the default theme.
	 */
	protected int genericId;

	/**
	 * Called when the fragment is attached to the parent.
	 *
	 * @param context environment
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// Callbacks set before attach are kept; otherwise the host context must implement
		// BaseCallbacks unless args set arg_is_fragment.
		if (this.callbacks == null)
		{
			boolean isFragment;

			Bundle args = q();
			if (args != null)
				isFragment = args.getBoolean("arg_is_fragment");
			else
				isFragment = false;

			// With arg_is_fragment true, callbacks stay null here, so every notify path checks for
			// null.
			if (!isFragment)
				try
				{
					this.callbacks = (BaseCallbacks) context;
				}
				catch (ClassCastException ce)
				{
					throw new ClassCastException(context.toString() + " must implement GenericDialogCallbacks for " + this.toString());
				}
		}
	}

	@Override
	public void a(Bundle savedInstanceState)
	{
		super.a(savedInstanceState);
		b(true);
	}

	/**
	 * Creates the dialog
	 *
	 * @param savedInstanceState bundle
	 * @return dialog
	 */
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View view;
		boolean setNegativeButton, setPositiveButton, setNeutralButton;

		Bundle arguments = q();

		// restore values
		if (savedInstanceState != null)
		{
			title = savedInstanceState.getString("arg_title");
			message = savedInstanceState.getString("arg_message");
			genericId = savedInstanceState.getInt("arg_generic_id");
		}
		else if (arguments != null)
		{
			// get title and message
			title = arguments.getString("arg_title");
			message = arguments.getString("arg_message");
			genericId = arguments.getInt("arg_generic_id");
		}

		// check if we need buttons or not
		if (arguments != null)
		{
			setPositiveButton = arguments.getBoolean("arg_positive_button", true);
			setNegativeButton = arguments.getBoolean("arg_negative_button", true);
			setNeutralButton = arguments.getBoolean("arg_neutral_button", false);
		}
		else
		{
			setPositiveButton = true;
			setNegativeButton = true;
			setNeutralButton = false;
		}

		// create the builder
		AlertDialog.Builder builder;
		if (genericId > 0)
			builder = new AlertDialog.Builder(t(), genericId);
		else
			builder = new AlertDialog.Builder(t());

		// create the view for the dialog
		view = createView(LayoutInflater.from(builder.a()), null);
		view = decorateView(view);

		// add the view
		if (view != null)
			builder.b(view);

		builder.a(title);
		builder.b(message);

		// the buttons get their own click listeners once the dialog is shown
		if (setPositiveButton)
			builder.a(R.string.action_ok, (di, i) -> { });

		if (setNegativeButton)
			builder.b(R.string.action_cancel, (di, i) -> { });

		if (setNeutralButton)
			builder.c(R.string.action_recovery, (di, i) -> { });

		// build it
		final AlertDialog dialog = builder.b();

		// listen for any kind of dialog event
		dialog.setOnShowListener((di) ->
		{
			// listen for positive button and do not close the dialog
			Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			// Replacing the listeners after show stops AlertDialog's automatic close on click;
			// closing is left to the click handlers.
			if (okButton != null)
				okButton.setOnClickListener(GenericDialogFragment.this::onPositiveButton);

			// listen for negative button to cancel the dialog
			Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			if (cancelButton != null)
				cancelButton.setOnClickListener(GenericDialogFragment.this::onNegativeButton);

			// listen for neutral button
			Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
			if (neutralButton != null)
				neutralButton.setOnClickListener(GenericDialogFragment.this::onNeutralButton);

			// listen for any kind of dismiss action
			dialog.setOnDismissListener(GenericDialogFragment.this::onDialogDismiss);
		});

		// get the final result
		return dialog;
	}

	/**
	 * Created view content processor
	 *
	 * @param view view
	 * @return view
	 */
	protected View decorateView(View view)
	{
		return view;
	}

	/**
	 * Creates the content view
	 *
	 * @param inflater  inflater
	 * @param container container
	 * @return view
	 */
	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	/**
	 * Handles the positive button action
	 */
	private void onPositiveButton(View view)
	{
		onPositiveClick();
	}

	/**
	 * Handles the negative button action
	 */
	private void onNegativeButton(View view)
	{
		onNegativeClick();
	}

	/**
	 * Handles the neutral button action
	 */
	private void onNeutralButton(View view)
	{
		onNeutralClick();
	}

	/**
	 * Handles dialog dismiss action
	 */
	private void onDialogDismiss(DialogInterface dialog)
	{
		onDismiss(dialog);
		notifyDismissed();
	}

	@Override
	public void b(Bundle outState)
	{
		// Keys match the argument keys, so onCreateDialog reads saved state and arguments alike.
		super.b(outState);

		// persist fields data
		outState.putString("arg_title", title);
		outState.putString("arg_message", message);
		outState.putInt("arg_generic_id", genericId);
	}

	/**
	 * Clears the callbacks
	 */
	@Override
	public void l()
	{
		super.l();
		this.callbacks = null;
	}

	/**
	 * Title setter
	 *
	 * @param title title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Callbacks setter
	 *
	 * @param callback callbacks
	 */
	public void setCallbacks(BaseCallbacks callback)
	{
		this.callbacks = callback;
	}

	/**
	 * Handles the positive click
	 */
	protected void onPositiveClick()
	{
		// Result is reported before h() runs, while subclasses can still read their input fields.
		notifyResult(null);
		h();
	}

	/**
	 * Handles the negative click
	 */
	protected void onNegativeClick()
	{
		notifyCancelled();
		h();
	}

	/**
	 * Handles the neutral click
	 */
	protected void onNeutralClick()
	{
		onNeutralAction();
		h();
	}

	/**
	 * Notifies the callbacks of the result
	 *
	 * @param result response
	 */
	protected void notifyResult(T result)
	{
		// -1 only without arguments; arguments lacking arg_section_number give 0.
		Bundle args = q();
		int type = -1;

		if (args != null)
			type = args.getInt("arg_section_number");

		// Callbacks that are not ResultCallbacks get nothing; subclasses override this to use
		// their own interfaces.
		if (this.callbacks != null && this.callbacks instanceof ResultCallbacks)
			((ResultCallbacks) this.callbacks).onResult(result, type);
	}

	/**
	 * Notify the callbacks the message has been cancelled
	 */
	protected void notifyCancelled()
	{
		Bundle args = q();
		int type = -1;

		if (args != null)
			type = args.getInt("arg_section_number");

		if (this.callbacks != null && this.callbacks instanceof ResultCallbacks)
			((ResultCallbacks) this.callbacks).onCancel(type);
	}

	/**
	 * Handles the neutral action
	 */
	protected void onNeutralAction()
	{
		Bundle args = q();

		if (args != null)
			args.getInt("arg_section_number");
	}

	/**
	 * Notify the callbacks the message has been dismissed
	 */
	protected void notifyDismissed()
	{
		Bundle args = q();
		int type = -1;

		if (args != null)
			type = args.getInt("arg_section_number");

		// Runs for every dismissal seen by the listener set on show, whatever closed the dialog.
		if (this.callbacks != null && this.callbacks instanceof ResultCallbacks)
			((ResultCallbacks) this.callbacks).onDismiss(type);
	}
}
