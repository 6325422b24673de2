/*
 * Lists a profile's visited URLs with allow and deny actions, loading more pages as the user
 * scrolls. An activity-scoped InternetDetailsViewModel supplies a combined Quadruple of URLs,
 * domains, categories and the profile's internet rule. The list is filled only once all four parts
 * are non-null. Scrolling near the end asks for the next page unless a load is running or the view
 * model is exhausted, and pull-to-refresh clears the adapter and reloads. Row taps go to the
 * navigator, and row actions go to the view model's block and unblock calls.
 */
package net.bratelor.parent.scenes.details.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.GenericProfileUrl;
import net.bratelor.api.parent.models.ProfileInternetRule;
import net.bratelor.api.parent.models.ProfileUrl;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Quadruple;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.adapters.InternetRuleAdapter;
import net.bratelor.parent.common.EndlessScrollListener;
import net.bratelor.parent.scenes.details.DetailsNavigator;
import net.bratelor.parent.scenes.details.viewmodels.InternetDetailsViewModel;

public class InternetDetailsFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener {

    private InternetDetailsViewModel viewModel;
    private DetailsNavigator navigator;

    private RecyclerView recyclerView;
    private InternetRuleAdapter<GenericProfileUrl> adapter;

    public static InternetDetailsFragment newInstance(final Bundle arguments) {
        final InternetDetailsFragment fragment = new InternetDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(InternetDetailsViewModel.class);
        viewModel.attachFragment(this);
        // The navigator opens links from row taps and is bound to the hosting activity.
        navigator = new DetailsNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.parent_fragment_generic_refresh_details, container, false);

        // enable components
        recyclerView = rootView.findViewById(R.id.main_form);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        this.adapter = new InternetRuleAdapter<>(getActivity(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            protected void loadMore() {
                viewModel.loadPage(true);
            }

            @Override
            public boolean isLoading() {
                // Compares against the latest view-state value, so a page load started by loadMore
                // reports as loading until the view model changes that state.
                return viewModel.getViewStateLiveData().getValue() == Resource.Status.LOADING;
            }

            @Override
            public boolean isLastPage() {
                return viewModel.isExhausted();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeData();
        viewModel.trackScreen((Activity) getActivity());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The adapter is emptied before refreshing so rows from the old data do not stay on screen
        // while the reload runs.
        adapter.clear();
        viewModel.refresh();
    }

    private void observeData() {
        // observe changes
        viewModel.getViewStateLiveData().observe(getViewLifecycleOwner(), this::updateViewState);
        // The combined data passes isReady only when all four parts are non-null, so onDataReady
        // never receives a partial set.
        LiveDataUtils
                .filter(viewModel.getCombinedData(), InternetDetailsFragment::isReady)
                .observe(getViewLifecycleOwner(), this::onDataReady);
    }

    private static Boolean isReady(Quadruple<List<GenericProfileUrl>, Set<Domain>, List<Category>, ProfileInternetRule> data) {
        return data.first != null && data.second != null && data.third != null && data.fourth != null;
    }
    private void onDataReady(Quadruple<List<GenericProfileUrl>, Set<Domain>, List<Category>, ProfileInternetRule> data) {
        final List<GenericProfileUrl> elements = data.first;
        final Set<Domain> domains = data.second;
        final List<Category> categories = data.third;
        final ProfileInternetRule rule = data.fourth;

        // Rule, categories and domains go to the adapter before the items, so the new item list
        // arrives after the data its rows are shown against.
        adapter.setRule(rule);
        adapter.setCategories(categories);
        adapter.setDomains(domains);
        adapter.setItems(elements);
    }

    @Override
    public void onItemClicked(int position) {
        final GenericProfileUrl tip = adapter.getItems().get(position);
        // Only ProfileUrl rows carry a url to open, and taps on other GenericProfileUrl kinds do
        // nothing.
        if (tip instanceof ProfileUrl) {
            navigator.openLink(((ProfileUrl) tip).url);
        }
    }

    @Override
    public void onItemAction(int position, int action) {
        GenericProfileUrl url = adapter.getItems().get(position);

        // The action is a menu item id: action_allow unblocks, action_deny blocks, and any other
        // id is ignored.
        if (action == R.id.action_allow) {
            viewModel.unblockUrl(url);
        } else if (action == R.id.action_deny) {
            viewModel.blockUrl(url);
        }
    }

}
