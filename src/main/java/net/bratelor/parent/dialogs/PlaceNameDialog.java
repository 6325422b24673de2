/*
 * Asks for a place name and one of eleven place types from a radio group in an AlertDialog, and
 * returns them to a PlaceNameListener. The factory chosen sets create or edit mode. Type strings
 * and radio ids are mapped both ways, and HOME is the fallback for unknown values in either
 * direction. The builder's buttons get empty handlers, and the real Save and Cancel handlers are
 * attached once the dialog is shown, so an invalid name keeps it open. Type and name survive
 * recreation through onSaveInstanceState under the same keys as the arguments. Validation rejects
 * empty names and, only when no existing name was passed, any name equal to an entry of the
 * domains list.
 */
package net.bratelor.parent.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.Serializable;
import java.util.List;

import net.bratelor.library.dialog.SafeDialogFragment;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

/**
 * Dialog for place name
 */
public class PlaceNameDialog extends SafeDialogFragment
{
    private EditText placeNameInput;
    private RadioGroup placeTypeGroup;
    /**
     * Set only by the factories, with no onAttach fallback; while it is null, Save and Cancel
     * still dismiss but notify no one.
     */
    PlaceNameListener listener;
    public interface PlaceNameListener
    {
        void onPlaceSaved(String type, String name, boolean isNew);
        void onPlaceCancelled();
    }

    /**
     * This is edit mode (isNew is false). A non-null existingName under "arg_message" turns off the
     * duplicate-name check in validateName. The domains list must be a Serializable List or the
     * cast throws.
     */
    public static PlaceNameDialog newInstance(PlaceNameListener listener, List<String> domains, String existingType, String existingName)
    {
        PlaceNameDialog dialog = new PlaceNameDialog();
        dialog.listener = listener;
        Bundle args = new Bundle();
        // A null existingType selects HOME. A null existingName leaves the duplicate check on even
        // in this edit mode.
        args.putString("arg_type", existingType);
        args.putString("arg_message", existingName);
        args.putBoolean("arg_is_new", false);
        args.putSerializable("arg_domains_list", (Serializable) domains);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * This is create mode (isNew is true). With no type or name, the type defaults to HOME and the name is checked
     * against domains.
     */
    public static PlaceNameDialog newInstanceForDomains(PlaceNameListener listener, List<String> domains)
    {
        PlaceNameDialog dialog = new PlaceNameDialog();
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putBoolean("arg_is_new", true);
        // No "arg_type" or "arg_message" is stored, so the dialog starts with HOME and an empty
        // name.
        args.putSerializable("arg_domains_list", (Serializable) domains);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        String savedType = null;
        String savedName = null;

        Bundle args = getArguments();
        // Saved state takes priority over the arguments, so a type and name changed before
        // recreation are not reset to the values passed in.
        if (savedInstanceState != null)
        {
            savedType = savedInstanceState.getString("arg_type");
            savedName = savedInstanceState.getString("arg_message");
        }
        else if (args != null)
        {
            savedType = args.getString("arg_type");
            savedName = args.getString("arg_message");
        }

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.parent_dialog_geo, null);

        placeTypeGroup = (RadioGroup)view.findViewById(R.id.dialog_rg_type);
        // getPlaceTypeId maps null or unknown names to the HOME button.
        placeTypeGroup.check(getPlaceTypeId(savedType));

        placeNameInput = (EditText) view.findViewById(R.id.dialog_et_name);
        placeNameInput.setText(savedName);
        // Validates on every editor action and returns false, so the keyboard's default action
        // still runs.
        placeNameInput.setOnEditorActionListener((view1, actionId, event) -> PlaceNameDialog.this.onNameEditorAction(view1, actionId, event));
        builder.setView(view)
               .setPositiveButton(R.string.parent_action_save, (dialog, id) -> PlaceNameDialog.this.ignoreCancelClick(dialog, id))
               .setNegativeButton(R.string.action_cancel, (dialog, id) -> PlaceNameDialog.this.ignoreClick(dialog, id));

        // override custom click listener after showing dialog to prevent its auto-dismissal
        final AlertDialog alertDialog = builder.create();
        // AlertDialog.getButton returns null until the dialog is shown, so the listeners can only
        // be swapped in from the show callback.
        alertDialog.setOnShowListener(dialog -> PlaceNameDialog.this.setupButtons(alertDialog, dialog));
        return alertDialog;        // Create the AlertDialog object
    }

    private boolean onNameEditorAction(TextView view, int actionId, KeyEvent event)
    {
        validateName(view.getText().toString());
        return false;
    }

    private void setupButtons(final AlertDialog alertDialog, DialogInterface dialog)
    {
        Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                onSaveClicked(alertDialog, view);
            }
        });
        Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                onCancelClicked(alertDialog, view);
            }
        });
    }

    // handle events

    private void onSaveClicked(AlertDialog dialog, View view)
    {
        // No checked button (-1) or an unknown id becomes "HOME".
        String type = getPlaceTypeName(placeTypeGroup.getCheckedRadioButtonId());
        String name = placeNameInput.getText().toString();
        boolean isValid = validateName(name);
        if (isValid)
        {
            if (listener != null)
            {
                // isNew is the mode the caller opened the dialog in.
                listener.onPlaceSaved(type, name, getArguments().getBoolean("arg_is_new"));
            }
            // Only a valid name closes the dialog; otherwise the field keeps its error and focus.
            dialog.dismiss();
        }
    }

    private void onCancelClicked(AlertDialog dialog, View view)
    {
        if (listener != null)
        {
            listener.onPlaceCancelled();
        }
        // Cancel always closes the dialog, whether or not a listener is set.
        dialog.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        String type = getPlaceTypeName(placeTypeGroup.getCheckedRadioButtonId());
        String name = placeNameInput.getText().toString();
        // The same keys as the arguments are used, so onCreateDialog reads either source the same
        // way.
        outState.putString("arg_type", type);
        outState.putString("arg_message", name);
    }

    /**
     * The reverse of getPlaceTypeId; any id not listed, including -1, falls through to "HOME".
     */
    private String getPlaceTypeName(int typeId)
    {
        if (typeId == R.id.dialog_rb_music)
        {
             return "MUSIC";
        }
        else if (typeId == R.id.dialog_rb_yard)
        {
            return "YARD";
        }
        else if (typeId == R.id.dialog_rb_bear)
        {
            return "BEAR";
        }
        else if (typeId == R.id.dialog_rb_school)
        {
            return "SCHOOL";
        }
        else if (typeId == R.id.dialog_rb_home)
        {
            return "HOME";
        }
        else if (typeId == R.id.dialog_rb_bank)
        {
            return "BANK";
        }
        else if (typeId == R.id.dialog_rb_airport)
        {
            return "AIRPORT";
        }
        else if (typeId == R.id.dialog_rb_cinema)
        {
            return "CINEMA";
        }
        else if (typeId == R.id.dialog_rb_road)
        {
            return "ROAD";
        }
        else if (typeId == R.id.dialog_rb_shop)
        {
            return "SHOP";
        }
        else if (typeId == R.id.dialog_rb_park)
        {
            return "PARK";
        }
        // The fallback keeps the type from ever being null.
        return "HOME";
    }

    /**
     * TextUtils.equals is null-safe, so a null name passes every test and reaches the HOME
     * fallback.
     */
    private int getPlaceTypeId(String typeName)
    {
        if (TextUtils.equals(typeName, "MUSIC"))
        {
            return R.id.dialog_rb_music;
        }
        else if (TextUtils.equals(typeName, "YARD"))
        {
            return R.id.dialog_rb_yard;
        }
        else if (TextUtils.equals(typeName, "BEAR"))
        {
            return R.id.dialog_rb_bear;
        }
        else if (TextUtils.equals(typeName, "SCHOOL"))
        {
            return R.id.dialog_rb_school;
        }
        else if (TextUtils.equals(typeName, "HOME"))
        {
            return R.id.dialog_rb_home;
        }
        else if (TextUtils.equals(typeName, "BANK"))
        {
            return R.id.dialog_rb_bank;
        }
        else if (TextUtils.equals(typeName, "AIRPORT"))
        {
            return R.id.dialog_rb_airport;
        }
        else if (TextUtils.equals(typeName, "CINEMA"))
        {
            return R.id.dialog_rb_cinema;
        }
        else if (TextUtils.equals(typeName, "ROAD"))
        {
            return R.id.dialog_rb_road;
        }
        else if (TextUtils.equals(typeName, "SHOP"))
        {
            return R.id.dialog_rb_shop;
        }
        else if (TextUtils.equals(typeName, "PARK"))
        {
            return R.id.dialog_rb_park;
        }
        return R.id.dialog_rb_home;
    }

    // validations

    private boolean validateName(String name)
    {
        placeNameInput.setError(null);
        // An empty or null name fails; a name of only spaces passes.
        boolean isValid = !TextUtils.isEmpty(name);
        if (!isValid)
        {
            placeNameInput.setError(getString(R.string.invalid_data_error));
            placeNameInput.requestFocus();
        }
        else
        {
            // The original arguments are read here, not saved state, so the edit/create
            // distinction holds after recreation.
            Bundle args = getArguments();
            if (args != null)
            {
                String existingName = args.getString("arg_message");
                List<String> domains = (List<String>) args.getSerializable("arg_domains_list");
                // The check is exact and case-sensitive: with domains ["Home"], "home" is accepted
                // while "Home" is rejected. The loop does not stop at the first match, but
                // repeated matches give the same result.
                if (existingName == null && !LibraryHelper.isNullOrEmpty(domains))
                {
                    for (String domain : domains)
                    {
                        if (TextUtils.equals(name, domain))
                        {
                            isValid = false;
                            placeNameInput.setError(getString(R.string.in_use_data_error));
                            placeNameInput.requestFocus();
                        }
                    }
                }
            }
        }
        return isValid;
    }

    // ignore cancel to disable auto-dismissal with click

    private void ignoreClick(DialogInterface dialog, int id)
    {
        // empty method
    }

    /**
     * Both empty handlers exist only so the builder creates the buttons; setupButtons then
     * replaces their click listeners.
     */
    private void ignoreCancelClick(DialogInterface dialog, int id)
    {
        // empty method
    }

}
