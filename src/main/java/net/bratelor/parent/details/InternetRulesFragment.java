package net.bratelor.parent.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileInternetRule;
import net.bratelor.api.parent.requests.LoadCategoriesRequest;
import net.bratelor.api.parent.requests.LoadInternetRulesRequest;
import net.bratelor.api.parent.requests.ProfileInternetRuleIdRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.api.parent.wrappers.ProfileInternetRulesWrapper;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.adapters.details.InternetRuleAdapter;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Shows internet-rules category edit form for profile
 */
public class InternetRulesFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener
{
    /**
     * Recycler view
     */
    private RecyclerView recyclerView;

    /**
     * Adapter
     */
    private InternetRuleAdapter adapter;

    /**
     * Current profile
     */
    private Profile profile;

    /**
     * Restored state
     */
    private boolean restoredState;

    /**
     * Rule loaded flag
     */
    private boolean ruleLoaded;

    /**
     * Categories loaded flag
     */
    private boolean categoriesLoaded;

    /**
     * The bundle is read back under "arg_profile" in onViewCreated, and getProfile resolves the
     * profile through ParentHelper with these same arguments.
     */
    public static InternetRulesFragment newInstance(Bundle args)
    {
        final InternetRulesFragment fragment = new InternetRulesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create view
     */
    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container)
    {
        // layout
        View layout = inflater.inflate(R.layout.parent_fragment_generic_details, container, false);

        // Recycler view
        recyclerView = layout.findViewById(R.id.main_form);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // adapter
        adapter = new InternetRuleAdapter(this.getActivity(), this);
        recyclerView.setAdapter(adapter);

        return layout;
    }

    /**
     * Called when view created
     *
     * @param view view */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null)
        {
            this.profile = (Profile) getArguments().getSerializable("arg_profile");
        }

        if (savedInstanceState != null)
        {
            // The saved rule may be null if none was loaded. The category list and rule keys must
            // match onSaveInstanceState.
            ProfileInternetRule rule = (ProfileInternetRule) savedInstanceState.getSerializable("arg_rule");
            List<Category> categories = (List<Category>) savedInstanceState.getSerializable("arg_categories_list");
            adapter.setRule(rule);
            adapter.addItems(categories);

            // Emptiness here reflects the restored categories. Restoring an empty list shows the
            // error view until onStart reloads.
            if (adapter.isEmpty())
            {
                updateViewState(Resource.Status.ERROR);
            }

            // Consumed by the next onStart only, so later starts reload again whenever the adapter
            // is empty.
            restoredState = !adapter.isEmpty();
        }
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

        if (restoredState)
        {
            restoredState = false;
        }
        else if (adapter.isEmpty())
        {
            // reload data
            checkNetwork();
        }

        AnalyticsManager.getInstance().trackFragmentView("InternetRCFragment", "Parent");
    }

    /**
     * Refresh content interface
     */
    @Override
    public void onRefresh()
    {
        super.onRefresh();
        // Both flags are cleared, so the screen updates only after a fresh rule response and a
        // fresh category response arrive.
        ruleLoaded = false;
        categoriesLoaded = false;
    }

    /**
     * Requests the internet rule of the current profile and the domain categories
     */
    @Override
    protected void checkNetwork()
    {
        super.checkNetwork();
        ruleLoaded = false;
        categoriesLoaded = false;
        updateViewState(Resource.Status.LOADING);
        // addItems in onDomainCategoriesLoaded appends, so clearing here keeps a reload from
        // doubling the category list.
        adapter.clear();

        // load the internet rules of the profile
        Map<String, String> params = new HashMap<>();
        params.put("profile", String.valueOf(getProfile().id));
        // The rule request and the category request are answered independently and in any order.
        // Each handler updates the view only after both have arrived.
        EventBus.getInstance().post(new LoadInternetRulesRequest(params));

        // Categories are fetched without parameters. The handler checks the event type because
        // CategoriesWrapper events can carry other category types.
        EventBus.getInstance().post(new LoadCategoriesRequest(null, QueryRequest.EventType.DomainCategory));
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
     * @param outState bunlde */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        List<Category> data = adapter.getItems();
        // The rule is stored even when null, and onViewCreated passes that null back to setRule.
        outState.putSerializable("arg_rule", adapter.getRule());
        outState.putSerializable("arg_categories_list", (Serializable) data);
    }

    /**
     * Return activity profile
     *
     * @return profile
     */
    protected Profile getProfile()
    {
        Profile profile = ParentHelper.resolveProfile(this.profile, getArguments());

        if (profile.isEmpty)
        {
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        }

        return profile;
    }

    /**
     * @return true once both the rule and the categories are loaded
     */
    @Override
    public boolean isBackIntercepted()
    {
        // True only after both the rule and the categories have loaded. The two handlers also use
        // this as their "both loaded" test.
        return ruleLoaded && categoriesLoaded;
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
     * Allows or denies the category at the given position
     *
     * @param position   item position
     * @param actionId   action id
     */
    @Override
    public void onItemAction(int position, int actionId)
    {
        ProfileInternetRule rule = adapter.getRule();

        if (rule != null)
        {
            boolean updated = false;
            ProfileInternetRule result = new ProfileInternetRule();

            if (rule.categories != null)
            {
                // This is the same list object, not a copy, so the change below also edits the
                // adapter's rule in place. A new list is created only when the rule has none, and
                // that list is then attached to the rule.
                result.categories = rule.categories;
            }
            else
            {
                result.categories = new ArrayList<>();
                rule.categories = result.categories;
            }

            Category item = adapter.getItems().get(position);

            if (actionId == R.id.action_allow)
            {
                // Allow removes the category id. updated stays false when the id was not in the
                // list.
                updated = result.categories.remove(item.id);
            }
            else if (actionId == R.id.action_deny)
            {
                // Deny adds the id only once, so the list never holds duplicates and repeated
                // denies send nothing.
                if (!result.categories.contains(item.id))
                {
                    result.categories.add(item.id);
                    updated = true;
                }
            }

            if (updated)
            {
                // A request is posted only when the list actually changed.
                EventBus.getInstance().post(new ProfileInternetRuleIdRequest(rule.ruleId, result));
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            Toast.makeText(getActivity(), R.string.unknown_exception, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Item clicks are not handled here
     *
     * @param position   item position
     */
    @Override
    public void onItemClicked(int position)
    {
    }

    /**
     * Subscribe
     *
     * @param data loaded data
     */
    @Subscribe
    public void onProfileInternetRulesLoaded(ProfileInternetRulesWrapper data)
    {
        ruleLoaded = true;

        // Only the first rule of the profile is used. With no results, the adapter keeps whatever
        // rule it already had.
        if (!data.results.isEmpty())
        {
            adapter.setRule(data.results.get(0));
        }

        if (isBackIntercepted())
        {
            updateState();
        }
    }

    /**
     * Subscribe
     *
     * @param data loaded data
     */
    @Subscribe
    public void onDomainCategoriesLoaded(CategoriesWrapper data)
    {
        if (data.eventType == QueryRequest.EventType.DomainCategory)
        {
            categoriesLoaded = true;
            List<Category> result = new ArrayList<>();

            for(Category category: data.results)
            {
                // Only categories with black set are listed for the parent to allow or deny.
                if(category.black)
                {
                    result.add(category);
                }
            }

            adapter.addItems(result);

            if (isBackIntercepted())
            {
                updateState();
            }
        }
    }
}
