/*
 * Shows an onboarding step that asks for the location permissions the locker needs, and moves on
 * to registration once all of them are granted. onStart and the permission result callback set the
 * title and button text to match the grant state. The continue button then either navigates on or
 * requests whichever permissions are still missing. The view model and navigator are taken from
 * the host activity in onCreate, so they are shared with the other registration steps.
 */
package net.bratelor.lagoon2.fragments.login;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.PermissionsHelper;

public class PermissionsLocationFragment extends BaseBindingFragment {
    private RegisterViewModel viewModel;
    private RegisterNavigator navigator;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.btn_continue) Button btnContinue;

    public static PermissionsLocationFragment newInstance(Bundle args) {
        PermissionsLocationFragment fragment = new PermissionsLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping the provider to requireActivity() returns the same RegisterViewModel instance
        // that the sibling registration fragments use.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());

        CrashLogger.logWarning("PermissionsLFragment", "ONBOARDING: Permissions Location");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_permissions_location, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The check runs again on every start, so a permission granted or revoked in system
        // settings while this screen was away shows when it returns.
        showGrantedState(PermissionsHelper.hasPermissions(requireActivity(), LockerHelper.getAllRequiredPermissions()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the helper returns true, the screen switches to its granted texts. Otherwise the
        // result goes to the default handling and the texts stay as they were.
        if (PermissionsHelper.onRequestPermissionsResult(requireActivity(), requestCode, permissions, grantResults)) {
            showGrantedState(true);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * True shows the next-step title with a Next button, and false shows the location prompt with
     * an Enable button. Only the title and button change here; tvDescription keeps its layout
     * text.
     */
    private void showGrantedState(boolean granted) {
        if (granted) {
            tvTitle.setText(R.string.permissions_core_title2);
            btnContinue.setText(R.string.action_next);
        } else {
            tvTitle.setText(R.string.permissions_location_title);
            btnContinue.setText(R.string.action_enable);
        }
    }

    @OnClick(R.id.btn_continue) public void onContinueClick(View v) {
        if (PermissionsHelper.hasPermissions(requireActivity(), LockerHelper.getAllRequiredPermissions())) {
            navigator.openRegister(viewModel.isSetPin());
        } else {
            // On API 30 (R) and later, location is requested in two stages: foreground location
            // first, and background location only once foreground location is held. For example, a
            // first tap requests the foreground set, and after that is granted a second tap
            // requests the background set. Older versions request the whole required set at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (PermissionsHelper.hasPermissions(requireActivity(), LockerHelper.getLocationPermissions())) {
                    PermissionsHelper.requestPermissions(requireActivity(), LockerHelper.getBackgroundLocationPermissions());
                } else {
                    PermissionsHelper.requestPermissions(requireActivity(), LockerHelper.getLocationPermissions());
                }
            } else {
                PermissionsHelper.requestPermissions(requireActivity(), LockerHelper.getAllRequiredPermissions());
            }
        }
    }
}
