package net.bratelor.parent.scenes.gmode.details;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.login.scenes.gmode.GmodeActivity;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.adapters.GmodeAdapter;
import net.bratelor.parent.scenes.gmode.GmodeSceneHelper;
import net.bratelor.parent.scenes.gmode.viewmodels.GmodeDetailsViewModel;

/**
 * Details screen listing profiles; each profile's switch turns gmode on or off. Shares its view
 * model with the host activity.
 */
public class GmodeFragment2 extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener, GenericDetailsAdapter.OnSwitchListener
{
    private RecyclerView recyclerView;

    private GmodeAdapter adapter;

    private GmodeDetailsViewModel viewModel;

    private GmodeSceneHelper sceneHelper;

    public static GmodeFragment2 newInstance(Bundle args)
    {
        GmodeFragment2 fragment = new GmodeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the profiles, socials and result survive this fragment being
        // recreated.
        viewModel = new ViewModelProvider(requireActivity()).get(GmodeDetailsViewModel.class);
        sceneHelper = new GmodeSceneHelper(requireActivity());
        // Restores the result code kept in the view model; otherwise a recreated fragment would
        // lose an earlier RESULT_OK.
        setResultCode(viewModel.getResult());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.parent_bg_window));

        // Window.setStatusBarColor exists only from API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.parent_bg_dashboard_geo_dark));
        }

        // create view
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.ParentTheme_Design_Geo));
        // The cloned inflater gives this layout the Geo theme without changing the activity's
        // theme.
        View rootView = inflater.inflate(R.layout.parent_fragment_gmode_details, container, false);

        // set recycler view
        recyclerView = rootView.findViewById(R.id.main_form);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GmodeAdapter(getActivity(), new ArrayList<>(), this, this);
        recyclerView.setAdapter(adapter);

        Button link = rootView.findViewById(R.id.btn_mode_link);
        link.setText(Html.fromHtml(getSafeString(R.string.parent_gmode_link)));
        link.setOnClickListener(this::openHelpLink);
        return rootView;
    }

    private void openHelpLink(View view)
    {
        String url = "https://help.vendor.example/getting-started/making-google-safe";
        LibraryHelper.openUrl(getActivity(), url);
    }

    @Override
    public void onItemClicked(int position)
    {
    }

    @Override
    public void onItemAction(int position, int actionId)
    {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // observe view model only when profiles are present
        if (!LibraryHelper.isNullOrEmpty(viewModel.getProfiles()))
        {
            observeViewModel();
        }
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        viewModel.loadSocials();
    }

    private void observeViewModel()
    {
        // Subscribing to status first triggers the socials request. By the next line the key is
        // already stored as null, so no second request is sent.
        viewModel.getStatusLiveData().observe(getViewLifecycleOwner(), this::onStatusChanged);

        // Null means loading, so only real lists reach the adapter.
        LiveDataUtils.filter(viewModel.getSocialsLiveData(), GmodeFragment2::isListPresent).observe(getViewLifecycleOwner(), this::updateSocials);
    }

    private void onStatusChanged(Resource.Status status)
    {
        if (status == Resource.Status.RESPONSE)
        {
            // The adapter is refreshed before the view state leaves loading.
            adapter.refresh();
        }
        updateViewState(status);
    }

    private static Boolean isListPresent(List list)
    {
        return list != null;
    }

    private void updateSocials(List socials)
    {
        adapter.setSocials(socials);
        adapter.setProfiles(viewModel.getProfiles());
    }

    @Override
    public void onCheckChanged(int position, boolean enabled)
    {
        // Enabling is not sent from here; the cookies section opens for that profile instead.
        // Disabling is applied at once.
        if (enabled)
        {
            GmodeActivity.Section section = GmodeActivity.Section.GmodeCookies;
            Bundle params = sceneHelper.withProfileId(getArguments(), viewModel.getProfile(position).id);
            sceneHelper.openSection(section, params);
        }
        else
        {
            viewModel.setProfileEnabled(position, enabled);
        }
        // Stored in both places so the OK result survives recreation (see onCreate).
        viewModel.setResult(Activity.RESULT_OK);
        setResultCode(Activity.RESULT_OK);
    }
}
