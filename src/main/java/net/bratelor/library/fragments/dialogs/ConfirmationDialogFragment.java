/*
 * Shows a yes or no dialog with only the title and message set up by GenericDialogFragment,
 * because createView supplies no content. A positive click calls onConfirm and a negative click
 * calls onCancel, in place of the ResultCallbacks path. Dismissal still goes through the base
 * notifyDismissed, which reaches only ResultCallbacks.
 */
package net.bratelor.library.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ConfirmationDialogFragment extends GenericDialogFragment<Void>
{
    public interface ConfirmationCallbacks extends BaseCallbacks
    {
        void onConfirm();
        void onCancel();
    }

    /**
     * Factory method
     *
     * @return instance
     */
    public static ConfirmationDialogFragment newInstance(ConfirmationCallbacks callback, Bundle arguments)
    {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        fragment.callbacks = callback;
        fragment.g(arguments);

        return fragment;
    }

    /**
     * Notifies the callbacks the action has been confirmed
     *
     * @param result response
     */
    @Override
    protected void notifyResult(Void result)
    {
        // Casts to ConfirmationCallbacks, so callbacks set through the base setCallbacks or
        // onAttach must implement it or a ClassCastException follows.
        if (callbacks != null)
            ((ConfirmationCallbacks)callbacks).onConfirm();
    }

    @Override
    protected void notifyCancelled()
    {
        if (callbacks != null)
            ((ConfirmationCallbacks)callbacks).onCancel();
    }

    public void setConfirmCallbacks(ConfirmationCallbacks callback)
    {
        this.callbacks = callback;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container)
    {
        // With a null view, the base dialog adds no custom content.
        return null;
    }
}
