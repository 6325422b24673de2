package net.bratelor.lagoon2.fragments.gmode;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.Map;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.BaseFragment;
import net.bratelor.lagoon2.scenes.gmode.GmodePresenter;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.helpers.errors.ApiErrorMessages;
import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.parent.events.LoadSocialsEvent;
import net.bratelor.library.api.parent.events.UpdateProfileEvent;
import net.bratelor.library.api.parent.models.Profile;
import net.bratelor.library.api.parent.models.Social;
import net.bratelor.library.api.parent.wrappers.SocialsWrapper;
import net.bratelor.library.events.common.RefreshProfileEvent;
import net.bratelor.library.scenes.gmode.GmodeViewModel;
import net.bratelor.library.utils.helpers.CollectionUtils;
import net.bratelor.library.utils.helpers.ColorUtils;

/**
 * Gmode step with no browser option, a dark green theme and a title that can be hidden. It ends by
 * posting RefreshProfileEvent.
 */
public class GmodeSettingsFragment extends BaseFragment {


    // objects

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    // other

    private GmodePresenter presenter;
    private GmodeViewModel viewModel;
    /**
     * Set when the view is rebuilt from saved state, so the next c_() call skips one socials
     * request.
     */
    private boolean skipNextLoad;
    private boolean dataLoaded;

    /**
     * @param data bundle data
     * @return instance of fragment
     */
    public static GmodeSettingsFragment newInstance(Bundle data) {
        GmodeSettingsFragment fragment = new GmodeSettingsFragment();
        fragment.g(data);
        return fragment;
    }


    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);

        viewModel = ViewModelProviders.of(v()).get(GmodeViewModel.class);
        presenter = new GmodePresenter(v());
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Resources res = y();

        // update color
        v().getWindow().getDecorView().setBackgroundColor(res.getColor(R.color.login_color_dark_green_primary));
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            v().getWindow().setStatusBarColor(res.getColor(R.color.login_color_dark_green_primary_dark));
        }

        // register theme as inflater
        inflater = inflater.cloneInContext(new ContextThemeWrapper(v(), R.style.LoginTheme_Design_DarkGreen));

        // The cloned inflater applies the dark green login theme to this layout only.
        return inflater.inflate(R.layout.fragment_gmode_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // GONE also frees the title's space in the layout.
        if (viewModel.isTitleHidden()) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }

        tvDescription.setText(Html.fromHtml(b(R.string.google_id_description_new)));
        ColorUtils.styleButton(btnSkip);

        if (savedInstanceState != null) {
            skipNextLoad = true;
        }
    }

    @Override
    public void m() {
        super.m();
        ApiEventBus.getInstance().register(this);
    }

    @Override
    public void K_() {
        super.K_();
        dataLoaded = false;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The request is posted with whatever profile id the view model holds.
        showProgress(true);

        Map<String, String> errorMessages = ApiErrorMessages.getProfileParams(viewModel.getProfileId());
        ApiEventBus.getInstance().post(new LoadSocialsEvent(errorMessages));
    }

    @Override
    public void c_() {
        super.c_();

        // Socials are requested unless the view was just restored or a social is already known.
        // The buttons are set from the current state right after.
        if (skipNextLoad) {
            skipNextLoad = false;
        } else {
            // if not yet loaded, do so
            if (viewModel.getSocial() == null) loadData();
        }

        updateButtons();
    }

    @Override
    public void n() {
        super.n();
        ApiEventBus.getInstance().unregister(this);
    }

    private void updateButtons() {
        // gmode already enabled
        if (viewModel.isGmodeEnabled()) {
            // INVISIBLE keeps the skip button's space, so the continue button stays where it is.
            btnSkip.setVisibility(View.INVISIBLE);
            btnContinue.setText(R.string.action_continue);
        }
        else {
            btnSkip.setVisibility(View.VISIBLE);
            btnContinue.setText(R.string.action_next);
        }
    }

    @Override
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    private void updateIfLoaded() {
        if (isDataLoaded()) {
            updateButtons();
            showProgress(false);
        }
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick(View view) {
        ApiEventBus.getInstance().post(new RefreshProfileEvent());
    }

    /**
     * Bound to btn_continue.
     */
    @OnClick(R.id.btn_continue)
    public void onGoogleClick(View view) {
        // gmode already enabled, continue
        if (viewModel.isGmodeEnabled()) {
            ApiEventBus.getInstance().post(new RefreshProfileEvent());
            return;
        }

        // if already loaded, we can launch
        if (viewModel.getSocial() != null) {
            // send gmode enabled (child)
            Profile profile = new Profile();
            // Only id and gmodeEnabled are filled in. The Profile answer is handled in
            // onProfileLoaded.
            profile.id = viewModel.getProfileId();
            profile.gmodeEnabled = true;
            ApiEventBus.getInstance().post(new UpdateProfileEvent(profile.id, profile));

            // wait till completed
            showProgress(true);
        }
        // empty or N/A profile
        else if (viewModel.getProfileId() == null || viewModel.getProfileId() == -1L) {
            // A null or -1 profile id means no profile. An error toast is shown instead of opening
            // the selector.
            Toast.makeText(v(), ApiErrorMessages.getErrorMessage(v(), new InvalidProfileException()), Toast.LENGTH_LONG).show();
        }
        // still looking for a social account. start the wizard
        else {
            // set social type
            viewModel.setSocialType(Social.SocialType.YT);

            // start selector
            presenter.startSocialSelector(null);
        }
    }

    /**
     * Any Profile posted on the bus lands here. Its gmodeEnabled is stored and the step ends.
     */
    @Subscribe
    public void onProfileLoaded(Profile response) {
        // update enabled status
        viewModel.setGmodeEnabled(response.gmodeEnabled);

        // continue
        ApiEventBus.getInstance().post(new RefreshProfileEvent());
    }

    @Subscribe
    public void onSocialsLoaded(final SocialsWrapper response) {
        // Set before the search so the buttons refresh and progress hides even with no match.
        dataLoaded = true;

        if (!CollectionUtils.isEmpty(response.results)) {
            // find the profile's YT social
            for (Social social : response.results) {
                // The first YT social of this profile wins. With none found, the continue button
                // opens the social selector.
                if (social.profileId.equals(viewModel.getProfileId()) && social.type == Social.SocialType.YT) {
                    viewModel.setSocial(social);
                    break;
                }
            }
        }

        updateIfLoaded();
    }
}
