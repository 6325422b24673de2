/*
 * Shows a profile's applications as a sectioned list and reacts to taps on them. The
 * activity-scoped view model supplies three streams: a view state, a position and a pair of
 * application and category lists. Once the view exists, the fragment observes all three with its
 * view lifecycle. A position change triggers reloadApplications. Each pair whose two lists are
 * both present becomes section headers and feeds AppsModesAdapter, which SectionAdapter wraps, and
 * taps are mapped from list positions back to application indexes before navigating.
 */
package net.bratelor.parent.scenes.details.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

import net.bratelor.api.parent.models.Application;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Pair;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.tabs.adapters.AppsModesAdapter;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.scenes.details.DetailsNavigator;
import net.bratelor.parent.scenes.details.viewmodels.AppsListDetailsViewModel;

public class AppsListDetailsFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener
{
    private AppsListDetailsViewModel viewModel;
    private DetailsNavigator navigator;
    private RecyclerView appsList;
    private AppsModesAdapter appsAdapter;
    /**
     * Wraps appsAdapter and inserts header rows, so the positions the RecyclerView reports count
     * headers as well as applications.
     */
    private SectionAdapter sectionAdapter;

    public static AppsListDetailsFragment newInstance(final Bundle arguments)
    {
        AppsListDetailsFragment fragment = new AppsListDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(AppsListDetailsViewModel.class);
        viewModel.attachFragment(this);
        navigator = new DetailsNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.parent_fragment_generic_details, container, false);

        appsList = rootView.findViewById(R.id.main_form);

        appsList.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        appsList.setLayoutManager(linearLayoutManager);

        appsAdapter = new AppsModesAdapter(getActivity(), this);
        sectionAdapter = new SectionAdapter(getActivity(), R.layout.parent_view_details_apps_list_item_section, R.id.section_text, appsAdapter);
        // Only sectionAdapter is set on the list and appsAdapter is reached through it, which is
        // why clicks must be converted with sectionedPositionToPosition.
        appsList.setAdapter(sectionAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        viewModel.trackScreen(getActivity());
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        // Old rows are cleared before refreshAll, so nothing stale is shown until a new pair of
        // lists arrives.
        appsAdapter.clear();
        viewModel.refreshAll();
    }

    private void observeViewModel()
    {
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::updateViewState);

        // A position reloads the applications only if it differs from the previous value, gets
        // past skipFirst with a count of 1 and is not null. Observing with getViewLifecycleOwner
        // stops delivery once the view is destroyed.
        LiveDataUtils.filter(
            LiveDataUtils.skipFirst(
                LiveDataUtils.distinctUntilChanged(viewModel.getPositionLiveData()),
                1
            ),
            this::isNotNull
        )
        .observe(getViewLifecycleOwner(), this::onPositionChanged);

        // Pairs with either list still null are dropped, so onAppListsChanged can cast both halves
        // without a null check.
        LiveDataUtils.filter(
            viewModel.getCombinedLiveData(),
            this::areAllListsReady
        )
            .observe(getViewLifecycleOwner(), this::onAppListsChanged);
    }

    private Boolean isNotNull(Integer position) {
        return position != null;
    }

    private void onPositionChanged(Integer position) {
        viewModel.reloadApplications();
    }

    private Boolean areAllListsReady(Pair pair) {
        return pair.first != null && pair.second != null;
    }

    private void onAppListsChanged(Pair pair) {
        final List applications = (List) pair.first;
        final List categories = (List) pair.second;

        // Headers come from the same two lists handed to the adapters, so sections and rows
        // describe one snapshot. The sections are set last, after the wrapped adapter already
        // holds the new items.
        final List<SectionAdapter.SectionHeader> sectionItems = viewModel.buildSections(getContext(), applications, categories);
        final SectionAdapter.SectionHeader[] sectionArray = new SectionAdapter.SectionHeader[sectionItems.size()];

        appsAdapter.setItems(applications);
        appsAdapter.setCategories((Collection) categories);
        sectionAdapter.setSections(sectionItems.toArray(sectionArray));
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {

        // Only a RESULT_OK for ACTIVITY_RESULT_RULE reloads the profile; other request codes and
        // cancelled results are ignored.
        if (requestCode == AppSettings.ACTIVITY_RESULT_RULE &&
            resultCode == Activity.RESULT_OK)
        {
            viewModel.loadProfile();
        }
    }

    @Override
    public void onItemClicked(final int position)
    {
        // The tapped position includes header rows. The converted index is applied to
        // viewModel.getApplications(), so that list must keep the same order as the one given to
        // appsAdapter.
        final int dayPosition = sectionAdapter.sectionedPositionToPosition(position);
        final Application app = (Application) viewModel.getApplications().get(dayPosition);

        // When the view model reports isAndroid, the details screen opens with the profile and
        // category items. Otherwise only an app with a non-empty url reacts, by opening that link.
        if(viewModel.isAndroid()) {
            navigator.openAppDetails(viewModel.getSelectedProfile(), app, viewModel.getCategoryItems(getActivity()));
        } else if (!TextUtils.isEmpty(app.url)) {
            navigator.openLink(app.url);
        }
    }

    @Override
    public void onItemAction(final int position, final int id)
    {
        if (id == R.id.action_allow) {

        } else if (id == R.id.action_deny) {

        }
    }
}
