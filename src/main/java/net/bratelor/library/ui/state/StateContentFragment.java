package net.bratelor.library.ui.state;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.library.R;
import net.bratelor.library.dialog.BaseDialogFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * Dialog whose content view shows one of three states: the content (R.id.main_form), a progress
 * view (R.id.progress) or an error view (R.id.no_data_form) whose R.id.btn_retry button loads
 * again through reload.
 */
public abstract class StateContentFragment<T> extends BaseDialogFragment<T> {

    private View mainForm;
    private View progress;
    private View noDataForm;
    private boolean singleSelection;

    @Override
    protected View decorateView(View view) {
        View decoratedView = super.decorateView(view);
        mainForm = decoratedView.findViewById(R.id.main_form);
        progress = decoratedView.findViewById(R.id.progress);
        noDataForm = decoratedView.findViewById(R.id.no_data_form);

        View retry = decoratedView.findViewById(R.id.btn_retry);
        if (retry != null) {
            retry.setOnClickListener(v -> reload());
        }
        return decoratedView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // With single selection a tap on an item delivers the result, so the OK button is hidden.
        if (singleSelection && getDialog() instanceof AlertDialog) {
            Button ok = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
            if (ok != null) {
                ok.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single selection: the subclass delivers on the first tap and no OK button is shown.
     */
    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    /**
     * Starts a (re)load. This base reports a missing network on the bus; subclasses then show the
     * loading state and post their request.
     */
    protected void reload() {
        if (!LibraryHelper.isNetworkConnected(getContext())) {
            EventBus.getInstance().post(new NetworkErrorException());
        }
    }

    /**
     * Shows the view of the state: LOADING the progress, RESPONSE the content, ERROR the error
     * view.
     */
    public void showState(Resource.Status status) {
        setVisible(progress, status == Resource.Status.LOADING);
        setVisible(mainForm, status == Resource.Status.RESPONSE);
        setVisible(noDataForm, status == Resource.Status.ERROR);
    }

    public void closeDialog() {
        dismiss();
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
