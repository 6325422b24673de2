package net.bratelor.parent.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import net.bratelor.library.dialog.SafeDialogFragment;
import net.bratelor.parent.R;

/**
 * Rate us dialog with positive, negative and neutral choices.
 */
public class RateUsDialog extends SafeDialogFragment
{
    /** listener for feedback dialogs */
    RateUsListener listener;

    /**
     * Called when a fragment is first attached to its context (activity).
     * {@link #onCreate(Bundle)} will be called after this.
     */
    @Override
    public void onAttach(Activity aAttachedActivity)
    {
        super.onAttach(aAttachedActivity);

        try {
            // The activity is used as the listener only when none was set before; a listener
            // assigned earlier is kept.
            if (listener == null)
                listener = (RateUsDialog.RateUsListener) aAttachedActivity;

        } catch (ClassCastException exception) {

            // A failed cast is rethrown with the activity's name, so attaching to an activity
            // without RateUsListener fails at once.
            throw new ClassCastException(
                aAttachedActivity.toString() + " must implement RateUsDialogFragment");
        }
    }

    /**
     * Create dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle aSavedInstanceState)
    {
        // start builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // layout escolhido para o dialog
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Held so the click listeners below call the handlers of this fragment instance.
        final RateUsDialog rateDialog = this;

        // define layout e botoes
        final View dialogView = inflater.inflate(
                R.layout.parent_dialog_rate_us, null);

        // These buttons come from the custom layout, not the AlertDialog's own buttons, so each
        // handler has to dismiss the dialog itself.
        Button button = (Button) dialogView.findViewById(R.id.btn_rate_positive);

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rateDialog.onPositiveButtonClick(v);
            }
        });

        button = (Button) dialogView.findViewById(R.id.btn_rate_negative);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rateDialog.onNegativeButtonClick(v);
            }
        });

        button = (Button) dialogView.findViewById(R.id.btn_rate_neutral);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rateDialog.onNeutralButtonClick(v);
            }
        });

        builder.setView(dialogView);

        // create dialog
        return builder.create();
    }

    /**
     * Positive button to rate dialog clicked
     * @param aView view clicked
     */
    private void onPositiveButtonClick(View aView)
    {
        // The listener is notified before dismiss; with no listener the dialog still closes.
        if (listener != null)
            listener.onPositive();

        dismiss();
    }

    /**
     * Negative button to rate dialog clicked
     * @param aView view clicked
     */
    private void onNegativeButtonClick(View aView)
    {
        if (listener != null)
            listener.onNegative();

        dismiss();
    }

    /**
     * Neutral button to rate dialog clicked
     * @param aView view clicked
     */
    private void onNeutralButtonClick(View aView)
    {
        if (listener != null)
            listener.onNeutral();

        dismiss();
    }


    /**
     * Rate us listener interface
     */
    public interface RateUsListener
    {
        /**
         * Exactly one of these is called per click, and the dialog is then dismissed.
         */
        void onPositive();
        void onNegative();
        void onNeutral();
    }
}
