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
import net.bratelor.library.utils.helpers.ViewUtils;

/**
 * Gmode step with no browser option and a dark green theme. It ends by posting a StatusResult.
 */
public class GmodeSettingsFragment extends BaseBindingFragment {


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

    private GmodeScene scene;
    private GmodeViewModel viewModel;

    /**
     * @param data bundle data
     * @return instance of fragment
     */
    public static GmodeSettingsFragment newInstance(Bundle data) {
        GmodeSettingsFragment fragment = new GmodeSettingsFragment();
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
        requireActivity().getWindow().getDecorView().setBackgroundColor(res.getColor(R.color.login_color_dark_green_primary));
        // Window.setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireActivity().getWindow().setStatusBarColor(res.getColor(R.color.login_color_dark_green_primary_dark));
        }

        // register theme as inflater
        inflater = inflater.cloneInContext(new ContextThemeWrapper(requireActivity(), R.style.LoginTheme_Design_DarkGreen));

        // The cloned inflater applies the dark green login theme to this layout only.
        return inflater.inflate(R.layout.fragment_gmode_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvDescription.setText(Html.fromHtml(getString(R.string.google_id_description_new)));
        ViewUtils.underlineText(btnSkip);

        // The socials are requested with whatever profile id the view model holds.
        viewModel.getLoadingLive().observe(getViewLifecycleOwner(), loading -> {
            updateViewState(loading ? Resource.Status.LOADING : Resource.Status.RESPONSE);
            updateButtons();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateButtons();
    }

    private void updateButtons() {
        // gmode already enabled
        if (viewModel.isEnabled()) {
            // INVISIBLE keeps the skip button's space, so the continue button stays where it is.
            btnSkip.setVisibility(View.INVISIBLE);
            btnContinue.setText(R.string.action_continue);
        }
        else {
            btnSkip.setVisibility(View.VISIBLE);
            btnContinue.setText(R.string.action_next);
        }
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick(View view) {
        EventBus.getInstance().post(new StatusResult(false));
    }

    /**
     * Bound to btn_continue.
     */
    @OnClick(R.id.btn_continue)
    public void onGoogleClick(View view) {
        // gmode already enabled, continue
        if (viewModel.isEnabled()) {
            EventBus.getInstance().post(new StatusResult(false));
            return;
        }

        // if already loaded, we can launch
        if (viewModel.isSocialEnabled(Social.SocialType.YT)) {
            // The view model's onProfileLoaded posts the StatusResult that ends the step.
            viewModel.requestGmodeUpdate();
        }
        // empty or N/A profile
        else if (viewModel.getProfileId() == null || viewModel.getProfileId() == -1L) {
            // A null or -1 profile id means no profile. An error toast is shown instead of opening
            // the sign-in.
            Toast.makeText(requireContext(), ApiUtils.getErrorMessage(requireContext(), new InvalidProfileException()), Toast.LENGTH_LONG).show();
        }
        // still looking for a social account: the Google sign-in stores it and turns gmode on
        else {
            scene.openSection(GmodeActivity.Section.GmodeCookies, new Bundle(requireArguments()));
        }
    }
}
