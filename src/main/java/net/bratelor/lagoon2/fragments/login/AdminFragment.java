/*
 * Sign-up step that asks for device admin activation and records the choice in AppConfig. Each
 * resume checks whether admin is active and switches the title, the button text and whether the
 * skip link is visible. While admin is off, continue requests activation. Once admin is on,
 * continue turns uninstall protection on and opens registration. Skip turns uninstall protection
 * off and also opens registration.
 */
package net.bratelor.lagoon2.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.receivers.AdminReceiver;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.ViewUtils;

/**
 * UI:Fragment.
 * Ask for the "Admin Permission" from user.
 */
public class AdminFragment extends BaseBindingFragment {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.btn_continue) Button btnContinue;
    @BindView(R.id.btn_skip) protected Button btnSkip;

    private RegisterNavigator navigator;
    private RegisterViewModel viewModel;

    public static AdminFragment newInstance(Bundle args) {
        AdminFragment fragment = new AdminFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AdminFragment() {
        // Required empty public constructor
    }

    /*
     *{@inheritDoc}
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_admin, container, false);
    }

    /*
     *{@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //this fragment is attached to activity, so we can use activity as owner context
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());

        CrashLogger.logWarning(AdminFragment.class.getSimpleName(), "ONBOARDING: Admin");
    }

    /*
     *{@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.underlineText(btnSkip);
    }

    /*
     *{@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on every resume, so coming back from the activation screen updates the texts.
        refreshUi();
    }

    /**
     * updates ui based changes on ui.
     */
    protected void refreshUi() {
        if (AdminReceiver.isDeviceAdminActive(getActivity())) {
            tvTitle.setText(R.string.title_ready);
            btnContinue.setText(R.string.action_next);
            // INVISIBLE rather than GONE keeps the skip link's space, so the layout does not shift
            // when admin turns on.
            btnSkip.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setText(R.string.admin_title);
            btnContinue.setText(R.string.action_add);
            btnSkip.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick(View view) {
        // Skipping records uninstall protection as off before moving on.
        AppConfig.INSTANCE.setUninstallProtectionEnabled(false);
        navigator.openRegister(viewModel.isSetPin());
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // Protection is set to true only on the other branch, after admin is confirmed active. A
        // press while admin is inactive only starts activation and stays on this step.
        if (!AdminReceiver.isDeviceAdminActive(getActivity())) {
            AdminReceiver.requestAdminActivation(getActivity());
        } else {
            AppConfig.INSTANCE.setUninstallProtectionEnabled(true);
            navigator.openRegister(viewModel.isSetPin());
        }
    }
}
