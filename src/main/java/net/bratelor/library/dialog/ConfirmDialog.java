/*
 * Shows a confirmation with only the title, message and buttons from the arguments, since
 * createView supplies no view. OK reports onConfirmed and Cancel reports onDeclined, each before
 * the dialog dismisses.
 */
package net.bratelor.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog that ask for confirmation
 */
public class ConfirmDialog extends BaseDialogFragment<Void> {

    public static ConfirmDialog newInstance(ConfirmDialogCallbacks callbacks, Bundle args) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCallbacks(callbacks);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void deliverResult(Void result) {
        // Assumes callbacks is a ConfirmDialogCallbacks; any other non-null BaseCallbacks makes
        // this cast throw ClassCastException.
        if (callbacks != null) {
            ((ConfirmDialogCallbacks) callbacks).onConfirmed();
        }
    }

    @Override
    public void deliverCancel() {
        if (callbacks != null) {
            ((ConfirmDialogCallbacks) callbacks).onDeclined();
        }
    }

    public void setConfirmCallbacks(ConfirmDialogCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public interface ConfirmDialogCallbacks extends BaseCallbacks {
        void onConfirmed();

        void onDeclined();
    }
}
