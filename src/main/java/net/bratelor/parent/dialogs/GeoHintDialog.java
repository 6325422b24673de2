/*
 * Shows a hint in a non-cancelable AlertDialog with one OK button and a "do not show" checkbox.
 * Pressing OK with the box ticked stores the opt-out in AppSettings. Nothing is written when the
 * box is unticked, so this dialog never turns an earlier opt-out back off.
 */
package net.bratelor.parent.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import net.bratelor.library.dialog.SafeDialogFragment;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;

/**
 * Your geo hint dialog
 */
public class GeoHintDialog extends SafeDialogFragment
{
    /**
     * Assigned in onCreateDialog and read only when OK is pressed.
     */
    private CheckBox doNotShowCheckBox;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.parent_dialog_geo_hint, null);
        doNotShowCheckBox = (CheckBox) view.findViewById(R.id.cb_do_not_show);
        builder.setView(view)
               .setCancelable(false)
               .setPositiveButton(R.string.action_ok, (dialog, id) -> GeoHintDialog.this.onOkClicked(dialog, id));

        return builder.create();        // Create the AlertDialog object
    }

    private void onOkClicked(DialogInterface dialog, int id)
    {
        // Only a ticked box writes a value; an unticked box leaves the stored setting as it was.
        if (doNotShowCheckBox.isChecked())
        {
            AppSettings.INSTANCE.setNotShowGeoHint(true);
        }
    }
}
