/*
 * Asks for a PIN in a field whose maximum length comes from the arguments and reports the entry
 * with a validity flag. OK or a keyboard editor action delivers the text to onPinEntered, Cancel
 * reports onPinCancelled, and every close ends with onPinDismissed. Validation checks the minimum
 * length and shows a toast on failure, but the dialog still closes.
 */
package net.bratelor.library.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import net.bratelor.library.R;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * Generic dialog for PIN entering
 */
public class PinDialog extends BaseDialogFragment<Void> {

    private PinEntryEditText pinField;
    /**
     * Serves as both maximum input length and minimum valid length; 4 remains only when the dialog
     * has no arguments, otherwise decorateView reads it from arg_type.
     */
    private int pinLength = 4;

    public static PinDialog newInstance(PinDialogCallbacks callbacks, Bundle args) {
        PinDialog dialog = new PinDialog();
        dialog.setCallbacks(callbacks);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected View decorateView(View view) {
        view = super.decorateView(view);
        Bundle bundle = getArguments();
        if (bundle != null) pinLength = bundle.getInt("arg_type");
        pinField = view.findViewById(R.id.dialog_et_pin);

        // pin field
        pinField.requestFocus();
        pinField.setOnEditorActionListener(this::onEditorAction);
        pinField.setMaxLength(pinLength);

        return view;
    }

    /**
     * Any editor action, such as the keyboard's done key, hides the keyboard and takes the same
     * path as OK.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LibraryHelper.hideKeyboard(getActivity(), v);

        finishPositive();
        return true;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_pin, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LibraryHelper.showKeyboardOnFocus(getActivity(), pinField);
        return view;
    }

    @Override
    protected void deliverResult(Void object) {
        // An invalid PIN is still delivered with the flag false, and finishPositive still
        // dismisses afterwards.
        String pinCode = pinField != null ? pinField.getText().toString() : null;
        if (callbacks != null) {
            ((PinDialogCallbacks) callbacks).onPinEntered(pinCode, validatePin(pinCode));
        }
    }

    @Override
    protected void deliverCancel() {
        if (callbacks != null) {
            ((PinDialogCallbacks) callbacks).onPinCancelled();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires after onPinEntered or onPinCancelled when a button closed the dialog, and also on
        // any other close.
        super.onDismiss(dialog);
        if (callbacks != null) ((PinDialogCallbacks) callbacks).onPinDismissed();
    }

    private boolean validatePin(String pin) {
        boolean result = LibraryHelper.hasMinLength(pin, pinLength);
        if (!result) {
            Toast.makeText(getContext(), R.string.invalid_pin_error, Toast.LENGTH_LONG).show();
        }

        return result;
    }

    /**
     * PIN entry callbacks
     */
    public interface PinDialogCallbacks extends BaseCallbacks {
        default void onPinDismissed() {

        }

        void onPinCancelled();

        void onPinEntered(String pinCode, boolean isValidPin);
    }

}
