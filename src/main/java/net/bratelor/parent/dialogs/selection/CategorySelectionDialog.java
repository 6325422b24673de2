/*
 * Lets the user pick several application categories from a single-column list and returns the
 * chosen category ids. The items come either from saved state or, when the list is empty at start,
 * from a LoadCategoriesRequest posted on the event bus whose CategoriesWrapper reply is filtered
 * by event type and stripped of block categories before display. The arguments supply only the
 * profile and the initial selection. The dialog listens on the bus only between onStart and
 * onStop, and saved state keeps both the selection and the loaded items so a restore avoids a new
 * request.
 */
package net.bratelor.parent.dialogs.selection;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.LoadCategoriesRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.library.resource.Resource;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.details.CategorySelectionAdapter;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Application categories selection list
 */
public class CategorySelectionDialog extends BaseSelectionDialog<List<Long>> implements GenericDetailsAdapter.OnItemActionListener
{
    /** profile */
    private Profile profile;

    /** recycler UI */
    private RecyclerView recyclerView;

    /** adapter */
    private CategorySelectionAdapter adapter;

    /** layout manager */
    private RecyclerView.LayoutManager layoutManager;

    /** state restored */
    private boolean isRestored;

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(Bundle aSavedInstanceState)
    {
        Dialog dlg = super.onCreateDialog(aSavedInstanceState);

        Bundle args = getArguments();

        // The profile is read from the arguments in both paths; it is not written to saved state.
        if (args != null)
            profile = (Profile) args.getSerializable("arg_profile");

        // Saved state brings back both selection and items, while the arguments give only the
        // selection, leaving the items to the bus request.
        if (aSavedInstanceState != null)
        {
            List<Long> selectedIds = (List) aSavedInstanceState.getSerializable("arg_categories_list");
            List<Category> categories = (List) aSavedInstanceState.getSerializable("arg_domains_list");

            adapter.setSelectedIds(selectedIds);
            // addItems appends to the adapter's list instead of replacing it.
            adapter.addItems(categories);

            // A restored empty list shows the error state, and isRestored stops the next onStart
            // from reloading it.
            if (adapter.isEmpty())
                showState(Resource.Status.ERROR);

            isRestored = true;
        }
        else if (args != null)
        {
            // The adapter stays empty here, so the first onStart triggers the load.
            List<Long> selectedIds = (List) args.getSerializable("arg_categories_list");
            adapter.setSelectedIds(selectedIds);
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
        // One category per row.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategorySelectionAdapter(getActivity(), this);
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
        EventBus.getInstance().register(this);

        // The flag is consumed once, so a later start with an empty adapter loads again.
        if (isRestored)
        {
            isRestored = false;
        }
        else if (adapter.isEmpty())
        {
            // reload also serves as the initial load: it shows loading and posts the
            // request.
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
        // The spinner shows until the CategoriesWrapper reply arrives in
        // onApplicationCategoriesLoaded.
        showState(Resource.Status.LOADING);

        // request application categories
        EventBus.getInstance().post(new LoadCategoriesRequest(null, QueryRequest.EventType.ApplicationCategory));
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

        // save current state
        List selectedIds = adapter.getSelectedIds();
        // These keys are the ones onCreateDialog reads back on restore.
        outState.putSerializable("arg_categories_list", (Serializable)selectedIds);

        List categories = adapter.getItems();
        outState.putSerializable("arg_domains_list", (Serializable)categories);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void deliverResult(List<Long> aData)
    {
        // The argument is ignored; the adapter's current selection is what the base receives.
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
        // The cast relies on the adapter holding Category items; a null entry is skipped.
        Category cat = (Category) adapter.getItems().get(aPosition);
        if (cat != null)
        {
            adapter.toggleCategory(cat);
            adapter.notifyDataSetChanged();
            // Asks the host activity to rebuild its options menu so the menu can follow the new
            // selection.
            getActivity().supportInvalidateOptionsMenu();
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
    public void onApplicationCategoriesLoaded(CategoriesWrapper aData)
    {
        // The subscriber receives every CategoriesWrapper on the bus, so replies for other query
        // types are ignored.
        if (aData.eventType == QueryRequest.EventType.ApplicationCategory)
        {
            // setItems replaces the list with the results minus the entries excludeBlockCategories
            // drops, and the view then shows error or content depending on what remains.
            adapter.setItems(ResourceMappers.excludeBlockCategories(getActivity(), aData.results));
            updateViewState();
        }
    }
}
