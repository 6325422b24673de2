/*
 * Single-pick variant of the application grid: loading, saving and restoring stay as in the
 * parent, but the adapter is put in single-select mode and a tap delivers the selection at once
 * and closes the dialog.
 */
package net.bratelor.parent.dialogs.selection;

import android.os.Bundle;
import android.view.View;

import net.bratelor.api.parent.models.Application;
import net.bratelor.library.dialog.BaseDialogFragment;

/**
 * Application selection dialog
 */
public class ApplicationSelectionDialog extends ApplicationGridDialog
{
    /**
     * Create new dialog instance
     *
     * @param aCallbacks call backs for dialog results
     * @param aArguments arguments to init dialog
     * @return a new {@link ApplicationSelectionDialog}
     */
    static public ApplicationSelectionDialog createInstance(final BaseDialogFragment.SectionCallbacks aCallbacks, final Bundle aArguments)
    {
        ApplicationSelectionDialog dialog = new ApplicationSelectionDialog();
        dialog.callbacks = aCallbacks;
        dialog.setArguments(aArguments);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setSingleSelection(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View decorateView(final View aView)
    {
        View decoratedView = super.decorateView(aView);
        // The adapter only exists after the parent's decorateView, so the mode is set afterwards.
        adapter.setSingleSelect(true);
        return decoratedView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClicked(int aPosition)
    {
        Application app = (Application) adapter.getItems().get(aPosition);
        if (app != null)
        {
            adapter.toggleApplication(app);
            // Every tile is refreshed, not only the clicked one.
            adapter.notifyDataSetChanged();
            // null is fine here: the inherited deliverResult ignores its argument and sends the
            // adapter's selected ids.
            deliverResult(null);
        }

        // The dialog closes even when the tapped position held no application.
        closeDialog();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemAction(int aPosition, int aAction)
    {
        onItemClicked(aPosition);
    }
}
