/*
 * Asks the user to rate the app with three choices: positive and negative buttons inside the
 * inflated layout, and the dialog's own negative button for a later reminder. Each choice is
 * reported to a RateAppListener, which onAttach takes from the host activity unless one was
 * already set. The layout buttons dismiss the dialog explicitly, while the reminder button closes
 * through AlertDialog's default dismissal after its handler runs.
 */
package net.bratelor.parent.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import net.bratelor.library.dialog.SafeDialogFragment;
import net.bratelor.parent.R;

/**
 * Love app dialog
 */
public class RateAppDialog extends SafeDialogFragment
{
    /**
     * Package-visible so it can be set before attach; onAttach fills it only while it is null.
     */
    RateAppListener listener;

    public interface RateAppListener
    {
        void onRatePositive();
        void onRateNegative();
        void onRemindLater();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        if (listener == null)
        {
            try
            {
                listener = (RateAppListener)activity;
            }
            catch (ClassCastException e)
            {
                // A host activity that does not implement RateAppListener fails at attach time.
                throw new ClassCastException(activity.toString() + " must implement LoveAppDialogListener");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.parent_dialog_love_app, null);
        Button btnNegative = (Button)view.findViewById(R.id.btn_rate_negative);
        // These buttons belong to the inflated layout, not to the AlertDialog, so their handlers
        // must dismiss the dialog themselves.
        btnNegative.setOnClickListener(this::onNegativeClicked);
        Button btnPositive = (Button)view.findViewById(R.id.btn_rate_positive);
        btnPositive.setOnClickListener(this::onPositiveClicked);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view)
               // Add action buttons
               .setNegativeButton(R.string.parent_rate_popup_action_remind, RateAppDialog.this::onRemindClicked);

        return builder.create();
    }

    // handle events

    private void onNegativeClicked(View view)
    {
        if (listener != null)
        {
            listener.onRateNegative();
        }
        // Dismisses even when no listener is set, so the dialog never stays open after an answer.
        dismiss();
    }

    private void onPositiveClicked(View view)
    {
        if (listener != null)
        {
            listener.onRatePositive();
        }
        dismiss();
    }

    /**
     * AlertDialog closes itself after this handler, so no dismiss call is needed here.
     */
    private void onRemindClicked(DialogInterface dialog, int id)
    {
        if (listener != null)
        {
            listener.onRemindLater();
        }
    }
}
