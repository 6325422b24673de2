/*
 * Shows the password recovery screen, sends a recovery request when continue is tapped, and reacts
 * to the outcome. The view model is shared at activity scope. Its state drives the view, and its
 * result, once no longer loading, either opens the recovery status screen or shows an error toast.
 * The request starts only in onContinueClick, so the observers set in onViewCreated are in place
 * before any result can arrive.
 */
package net.bratelor.library.login.scenes.login.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.login.R;
import net.bratelor.library.login.scenes.login.LoginNavigator;
import net.bratelor.library.login.scenes.login.viewmodels.PasswordRecoveryViewModel;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.livedata.LiveDataUtils;

public class PasswordRecoveryFragment extends BaseBindingFragment {

    private PasswordRecoveryViewModel viewModel;
    private LoginNavigator navigator;

    public static PasswordRecoveryFragment newInstance(Bundle args) {

        PasswordRecoveryFragment fragment = new PasswordRecoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //Overrides

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and any result it holds.
        viewModel = new ViewModelProvider(requireActivity()).get(PasswordRecoveryViewModel.class);
        viewModel.attachFragment(this);

        navigator = new LoginNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_password_recovery, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeViewModel();
    }

    //Methods

    private void observeViewModel() {

        // Both observers use the view lifecycle owner, so they are dropped when the view is
        // destroyed and set again on the next onViewCreated.
        viewModel.getState().observe(getViewLifecycleOwner(), this::updateViewState);
        // Only finished results reach showResult
        Function<Resource<Boolean>, Boolean> notLoading = PasswordRecoveryFragment::isNotLoading;
        LiveDataUtils.filter(viewModel.getResult(), notLoading).observe(getViewLifecycleOwner(), this::showResult);
    }

    /**
     * Returns true for every status other than LOADING, so both ERROR and finished responses go on
     * to showResult.
     */
    private static Boolean isNotLoading(Resource resource) {
        return resource.getStatus() != Resource.Status.LOADING;
    }

    private void showResult(Resource resource) {

        // ERROR is checked first, and otherwise the data decides: a response holding true opens
        // the status screen, while one holding false shows the unknown error toast.
        if(resource.getStatus() == Resource.Status.ERROR) {

            Toast.makeText(getActivity(), getString(R.string.invalid_user_exception), Toast.LENGTH_LONG).show();
        } else if((Boolean)resource.getData()) {

            navigator.showPasswordRecoveryStatus();
        } else {

            Toast.makeText(getActivity(), getString(R.string.unknown_exception), Toast.LENGTH_LONG).show();
        }
    }

    //Actions

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {

        viewModel.requestRecovery();
    }
}
