package net.bratelor.lagoon2.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.utils.blocking.PermissionHelper;
import net.bratelor.lagoon2.utils.blocking.location.LocationHelper;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * Final step
 */
public class FinalFragment extends BaseBindingFragment implements ConfirmDialog.ConfirmDialogCallbacks {

    private RegisterViewModel viewModel;
    private RegisterNavigator navigator;
    /**
     * True only between a rebuild from saved state and the next onResume.
     */
    private boolean restored;

    public static FinalFragment newInstance(Bundle bundle) {
        FinalFragment fragment = new FinalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());

        CrashLogger.logWarning("FinalFragment", "ONBOARDING: Final");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_final, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // After recreation, such as a rotation, the first onResume skips the location request and
        // clears the flag. Every later resume asks again.
        if (restored) {
            restored = false;
        } else {
            // request location settings
            LocationHelper.requestLocationSettings(this);
        }
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {

        // Setup is marked complete before the status screen opens.
        PermissionHelper.completeSetup(getActivity());

        navigator.openStatus();
    }

    @Override
    public void onConfirmed() {
        navigator.openLocationSettings();
    }

    @Override
    public void onDeclined() {
    }
}
