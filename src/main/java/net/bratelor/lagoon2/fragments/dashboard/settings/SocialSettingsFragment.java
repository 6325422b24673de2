/*
 * Shows whether gmode is on for the view model's profile and lets the user turn it off or start
 * the wizard that turns it on. Socials are requested over ApiEventBus, and the first YT social of
 * this profile found in the reply is stored in the shared SettingsViewModel. The fragment receives
 * replies only while registered, between m and n. The flags dataLoaded and skipNextLoad decide
 * whether a request is sent and when the views are refreshed and the progress is hidden.
 */
package net.bratelor.lagoon2.fragments.dashboard.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.Map;

import net.bratelor.lagoon2.AppSettings;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.BaseFragment;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsNavigator;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsViewModel;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.api.models.EmptyResponse;
import net.bratelor.library.api.helpers.errors.ApiErrorMessages;
import net.bratelor.library.api.parent.events.LoadSocialsEvent;
import net.bratelor.library.api.parent.events.RemoveSocialEvent;
import net.bratelor.library.api.parent.events.UpdateProfileEvent;
import net.bratelor.library.api.parent.models.Profile;
import net.bratelor.library.api.parent.models.Social;
import net.bratelor.library.api.parent.wrappers.SocialsWrapper;
import net.bratelor.library.utils.helpers.CollectionUtils;
import net.bratelor.library.utils.helpers.ColorUtils;

public class SocialSettingsFragment extends BaseFragment {

    @BindView(R.id.tv_gmode_title)
    TextView tvGmodeTitle;
    @BindView(R.id.sw_gmode)
    Switch swGmode;

    /**
     * Used only to start the gmode wizard from onGmodeClick.
     */
    private SettingsNavigator presenter;
    /**
     * Holds the profile id, account, profile, gmode state and the found social. It comes from
     * ViewModelProviders.of(v()), so the social outlives this fragment's view.
     */
    private SettingsViewModel viewModel;
    /**
     * True once a socials reply has arrived or a social was already cached when the view was made.
     * It gates updateIfLoaded and is cleared in K_.
     */
    private boolean dataLoaded;
    /**
     * Set only when restoring from saved state with a cached social. The next m call consumes it
     * and sends no request.
     */
    private boolean skipNextLoad;

    public static SocialSettingsFragment newInstance(Bundle data) {
        SocialSettingsFragment fragment = new SocialSettingsFragment();
        fragment.g(data);
        return fragment;
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);

        viewModel = ViewModelProviders.of(v()).get(SettingsViewModel.class);
        presenter = new SettingsNavigator(v());
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_social_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null && viewModel.getSocial() != null) {
            skipNextLoad = true;
        }

        // A cached social counts as loaded, so later responses refresh the views at once.
        if (viewModel.getSocial() != null) {
            dataLoaded = true;
        }
    }

    @Override
    public void m() {
        super.m();
        // Registers before any LoadSocialsEvent is posted, so the SocialsWrapper reply can reach
        // onSocialsLoaded.
        ApiEventBus.getInstance().register(this);

        if (skipNextLoad) {
            skipNextLoad = false;
        } else {
            // if not yet loaded, do so
            if (viewModel.getSocial() == null) loadData();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Only updateIfLoaded hides this progress again.
        showProgress(true);

        Map<String, String> errorMessages = ApiErrorMessages.getProfileParams(viewModel.getProfileId());
        ApiEventBus.getInstance().post(new LoadSocialsEvent(errorMessages));
    }

    @Override
    public void c_() {
        super.c_();
        // Redraws the switch from viewModel state each time c_ runs.
        updateViews();
    }

    @Override
    public void n() {
        super.n();
        // After this, bus replies are no longer delivered to this fragment.
        ApiEventBus.getInstance().unregister(this);
    }

    @Override
    public void K_() {
        dataLoaded = false;
        super.K_();
    }

    private void updateViews() {
        Resources res = y();

        // Enabled means a checked switch, the disable texts and the accent colour. Otherwise the
        // switch is unchecked, with the enable texts and status_text_color.
        if (viewModel.isGmodeEnabled()) {
            swGmode.setChecked(true);
            swGmode.setText(R.string.settings_description_gmode_disable);
            tvGmodeTitle.setText(R.string.settings_title_gmode_disable);
            tvGmodeTitle.setTextColor(ColorUtils.getAccentColor(v()));
        } else {
            swGmode.setChecked(false);
            swGmode.setText(R.string.settings_description_gmode_enable);
            tvGmodeTitle.setText(R.string.settings_title_gmode_enable);
            tvGmodeTitle.setTextColor(res.getColor(R.color.status_text_color));
        }
    }

    @OnClick(R.id.sw_gmode)
    public void onGmodeClick(View view) {
        // Branches on the view model's gmode state, not on the switch's checked state.
        if (viewModel.isGmodeEnabled()) {
            // send remove of the linked social
            if (viewModel.getSocial() != null) {
                // Progress is shown only when a social is removed; the EmptyResponse that follows
                // reaches updateIfLoaded to hide it.
                showProgress(true);
                ApiEventBus.getInstance().post(new RemoveSocialEvent(viewModel.getSocial().id));
            }

            // send gmode disabled (child)
            Profile profile = new Profile();
            // Sends a Profile carrying only its id and gmodeEnabled=false.
            profile.id = viewModel.getProfileId();
            profile.gmodeEnabled = false;
            ApiEventBus.getInstance().post(new UpdateProfileEvent(profile.id, profile));

            // update settings
            AppSettings.INSTANCE.setGmodeEnabled(false);

            // reset social
            viewModel.setSocial((Social)null);
        }
        // gmode disabled
        else {
            // start wizard
            presenter.startGmodeWizard(viewModel.getAccount(), viewModel.getProfile(), viewModel.getProfileId(), viewModel.isGmodeEnabled());
        }
    }

    @Override
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * Before any data has loaded, both the view refresh and the progress hiding are held back.
     */
    private void updateIfLoaded() {
        if (isDataLoaded()) {
            updateViews();
            showProgress(false);
        }
    }

    @Subscribe
    public void onProfileSocialRemoved(final EmptyResponse response) {
        updateIfLoaded();
    }

    @Subscribe
    public void onSocialsLoaded(final SocialsWrapper response) {
        // Set before the scan, so an empty or unmatched reply still ends loading.
        dataLoaded = true;

        // Example: with profile id 5 and results [FB of 5, YT of 7, YT of 5], the third item is
        // stored and the break ignores any later match. If nothing matches, the social already
        // stored stays.
        if (!CollectionUtils.isEmpty(response.results)) {
            // find the profile's YT social
            for (Social social : response.results) {
                if (social.profileId.equals(viewModel.getProfileId()) && social.type == Social.SocialType.YT) {
                    viewModel.setSocial(social);
                    break;
                }
            }
        }

        updateIfLoaded();
    }
}
