package net.bratelor.library.dialog;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * DialogFragment that prevents issues of 'can not perform this action after onSaveInstanceState' before App is closed
 */
public class SafeDialogFragment extends AppCompatDialogFragment {

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Any IllegalStateException from the super call is dropped, and the caller is not told
            // whether the call took effect.
            super.show(fragmentManager, tag);
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * True only while an activity is attached, its state is not yet saved, and it is not
     * destroyed, finishing or changing configuration.
     */
    protected boolean canShowDialog() {
        Activity activity = getActivity();
        if (activity == null) return false;
        return !isStateSaved() && !activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations();
    }
}
