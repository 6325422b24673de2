package net.bratelor.library.fragments.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends AppCompatDialogFragment
{
	@Override
	public void a(FragmentManager fm, String tag)
	{
		// Any IllegalStateException from super.a is swallowed, so the caller gets no sign it
		// failed.
		try
		{
			super.a(fm, tag);
		}
		catch (IllegalStateException ignored)
		{

		}
	}

	/**
	 * Check if the activity and fragment are valid
	 *
	 * @return valid
	 */
	protected boolean isActivityValid()
	{
		// check if activity is valid
		Activity activity = v();
		if (activity == null)
			return false;

		// Any one of the four conditions makes the dialog invalid, including a pending
		// configuration change.
		return !(r() || activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations());

	}
}
