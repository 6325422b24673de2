/*
 * Collects a subject and a message in an AlertDialog built from a layout with two text fields, and
 * hands them to a FeedbackListener. Unless a listener was set beforehand, onAttach casts the host
 * activity to that interface. Send passes the text on only when the message is non-empty;
 * otherwise it puts an error on the message field. Cancel just notifies the listener. Both are
 * AlertDialog buttons, so the dialog closes after either handler runs, as AlertDialog does by
 * default.
 */
package net.bratelor.parent.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import net.bratelor.library.dialog.SafeDialogFragment;
import net.bratelor.parent.R;

/**
 * Feedback dialog to collect user feedback on app
 */
public class FeedbackDialog extends SafeDialogFragment
{
    EditText subjectInput;
    EditText bodyInput;
    /**
     * Package-visible so it can be set before attach; onAttach fills it only while it is still
     * null.
     */
    FeedbackListener listener;

    public interface FeedbackListener
    {
        void onFeedbackSubmitted(String reason, String message);
        void onFeedbackCancelled();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        if (listener == null)
        {
            try
            {
                listener = (FeedbackListener)activity;
            }
            catch (ClassCastException e)
            {
                // A host activity that does not implement FeedbackListener fails here at attach
                // time, not later at the first click.
                throw new ClassCastException(activity.toString() + " must implement FeedbackDialogListener");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.parent_dialog_feedback, null);
        subjectInput = (EditText)view.findViewById(R.id.dialog_et_subject);
        bodyInput = (EditText)view.findViewById(R.id.dialog_et_body);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view)
                // Add action buttons
                .setPositiveButton(R.string.parent_rate_popup_action_send, this::onSendClicked)
                .setNegativeButton(R.string.action_cancel, (dialog, id) -> FeedbackDialog.this.onCancelClicked(dialog, id));

        return builder.create();
    }

    // handle events

    private void onSendClicked(DialogInterface dialog, int id)
    {
        if (listener != null)
        {
            // Both stay null if the fields were never found; validateBody then treats the null
            // message as empty and rejects it.
            String subject = null;
            String message = null;
            if (subjectInput != null && bodyInput != null)
            {
                subject = subjectInput.getText().toString();
                message = bodyInput.getText().toString();
            }
            // The subject is not checked, so it may be empty; only the message decides whether
            // feedback is sent.
            if (validateBody(message))
            {
                listener.onFeedbackSubmitted(subject, message);
            }
            else
            {
                // Moves focus to the field that validateBody has just marked with an error.
                bodyInput.requestFocus();
            }
        }
    }

    private void onCancelClicked(DialogInterface dialog, int id)
    {
        if (listener != null)
        {
            listener.onFeedbackCancelled();
        }
    }

    // validation

    private boolean validateBody(String message)
    {
        // Clears any earlier error first, so a corrected message does not keep the old mark.
        bodyInput.setError(null);
        // TextUtils.isEmpty is true for null and "", but a message of only spaces, such as " ",
        // passes.
        if (TextUtils.isEmpty(message))
        {
            bodyInput.setError(getString(R.string.invalid_message_error));
            return false;
        }
        return true;
    }

}
