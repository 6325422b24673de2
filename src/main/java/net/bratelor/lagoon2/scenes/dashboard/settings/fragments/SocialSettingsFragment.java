package net.bratelor.lagoon2.scenes.dashboard.settings.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsNavigator;
import net.bratelor.lagoon2.scenes.dashboard.settings.viewmodels.SocialSettingsViewModel;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.ViewUtils;

/**
 * Social settings screen with a single gmode switch, driven by SocialSettingsViewModel.
 */
public class SocialSettingsFragment extends BaseBindingFragment {

    // views
    @BindView(R.id.tv_gmode_title)
    TextView tvGmodeTitle;

    @BindView(R.id.sw_gmode)
    Switch swGmode;

    // view models
    private SocialSettingsViewModel viewModel;
    // navigator
    private SettingsNavigator navigator;

    public static SocialSettingsFragment newInstance(final Bundle arguments) {
        final SocialSettingsFragment fragment = new SocialSettingsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create or retrieve view models
        final ViewModelProvider factory = new ViewModelProvider(this);
        // The view model is scoped to this fragment, unlike SettingsFragment, so its state is
        // discarded when this fragment is destroyed.
        viewModel = factory.get(SocialSettingsViewModel.class);
        viewModel.attachFragment(this);

        navigator = new SettingsNavigator(requireActivity());
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, @Nullable final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_social_settings, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // observe liveData
        observeViewModel();
    }

    @Override
    public void onResume() {
        // Redraw on every resume so the switch shows the value saved in the gmode settings screen.
        super.onResume();

        // view refresh
        refreshGmode();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // The reload result arrives through the state LiveData and is handled in handleState.
        viewModel.loadSocials();
    }

    /**
     * Observes view model
     */
    private void observeViewModel() {
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::handleState);
    }

    /**
     * Refreshes views on a response and updates the view state
     *
     * @param state state of request
     */
    private void handleState(@NonNull final Resource.Status state) {
        // response data available
        if (state == Resource.Status.RESPONSE) {
            refreshGmode();
        }
        updateViewState(state);
    }

    /**
     * Refresh view
     */
    private void refreshGmode() {
        final Resources resources = getResources();
        // gmode
        if (viewModel.isGmode()) {
            // The checked state always comes from isGmode(), overriding the toggle a tap has
            // already applied.
            swGmode.setChecked(true);
            swGmode.setText(R.string.settings_description_gmode_disable);
            tvGmodeTitle.setText(R.string.settings_title_gmode_disable);
            tvGmodeTitle.setTextColor(ViewUtils.getPrimaryColor(getActivity()));

        } else {
            swGmode.setChecked(false);
            swGmode.setText(R.string.settings_description_gmode_enable);
            tvGmodeTitle.setText(R.string.settings_title_gmode_enable);
            tvGmodeTitle.setTextColor(resources.getColor(R.color.status_text_color));

        }
    }

    @OnClick(R.id.sw_gmode)
    public void onGmodeClick(final View view) {
        // Turning gmode off removes the monitored socials and saves. Turning it on opens the gmode
        // settings with the profile id. This method does not redraw; the switch is set from
        // isGmode() on the next resume or RESPONSE state.
        if (viewModel.isGmode()) {
            viewModel.changeGmode(false);
        } else {
            // open gmode fragment
            navigator.openGmodeSettings(viewModel.getProfileId(), viewModel.isGmode());
        }
    }
}
