/*
 * Lets the user pick several active applications of a profile from a three-column grid and returns
 * the chosen application ids. The list comes from saved state, from the arguments, or, when still
 * empty at start, from a LoadProfileRequest posted on the event bus whose Profile reply is handled
 * in onProfileLoaded. onCreateDialog fills the adapter that decorateView creates, so that adapter
 * must already exist when it runs. The dialog listens on the bus only between onStart and onStop,
 * and onSaveInstanceState writes the profile, selection and items under the same keys the
 * arguments use.
 */
package net.bratelor.parent.dialogs.selection;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.LoadProfileRequest;
import net.bratelor.library.dialog.BaseDialogFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.details.ApplicationSelectionAdapter;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Profile applications selection list
 */
public class ApplicationGridDialog extends BaseSelectionDialog<List<Long>> implements GenericDetailsAdapter.OnItemActionListener
{
    /** profile */
    private Profile profile;

    /** recycler UI */
    private RecyclerView recyclerView;

    /** adapter */
    protected ApplicationSelectionAdapter adapter;

    /** layout manager */
    private RecyclerView.LayoutManager layoutManager;

    /** state restored */
    private boolean isRestored;

    /**
     * Create dialog instance
     */
    public static ApplicationGridDialog newInstance(final BaseDialogFragment.SectionCallbacks aCallbacks, final Bundle aArguments)
    {
        // The callbacks go into the instance field; profile, selected ids and applications travel
        // in the arguments bundle.
        ApplicationGridDialog selectDialog = new ApplicationGridDialog();
        selectDialog.callbacks = aCallbacks;
        selectDialog.setArguments(aArguments);
        return selectDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Multiple selection by default; the single-pick subclass switches this back on in its own
        // onCreate.
        setSingleSelection(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(Bundle aSavedInstanstate)
    {
        Dialog dlg = super.onCreateDialog(aSavedInstanstate);

        Bundle args = getArguments();

        // Saved state takes priority over the arguments; the profile is saved too because
        // reload needs profile.id.
        if (aSavedInstanstate != null)
        {
            profile = (Profile) aSavedInstanstate.getSerializable("arg_profile");
            List<Long> selectedIds = (List) aSavedInstanstate.getSerializable("arg_apps_list");
            List<Application> domains = (List) aSavedInstanstate.getSerializable("arg_domains_list");

            // Both the selection and the already filtered items are restored, so no request is
            // needed.
            adapter.setSelectedIds(selectedIds);
            filterApplications(domains);

            // A restored empty list shows the error state at once instead of loading again,
            // because isRestored makes the next onStart skip its reload.
            if (adapter.isEmpty())
                showState(Resource.Status.ERROR);

            isRestored = true;
        }
        else if (args != null)
        {
            // Arguments are expected to carry "arg_profile"; reload dereferences
            // profile.id when the list is empty.
            profile = (Profile) args.getSerializable("arg_profile");
            List<Long> selectedIds = (List) args.getSerializable("arg_apps_list");
            List<Application> domains = (List) args.getSerializable("arg_domains_list");

            // A null or empty application list leaves the adapter empty, so the first onStart
            // calls reload and the apps come from the bus.
            adapter.setSelectedIds(selectedIds);
            filterApplications(domains);
        }

        return dlg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View decorateView(final View aView)
    {
        View decoratedView = super.decorateView(aView);
        recyclerView = (RecyclerView) decoratedView.findViewById(R.id.main_form);
        recyclerView.setHasFixedSize(true);
        // Three tiles per row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ApplicationSelectionAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        return decoratedView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected View createView(final LayoutInflater aInflater, final ViewGroup aContainer)
    {
        return aInflater.inflate(R.layout.parent_fragment_generic_connected_dialog,
                                 aContainer, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // Registering here means the Profile reply is only received while the dialog is started.
        EventBus.getInstance().register(this);

        // The flag is consumed once, so a later start with an empty adapter loads again.
        if (isRestored)
        {
            isRestored = false;
        }
        else if (adapter.isEmpty())
        {
            reload();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void reload()
    {
        super.reload();
        showState(Resource.Status.LOADING);
        // Needs a non-null profile from the arguments, saved state or a previous reply.
        EventBus.getInstance().post(new LoadProfileRequest(profile.id));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("arg_profile", profile);
        List selectedIds = adapter.getSelectedIds();
        // The casts need the adapter's lists to be Serializable, or saving the state fails.
        outState.putSerializable("arg_apps_list", (Serializable)selectedIds);
        List applications = adapter.getItems();
        outState.putSerializable("arg_domains_list", (Serializable)applications);
    }

    /**
     * Filter applications for limits
     *
     * @param aApplications list to filter
     */
    private void filterApplications(final List<Application> aApplications)
    {
        // filter active apps
        if (!LibraryHelper.isNullOrEmpty(aApplications))
        {
            // Only apps that ParentHelper.isApplicationActive accepts are kept; for example five
            // apps with two inactive give three tiles. A null or empty input leaves the adapter's
            // current items untouched.
            List<Application> filtered = new ArrayList<Application>();
            for (Application app : aApplications)
            {
                if (ParentHelper.isApplicationActive(app))
                {
                    filtered.add(app);
                }
            }

            adapter.setItems(filtered);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void deliverResult(List<Long> aData)
    {
        // The argument is ignored and the adapter's current selection is sent, which is why
        // callers may pass null.
        super.deliverResult(adapter.getSelectedIds());
    }

    /**
     * Updates current UI state
     */
    private void updateViewState()
    {
        // An empty list after loading counts as an error, not as an empty success.
        if (adapter.isEmpty())
        {
            showState(Resource.Status.ERROR);
        }
        else
        {
            showState(Resource.Status.RESPONSE);
        }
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
            // Only the clicked tile is redrawn, since in multiple selection a toggle changes only
            // that item.
            adapter.notifyItemChanged(aPosition);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemAction(int aPosition, int aAction)
    {
        // Every action type behaves as a plain click.
        onItemClicked(aPosition);
    }

    @Subscribe
    public void onProfileLoaded(Profile aProfile)
    {
        // Keeping the loaded profile means later reloads and saved state use its id.
        profile = aProfile;
        filterApplications(aProfile.applications);
        updateViewState();
    }
}
