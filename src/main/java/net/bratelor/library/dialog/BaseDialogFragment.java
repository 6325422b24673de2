/*
 * Builds an AlertDialog-backed fragment whose subclasses supply a content view and override the
 * deliver hooks to report results. onCreateDialog restores title, message and theme id, adds up to
 * three buttons, and once the dialog is shown rebinds each button so a click runs finishPositive,
 * finishNegative or finishNeutral, which deliver first and then dismiss. Callbacks come from a
 * factory or setter, or from the host context in onAttach, and are cleared in onDetach. The base
 * deliver methods and onDismiss report a section number only to SectionCallbacks.
 */
package net.bratelor.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import net.bratelor.library.R;

/**
 * Base Dialog used to build own dialogs
 */
public abstract class BaseDialogFragment<T> extends SafeDialogFragment {

    protected String title;
    protected String message;
    /**
     * When greater than zero it is passed to AlertDialog.Builder as the theme resource; zero or
     * less uses the default dialog theme.
     */
    protected int genericId;

    protected BaseCallbacks callbacks;

    /**
     * These builder listeners do nothing and only make the builder add the buttons; the real click
     * handling is installed later by bindButtons.
     */
    private static void onRecoveryClick(DialogInterface dialog, int which) {
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
    }

    private static void onOkClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // callbacks may already be set by the factory method or setter
        if (callbacks == null) {
            Bundle args = getArguments();
            // The host context is used unless the arguments carry arg_is_fragment true; with no
            // arguments at all the context is always used.
            boolean attachToContext = args == null || !args.getBoolean("arg_is_fragment");
            if (attachToContext) {
                try {
                    callbacks = (BaseCallbacks) context;
                } catch (ClassCastException e) {
                    throw new ClassCastException(context.toString() + " must implement GenericDialogCallbacks for " + toString());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        boolean showPositive = true;
        boolean showNegative = true;
        boolean showNeutral = false;
        // Saved state takes priority over arguments, so after recreation the values come from
        // onSaveInstanceState, which writes the same keys.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("arg_title");
            message = savedInstanceState.getString("arg_message");
            genericId = savedInstanceState.getInt("arg_generic_id");
        } else if (args != null) {
            title = args.getString("arg_title");
            message = args.getString("arg_message");
            genericId = args.getInt("arg_generic_id");
        }

        if (args != null) {
            // Button visibility always comes from the arguments; with arguments lacking these keys
            // the dialog shows OK and Cancel but no neutral button.
            showPositive = args.getBoolean("arg_positive_button", true);
            showNegative = args.getBoolean("arg_negative_button", true);
            showNeutral = args.getBoolean("arg_neutral_button", false);
        }

        AlertDialog.Builder builder = genericId > 0 ? new AlertDialog.Builder(getContext(), genericId) : new AlertDialog.Builder(getContext());

        // view
        View v = decorateView(createView(LayoutInflater.from(builder.getContext()), null));
        // createView may return null, as in ConfirmDialog, leaving a plain title-and-message
        // dialog.
        if (v != null) builder.setView(v);

        // dialog
        builder.setTitle(title).setMessage(message);
        if (showPositive) builder.setPositiveButton(R.string.action_ok, (dialog, which) -> onOkClick(dialog, which));
        if (showNegative) builder.setNegativeButton(R.string.action_cancel, (dialog, which) -> onCancelClick(dialog, which));
        if (showNeutral) builder.setNeutralButton(R.string.action_recovery, (dialog, which) -> onRecoveryClick(dialog, which));

        AlertDialog dialog = builder.create();
        // route button clicks through the finish methods
        dialog.setOnShowListener((dialog2) -> bindButtons(dialog, dialog2));

        return dialog;
    }

    /**
     * Replacing the Button click listeners after show bypasses AlertDialog's automatic dismissal,
     * so the dialog closes only through the dismiss() calls in the finish methods.
     */
    private void bindButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setOnClickListener(this::onPositiveClick);
        }
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setOnClickListener(this::onNegativeClick);
        }
        Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        if (neutral != null) {
            neutral.setOnClickListener(this::onNeutralClick);
        }

    }

    private void onPositiveClick(View view) {
        finishPositive();
    }

    private void onNegativeClick(View view) {
        finishNegative();
    }

    private void onNeutralClick(View view) {
        finishNeutral();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("arg_title", title);
        outState.putString("arg_message", message);
        outState.putInt("arg_generic_id", genericId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A reattached dialog gets callbacks again only from the context in onAttach; callbacks
        // given by a factory or setter are not restored, and with arg_is_fragment true they stay
        // null and every delivery is skipped.
        callbacks = null;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected View decorateView(View view) {
        return view;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCallbacks(BaseCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    protected void finishPositive() {
        // Subclasses read their input views in deliverResult, so delivery happens before dismiss().
        deliverResult(null);
        dismiss();
    }

    protected void finishNegative() {
        deliverCancel();
        dismiss();
    }

    protected void finishNeutral() {
        onSectionSelected();
        dismiss();
    }

    /**
     * The section is -1 only without arguments; arguments lacking arg_section_number give 0, since
     * Bundle.getInt defaults to 0. Only SectionCallbacks receive the result.
     */
    protected void deliverResult(T result) {
        int section = -1;
        Bundle args = getArguments();
        if(args != null){
            section = args.getInt("arg_section_number");
        }
        if (callbacks != null && callbacks instanceof SectionCallbacks) {
            ((SectionCallbacks) callbacks).onSectionResult(result, section);
        }
    }

    protected void deliverCancel() {
        int section = -1;
        Bundle args = getArguments();
        if(args != null){
            section = args.getInt("arg_section_number");
        }
        if (callbacks != null && callbacks instanceof SectionCallbacks) {
            ((SectionCallbacks) callbacks).onSectionCancelled(section);
        }
    }

    protected void onSectionSelected() {
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("arg_section_number");
        }
    }

    /**
     * Cancelling, for example with the back key, reaches here and then onDismiss but never
     * finishNegative, so deliverCancel is not called for it.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Runs after every close, including those from the finish methods, so SectionCallbacks get
     * onSectionDismissed after onSectionResult or onSectionCancelled.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        int section = -1;
        Bundle args = getArguments();
        if(args != null){
            section = args.getInt("arg_section_number");
        }
        if (callbacks != null && callbacks instanceof SectionCallbacks) {
            ((SectionCallbacks) callbacks).onSectionDismissed(section);
        }
    }

    /**
     * Base type of all dialog callbacks
     */
    public interface BaseCallbacks {

    }

    public interface SectionCallbacks<T1> extends BaseCallbacks {
        void onSectionResult(T1 result, int section);

        void onSectionDismissed(int section);

        void onSectionCancelled(int section);
    }
}
