package net.bratelor.lagoon2.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

/**
 * Onboarding step for LockerHelper's basic runtime permissions. The button either requests them or
 * moves on.
 */
public class PermissionsCoreFragment extends BaseBindingFragment
{
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    /**
     * View model
     */
    private RegisterViewModel viewModel;

    /**
     * Navigator
     */
    private RegisterNavigator navigator;

    /**
     * activity recreation state
     */
    private boolean restoring;

    public static PermissionsCoreFragment newInstance(Bundle args)
    {
        PermissionsCoreFragment fragment = new PermissionsCoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity-scoped view model keeps isSetPin consistent with the other steps.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());

        CrashLogger.logWarning("PermissionsFragment", "ONBOARDING: Permissions");
    }

    //region Fragment composition
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_permissions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if(savedInstanceState != null){
            restoring = true;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Checked on every start, so returning from a system dialog or settings refreshes the
        // labels.
        showGrantedState(PermissionsHelper.hasPermissions(getActivity(), LockerHelper.getBasicPermissions()));
        if(restoring) restoring = false;
    }

    /*
     * Permissions management
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // When the helper returns true, the screen switches to its granted state. Otherwise the
        // result goes to the base class.
        if (PermissionsHelper.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults))
        {
            showGrantedState(true);
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * true shows the granted title and Next; false shows the request title and Enable.
     */
    private void showGrantedState(boolean granted)
    {
        if (granted) {
            tvTitle.setText(R.string.permissions_core_title2);
            btnContinue.setText(R.string.action_next);
        } else {
            tvTitle.setText(R.string.permissions_core_title);
            btnContinue.setText(R.string.action_enable);
        }
    }

    /**
     * Called when Next button was clicked
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v)
    {
        // Permissions are checked again on each tap instead of trusting the current labels.
        if (PermissionsHelper.hasPermissions(getActivity(), LockerHelper.getBasicPermissions())) {
            navigator.openRegister(viewModel.isSetPin());
        } else {
            PermissionsHelper.requestPermissions(getActivity(), LockerHelper.getBasicPermissions());
        }
    }
}
