/*
 * Lists a profile's geo rules and keeps that list in step with rule events on the shared event
 * bus. checkNetwork clears the list, shows the loading state and posts a load request;
 * onGeoRulesLoaded receives the reply, and onGeoRuleLoaded inserts or replaces a single rule by
 * id. Subscribers get events only between the register call in onStart and the unregister call in
 * onStop. The add button and item taps post a GeoRuleAddedEvent for another component to handle.
 * An item action posts a GeoRuleUpdatedEvent and removes the rule from the list at once. Saved
 * state holds the rule list, so a recreated view skips one reload.
 */
package net.bratelor.parent.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileGeoRule;
import net.bratelor.api.parent.requests.LoadGeoRulesRequest;
import net.bratelor.api.parent.wrappers.ProfileGeoRulesWrapper;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.adapters.GeoRuleAdapter;
import net.bratelor.parent.bus.events.GeoRuleAddedEvent;
import net.bratelor.parent.bus.events.GeoRuleUpdatedEvent;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Shows the geo rules of a profile
 */
public class GeoRulesFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener
{
    /**
     * Recycler view
     */
    private RecyclerView recyclerView;


    /**
     * Holds the displayed rules; its list is the one saved in onSaveInstanceState and searched by
     * id when single rules arrive.
     */
    private GeoRuleAdapter adapter;

    /**
     * Current profile
     */
    private Profile profile;

    /**
     * Restored state
     */
    private boolean restoredState;

    /**
     * The arguments carry the profile under "arg_profile"; onViewCreated reads it.
     */
    public static GeoRulesFragment newInstance(Bundle args)
    {
        final GeoRulesFragment fragment = new GeoRulesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create view
     */
    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container)
    {
        final View layout = inflater.inflate(R.layout.parent_fragment_geo_rules_details, container, false);

        // recyclerview
        recyclerView = layout.findViewById(R.id.main_form);
        // The listener looks up the add button through the fragment's root view on each scroll
        // event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // hide the button while scrolling down, show it otherwise
                final FloatingActionButton fab = getView().findViewById(R.id.geo_rule_fab);
                if(fab != null)
                {
                    // A positive dy, such as 12 when scrolling toward later items, hides the
                    // button; zero or negative dy shows it.
                    if (dy > 0)
                        fab.hide();
                    else if (dy <= 0)
                        fab.show();
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // an adapter
        adapter = new GeoRuleAdapter(this.getActivity(), this);
        recyclerView.setAdapter(adapter);

        return layout;
    }

    /**
     * Called when view created
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        FloatingActionButton fab = view.findViewById(R.id.geo_rule_fab);
        // Both the add button and item taps go out as GeoRuleAddedEvent, so the receiver tells
        // them apart only by id and rule.
        fab.setOnClickListener(view1 -> onAddRuleClick(view1));


        if (getArguments() != null)
        {
            this.profile = (Profile) getArguments().getSerializable("arg_profile");
        }

        if (savedInstanceState != null)
        {
            // The rules list is restored as saved; an empty list shows the error view at once.
            final List<ProfileGeoRule> rules = (List<ProfileGeoRule>) savedInstanceState.getSerializable("arg_geo_rules_list");
            adapter.setItems(rules);

            if (adapter.isEmpty())
            {
                updateViewState(Resource.Status.ERROR);
            }

            // Set even for an empty list, so the next onStart skips its reload and the error view
            // stays until something else loads.
            restoredState = true;
        }
    }

    private static void onAddRuleClick(View view)
    {
        // Id 0 with a null rule marks a new rule, unlike a tap on an item, which sends the rule's
        // own id and object.
        EventBus.getInstance().post(new GeoRuleAddedEvent(0L, null));
    }

    /**
     * Called when view started
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // watch events
        EventBus.getInstance().register(this);

        // The flag is cleared so that later starts with an empty adapter reload again.
        if (restoredState)
        {
            restoredState = false;
        }
        else if (adapter.isEmpty())
        {
            // reload data
            checkNetwork();
        }
    }

    /**
     * Requests the geo rules of the current profile
     */
    @Override
    protected void checkNetwork()
    {
        super.checkNetwork();
        updateViewState(Resource.Status.LOADING);
        // The list is cleared before the request, so the reply fills an empty adapter.
        adapter.clear();

        // load the geo rules of the profile
        Map<String, String> params = new HashMap<>();
        // The profile id is sent as text, so id 42 becomes "42".
        params.put("profile", String.valueOf(getProfile().id));
        EventBus.getInstance().post(new LoadGeoRulesRequest(params));
    }

    /**
     * Called when view stopped
     */
    @Override
    public void onStop()
    {
        super.onStop();
        // stop events
        EventBus.getInstance().unregister(this);
    }

    /**
     * Save state. Prevent reloading
     *
     * @param outState bundle */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("arg_geo_rules_list", (Serializable) adapter.getItems());
    }

    /**
     * Return activity profile
     *
     * @return profile
     */
    protected Profile getProfile()
    {
        // The stored profile is resolved together with the arguments; an empty result is still
        // returned after the toast.
        Profile profile = ParentHelper.resolveProfile(this.profile, getArguments());

        if (profile.isEmpty)
        {
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        }

        return profile;
    }


    /**
     * Update UI state
     */
    private void updateState()
    {
        if(adapter.isEmpty())
        {
            updateViewState(Resource.Status.ERROR);
        }
        else
        {
            updateViewState(Resource.Status.RESPONSE);
        }
    }


    /**
     * Opens the clicked rule
     *
     * @param position   item position
     */
    @Override
    public void onItemClicked(int position)
    {

        // Position indexes the adapter's current list directly.
        ProfileGeoRule rule = adapter.getItems().get(position);
        EventBus.getInstance().post(new GeoRuleAddedEvent(rule.id, rule));
    }

    /**
     * Notify adapter about item deletion
     *
     * @param position   item position
     * @param actionId   action id
     */
    @Override
    public void onItemAction(int position, int actionId)
    {
        // Every action id is handled the same way: the rule is announced as updated and then
        // removed locally.
        ProfileGeoRule rule = adapter.getItems().get(position);
        EventBus.getInstance().post(new GeoRuleUpdatedEvent(rule.id, rule));
        adapter.removeItemAt(position);
        // A full refresh follows the removal, and an emptied list switches to the error view.
        adapter.notifyDataSetChanged();

        if (adapter.isEmpty())
        {
            updateViewState(Resource.Status.ERROR);
        }
    }

    @Subscribe
    public void onGeoRulesLoaded(ProfileGeoRulesWrapper wrapper)
    {
        // Copies the results into a new list, so the adapter does not share the wrapper's list.
        adapter.setItems(new ArrayList<>(wrapper.results));
        updateState();
    }

    /**
     * Subscribe
     *
     * @param geoRule loaded data
     */
    @Subscribe
    public void onGeoRuleLoaded(ProfileGeoRule geoRule)
    {
        if (geoRule != null)
        {
            ProfileGeoRule existingRule = null;

            if(!LibraryHelper.isNullOrEmpty(adapter.getItems()))
            {
                for (ProfileGeoRule rule : adapter.getItems())
                {
                    // Ids are compared with equals, so two separate objects holding the same id
                    // value match.
                    if (rule.id.equals(geoRule.id))
                    {
                        existingRule = rule;
                        break;
                    }
                }
            }

            if(existingRule != null)
            {
                adapter.removeItem(existingRule);
            }

            // A matching rule is removed first, so each id appears at most once after the add.
            adapter.addItem(geoRule);
            updateViewState(Resource.Status.RESPONSE);
        }
    }

}
