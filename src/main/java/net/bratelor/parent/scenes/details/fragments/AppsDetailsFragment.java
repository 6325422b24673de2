/*
 * Lists a profile's applications page by page, with per-row allow and deny actions and a button
 * leading to the apps-modes screen. AppsDetailsViewModel, created by DetailsViewModelProvider for
 * the Apps section, holds paging, status, the profile and the result code. The RecyclerView's
 * EndlessScrollListener asks it for another page whenever the status is not LOADING and the last
 * page has not been reached. The adapter is filled only when the app list, domains and categories
 * are all present. Row actions are posted straight to the EventBus as ApplicationModeRequests
 * rather than going through the view model.
 */
package net.bratelor.parent.scenes.details.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileApplicationMode;
import net.bratelor.api.parent.requests.ApplicationModeRequest;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Triple;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.common.EndlessScrollListener;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.scenes.details.DetailsNavigator;
import net.bratelor.parent.scenes.details.viewmodels.AppsDetailsViewModel;
import net.bratelor.parent.scenes.details.viewmodels.DetailsViewModelProvider;
import net.bratelor.parent.adapters.ApplicationsAdapter;
import net.bratelor.parent.adapters.GenericDetailsAdapter;

/**
 * Apps details
 */
public class AppsDetailsFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener
{
    private Button rulesButton;
    private RecyclerView appsList;

    private DetailsNavigator navigator;
    private AppsDetailsViewModel viewModel;
    private ApplicationsAdapter appsAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using args
     * @return A new instance of AppsDetailsFragment.
     */
    public static AppsDetailsFragment newInstance(Bundle args)
    {
        AppsDetailsFragment fragment = new AppsDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }


    public AppsDetailsFragment()
    {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        viewModel = (AppsDetailsViewModel) DetailsViewModelProvider.createViewModel(requireActivity(),
                DetailsActivity.DetailsSection.Apps, getArguments());
        viewModel.attachFragment(this);
        navigator = new DetailsNavigator(requireActivity());

        // set correct result code
        setResultCode(viewModel.getResult());
    }


    @Override
    protected  View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(R.layout.parent_fragment_apps_details, container, false);

        // find widgets
        rulesButton = view.findViewById(R.id.rules_button);
        rulesButton.setOnClickListener(this::onRulesClicked);

        // resolve recycler
        appsList = view.findViewById(R.id.main_form);
        // Declares that adapter changes never resize the RecyclerView itself.
        appsList.setHasFixedSize(true);

        // use a linear layout manager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        appsList.setLayoutManager(layoutManager);

        // specify an adapter
        appsAdapter = new ApplicationsAdapter(getActivity(), this);
        appsList.setAdapter(appsAdapter);

        appsList.addOnScrollListener(new EndlessScrollListener(layoutManager)
        {
            @Override
            protected void loadMore()
            {
                // loadPage(true) requests the next page. isLoading and isLastPage below stop the
                // listener from asking again while a page is in flight or after the end.
                viewModel.loadPage(true);
            }


            @Override
            public boolean isLoading()
            {
                return viewModel.getStatusLiveData().getValue() == Resource.Status.LOADING;
            }


            @Override
            public boolean isLastPage()
            {
                return viewModel.isLastPage();
            }
        });

        return view;
    }


    /**
     * handles rules button clicked
     * @param v view
     */
    private void onRulesClicked(View v)
    {
        navigator.openAppsModes(viewModel.getProfile());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        observeViewModel();

        viewModel.trackScreen((Activity) getActivity());
    }


    @Override
    public void onRefresh()
    {
        super.onRefresh();

        // The adapter is emptied before refreshing, so rows from old pages do not stay above the
        // newly loaded first page.
        appsAdapter.clear();
        viewModel.refresh();
    }


    private void observeViewModel()
    {
        viewModel.getStatusLiveData().observe(getViewLifecycleOwner(), this::updateViewState);


        LiveDataUtils.filter(viewModel.getProfileLiveData(), profile -> profile != null)
                .observe(getViewLifecycleOwner(), this::onProfileChanged);

        // The triple holds apps, domains and categories in that order, as onAppListsChanged reads
        // it, and nothing is shown until all three are non-null.
        LiveDataUtils.filter(viewModel.getCombinedLiveData(), triple -> ((triple.first != null) && (triple.second != null) && (triple.third != null)))
                .observe(getViewLifecycleOwner(), this::onAppListsChanged);
    }


    private void onProfileChanged(Profile profile)
    {
        // For a profile whose os equals "iOS", the rules button is hidden and the iOS message is
        // shown in the inherited no-data form; any other os leaves the layout as it is.
        if(TextUtils.equals(profile.os, "iOS"))
        {
            rulesButton.setVisibility(View.GONE);
            TextView noDataMessage = noDataForm.findViewById(R.id.tv_no_data);
            noDataMessage.setText(R.string.parent_apps_message_ios);
            noDataForm.setVisibility(View.VISIBLE);
        }
    }


    private void onAppListsChanged(Triple result)
    {
        // Categories and domains are set before the items, so rows bound by setItems already have
        // both.
        appsAdapter.setCategories((Collection) result.third);
        appsAdapter.setDomains((Collection) result.second);
        appsAdapter.setItems((List) result.first);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK from the modes screen is recorded, in both the view model and this
        // fragment. Any other code leaves the earlier result in place.
        if(requestCode == AppSettings.ACTIVITY_RESULT_MODES && resultCode == Activity.RESULT_OK)
        {
            viewModel.setResult(resultCode);
            setResultCode(resultCode);
        }
    }


    /**
     * Tapping a row does nothing; only the row's action buttons reach onItemAction.
     */
    @Override
    public void onItemClicked(int position)
    {

    }


    @Override
    public void onItemAction(int position, int actionId)
    {
        // Allow sends mode 0 and deny sends mode 1; any other action id is ignored.
        if(actionId == R.id.action_allow)
        {
            saveMode(position, 0);
        }
        else if(actionId == R.id.action_deny)
        {
            saveMode(position, 1);
        }
    }


    /**
     * The row's app for the shown profile, as AppModeActivity sends it: mode 1 blocks and mode 0
     * permits.
     */
    private void saveMode(int position, int mode)
    {
        ProfileApplicationMode item = new ProfileApplicationMode();
        item.mode = mode;
        // position indexes the adapter's current items, so it must refer to the same list the row
        // was bound from.
        item.application = appsAdapter.getItems().get(position).application;
        item.profile = viewModel.getProfile().id;
        EventBus.getInstance().post(new ApplicationModeRequest(item));
    }
}
