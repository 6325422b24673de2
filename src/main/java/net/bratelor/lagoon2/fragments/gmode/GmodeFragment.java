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
import net.bratelor.lagoon2.receivers.AppLauncher;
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
import net.bratelor.library.utils.helpers.BrowserUtils;
import net.bratelor.library.utils.helpers.CollectionUtils;
import net.bratelor.library.utils.helpers.ColorUtils;

/**
 * Gmode wizard step that offers a browser and a YT social link. It ends by posting
 * RefreshProfileEvent.
 */
public class GmodeFragment extends BaseFragment {

    // objects

    @BindView(R.id.tv_description_browser)
    TextView tvDescriptionBrowser;
    @BindView(R.id.btn_browser)
    Button btnBrowser;
    @BindView(R.id.tv_description_google)
    TextView tvDescriptionGoogle;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.btn_google)
    Button btnGoogle;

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
    public static GmodeFragment newInstance(Bundle data) {
        GmodeFragment fragment = new GmodeFragment();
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
        v().getWindow().getDecorView().setBackgroundColor(res.getColor(R.color.login_color_violet_primary));
        // Window.setStatusBarColor exists only from API 21. The window background above is set on
        // every level.
        if (Build.VERSION.SDK_INT >= 21) {
            v().getWindow().setStatusBarColor(res.getColor(R.color.login_color_violet_primary_dark));
        }

        // register theme as inflater
        inflater = inflater.cloneInContext(new ContextThemeWrapper(v(), R.style.LoginTheme_Design_Violet));

        // The cloned inflater applies the violet login theme to this layout only. The activity's
        // own theme is left unchanged.
        return inflater.inflate(R.layout.fragment_gmode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvDescriptionBrowser.setText(Html.fromHtml(b(R.string.gmode_description_browser)));
        tvDescriptionGoogle.setText(Html.fromHtml(b(R.string.gmode_description_google)));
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

        // empty or N/A profile
        if (viewModel.getProfileId() == null || viewModel.getProfileId() == -1L) {
            // A null or -1 profile id means no profile. The user gets an error toast, no request
            // goes out, and dataLoaded stays false.
            Toast.makeText(v(), ApiErrorMessages.getErrorMessage(v(), new InvalidProfileException()), Toast.LENGTH_LONG).show();
        }
        // load social profiles to calculate next steps
        else {
            showProgress(true);
            Map<String, String> errorMessages = ApiErrorMessages.getProfileParams(viewModel.getProfileId());
            ApiEventBus.getInstance().post(new LoadSocialsEvent(errorMessages));
        }
    }

    @Override
    public void c_() {
        super.c_();

        // Socials are requested unless the view was just restored or a social is already known.
        // The buttons are then set from the current state before any response arrives.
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

    /**
     * The browser is checked on each call, so the button label changes after a browser is
     * installed and the screen is shown again.
     */
    private void updateButtons() {
        // browser installed
        if (BrowserUtils.isBrowserInstalled(v())) {
            btnBrowser.setText(R.string.action_continue);
        } else {
            btnBrowser.setText(R.string.action_select);
        }

        // gmode already enabled
        if (viewModel.isGmodeEnabled()) {
            btnSkip.setVisibility(View.INVISIBLE);
            btnGoogle.setText(R.string.action_continue);
        }
        else {
            btnSkip.setVisibility(View.VISIBLE);
            btnGoogle.setText(R.string.action_select);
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

    /**
     * Launching the browser counts as finishing this step. RefreshProfileEvent is posted right
     * away, without waiting on the launched app.
     */
    @OnClick(R.id.btn_browser)
    public void onBrowserClick(View view) {
        // installed
        if (BrowserUtils.isBrowserInstalled(v())) {
            // open browser
            AppLauncher.launchApp(v(), "com.bratelor.safebrowser");

            // consider ready
            ApiEventBus.getInstance().post(new RefreshProfileEvent());
        }
        // select
        else {
            presenter.selectBrowser();
        }
    }

    /**
     * Skipping leaves gmode as it is and only moves on.
     */
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View view) {
        ApiEventBus.getInstance().post(new RefreshProfileEvent());
    }

    @OnClick(R.id.btn_google)
    public void onGoogleClick(View view) {
        // gmode already enabled, continue
        if (viewModel.isGmodeEnabled()) {
            // Gmode is already on, so nothing is sent and the step ends.
            ApiEventBus.getInstance().post(new RefreshProfileEvent());
            return;
        }

        // if already loaded, we can launch
        if (viewModel.getSocial() != null) {
            // send gmode enabled (child)
            Profile profile = new Profile();
            // Gmode is switched on only once a YT social is known. The Profile answer is expected
            // in onProfileLoaded, which moves the wizard on.
            profile.id = viewModel.getProfileId();
            profile.gmodeEnabled = true;
            ApiEventBus.getInstance().post(new UpdateProfileEvent(profile.id, profile));

            // wait till completed
            showProgress(true);
        }
        // empty or N/A profile
        else if (viewModel.getProfileId() == null || viewModel.getProfileId() == -1L) {
            // Same profile id check as in loadData. No social search is started without a profile.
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
        // Set before the search so the buttons refresh and progress hides even when no YT social
        // matches.
        dataLoaded = true;

        if (!CollectionUtils.isEmpty(response.results)) {
            // find the profile's YT social
            for (Social social : response.results) {
                // The first YT social of this profile wins. With none found, onGoogleClick starts
                // the social selector.
                if (social.profileId.equals(viewModel.getProfileId()) && social.type == Social.SocialType.YT) {
                    viewModel.setSocial(social);
                    break;
                }
            }
        }

        updateIfLoaded();
    }
}
