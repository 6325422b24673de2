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
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.parent.models.Social;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.gmode.viewmodels.GmodeViewModel;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.login.scenes.gmode.GmodeActivity;
import net.bratelor.library.login.scenes.gmode.GmodeScene;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.result.StatusResult;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.ViewUtils;

/**
 * Gmode wizard step that offers a browser and a YT social link. It ends by posting a StatusResult.
 */
public class GmodeFragment extends BaseBindingFragment {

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

    private GmodeScene scene;
    private GmodeViewModel viewModel;

    /**
     * @param data bundle data
     * @return instance of fragment
     */
    public static GmodeFragment newInstance(Bundle data) {
        GmodeFragment fragment = new GmodeFragment();
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(GmodeViewModel.class);
        // the view model is on the bus while this step is shown
        viewModel.attachFragment(this);
        scene = new GmodeScene(requireActivity());
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        Resources res = getResources();

        // update color
        requireActivity().getWindow().getDecorView().setBackgroundColor(res.getColor(R.color.login_color_violet_primary));
        // Window.setStatusBarColor exists only from API 21. The window background above is set on
        // every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireActivity().getWindow().setStatusBarColor(res.getColor(R.color.login_color_violet_primary_dark));
        }

        // register theme as inflater
        inflater = inflater.cloneInContext(new ContextThemeWrapper(requireActivity(), R.style.LoginTheme_Design_Violet));

        // The cloned inflater applies the violet login theme to this layout only. The activity's
        // own theme is left unchanged.
        return inflater.inflate(R.layout.fragment_gmode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvDescriptionBrowser.setText(Html.fromHtml(getString(R.string.gmode_description_browser)));
        tvDescriptionGoogle.setText(Html.fromHtml(getString(R.string.gmode_description_google)));
        ViewUtils.underlineText(btnSkip);

        // empty or N/A profile
        if (isProfileMissing()) {
            // A null or -1 profile id means no profile. The user gets an error toast and no
            // request goes out.
            Toast.makeText(requireContext(), ApiUtils.getErrorMessage(requireContext(), new InvalidProfileException()), Toast.LENGTH_LONG).show();
        }
        // load social profiles to calculate next steps
        else {
            viewModel.getLoadingLive().observe(getViewLifecycleOwner(), loading -> {
                updateViewState(loading ? Resource.Status.LOADING : Resource.Status.RESPONSE);
                updateButtons();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateButtons();
    }

    private boolean isProfileMissing() {
        return viewModel.getProfileId() == null || viewModel.getProfileId() == -1L;
    }

    /**
     * The browser is checked on each call, so the button label changes after a browser is
     * installed and the screen is shown again.
     */
    private void updateButtons() {
        // browser installed
        if (viewModel.isAppInstalled(requireContext())) {
            btnBrowser.setText(R.string.action_continue);
        } else {
            btnBrowser.setText(R.string.action_select);
        }

        // gmode already enabled
        if (viewModel.isEnabled()) {
            btnSkip.setVisibility(View.INVISIBLE);
            btnGoogle.setText(R.string.action_continue);
        }
        else {
            btnSkip.setVisibility(View.VISIBLE);
            btnGoogle.setText(R.string.action_select);
        }
    }

    /**
     * Opening the browser counts as finishing this step, without waiting on the browser.
     */
    @OnClick(R.id.btn_browser)
    public void onBrowserClick(View view) {
        // installed
        if (viewModel.isAppInstalled(requireContext())) {
            // open browser
            viewModel.openSafeBrowser(requireContext());

            // consider ready
            EventBus.getInstance().post(new StatusResult(false));
        }
        // select
        else {
            LibraryHelper.openPlayStoreApp(requireContext(), "com.bratelor.safebrowser");
        }
    }

    /**
     * Skipping leaves gmode as it is and only moves on.
     */
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View view) {
        EventBus.getInstance().post(new StatusResult(false));
    }

    @OnClick(R.id.btn_google)
    public void onGoogleClick(View view) {
        // gmode already enabled, continue
        if (viewModel.isEnabled()) {
            // Gmode is already on, so nothing is sent and the step ends.
            EventBus.getInstance().post(new StatusResult(false));
            return;
        }

        // if already loaded, we can launch
        if (viewModel.isSocialEnabled(Social.SocialType.YT)) {
            // Gmode is switched on only once a YT social is known. The view model's
            // onProfileLoaded posts the StatusResult that moves the wizard on.
            viewModel.requestGmodeUpdate();
        }
        // empty or N/A profile
        else if (isProfileMissing()) {
            // No social search is started without a profile.
            Toast.makeText(requireContext(), ApiUtils.getErrorMessage(requireContext(), new InvalidProfileException()), Toast.LENGTH_LONG).show();
        }
        // still looking for a social account: the Google sign-in stores it and turns gmode on
        else {
            scene.openSection(GmodeActivity.Section.GmodeCookies, new Bundle(requireArguments()));
        }
    }
}
