/*
 * Creates or edits a phone-number rule made of a number and a label, using the BaseDialogFragment
 * flow. onCreateDialog loads the optional "arg_rule" before handing off to the base class.
 * createView inflates the form, decorateView prefills it from that rule, and finishPositive
 * validates the input and delivers the result. A valid entry yields a new ProfileCallLimitNumber
 * that keeps the id and callLimit of the existing rule, and the dialog then dismisses itself. An
 * invalid number shows a toast and this method does not dismiss.
 */
package net.bratelor.parent.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import net.bratelor.api.parent.models.ProfileCallLimitNumber;
import net.bratelor.library.dialog.BaseDialogFragment;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

/**
 * Dialog used to handle phone number limit
 */
public class PhoneLimitDialog extends BaseDialogFragment<ProfileCallLimitNumber>
{
    // existing object, can be null in case if it is a new non-existing object
    private ProfileCallLimitNumber existingRule;

    private EditText numberInput;
    private EditText labelInput;

    /**
     * The callbacks are held on the instance, while the rule to edit travels in args under
     * "arg_rule".
     */
    public static PhoneLimitDialog newInstance(SectionCallbacks callbacks, Bundle args)
    {
        PhoneLimitDialog dialog = new PhoneLimitDialog();
        dialog.callbacks = callbacks;

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        if (args != null)
        {
            // Loaded before delegating to the base class, because decorateView reads existingRule
            // to prefill both fields.
            existingRule = (ProfileCallLimitNumber) args.getSerializable("arg_rule");
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected View decorateView(View view)
    {
        // The base decoration runs first, and the lookups below search the view it returns.
        view = super.decorateView(view);
        numberInput = (EditText) view.findViewById(R.id.dialog_et_number);
        if (existingRule != null)
        {
            numberInput.setText(existingRule.number);
        }

        labelInput = (EditText) view.findViewById(R.id.dialog_et_label);
        if (existingRule != null)
        {
            labelInput.setText(existingRule.label);
        }

        return view;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(R.layout.parent_dialog_number, container, false);

        return view;
    }

    @Override
    protected void finishPositive()
    {
        String number = null;
        String label = null;
        // Both stay null if the fields were never found, and the null number is then passed to
        // LibraryHelper.isValidPhone.
        if (numberInput != null && labelInput != null)
        {
            number = numberInput.getText().toString();
            label = labelInput.getText().toString();
        }

        if (isValidNumber(number, label))
        {
            // A fresh object is delivered, not the existing one. id and callLimit are copied so
            // that an edit keeps them; for a new rule both are null.
            ProfileCallLimitNumber rule = new ProfileCallLimitNumber();
            rule.id = existingRule != null ? existingRule.id : null;
            rule.callLimit = existingRule != null ? existingRule.callLimit : null;
            // stripSeparators keeps only dialable characters, so "+1 (555) 123-4567" is stored as
            // "+15551234567"; the label is kept exactly as typed.
            rule.number = PhoneNumberUtils.stripSeparators(number);
            rule.label = label;
            // The result is delivered before the dialog is dismissed.
            deliverResult(rule);
            dismiss();
        }
    }

    private boolean isValidNumber(String number, String label)
    {
        // Only the number is validated; the label may be empty.
        boolean isValid = LibraryHelper.isValidPhone(number);
        if (!isValid)
        {
            Toast.makeText(getActivity(), R.string.invalid_phone_number_error, Toast.LENGTH_LONG).show();
        }

        return isValid;
    }
}
