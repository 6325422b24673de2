package net.bratelor.library.login.scenes.login.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.login.R;
import net.bratelor.library.login.scenes.login.LoginNavigator;
import net.bratelor.library.login.scenes.login.viewmodels.ModuleSelectionViewModel;

/**
 * Module selection fragment
 * The signed-in parent chooses which side this device runs: the child's (locker) or the parent's.
 */
public class ModuleSelectionFragment extends BaseBindingFragment {

    // data
    private ModuleSelectionViewModel viewModel;

    // ui
    private LoginNavigator navigator;

    //
    // Lifecycle methods
    //

    /**
     * Builds an instance of this fragment
     *
     * @param bundle the bundle passed by arguments to the fragment
     * @return an instance of this fragment
     */
    public static ModuleSelectionFragment newInstance(Bundle bundle) {
        // The bundle is the one LoginActivity.showFragment builds: a copy of the intent extras,
        // with "arg_section_number" set to the section's int number.
        ModuleSelectionFragment fragment = new ModuleSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity-scoped, so both click handlers read the session id, token, email and password
        // the activity was started with.
        viewModel = new ViewModelProvider(requireActivity()).get(ModuleSelectionViewModel.class);
        navigator = new LoginNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_module_selection, container, false);
    }

    //
    // Click methods
    //

    @OnClick(R.id.btn_locker)
    public void onLockerClick(View view) {
        // Both buttons pass the same four values in the same order; only the navigator method
        // differs.
        navigator.openFastLogin(viewModel.getGenericId(), viewModel.getAuthToken(), viewModel.getEmail(), viewModel.getPassword());
    }

    @OnClick(R.id.btn_parent)
    public void onParentClick(View view) {
        navigator.openParentFastLogin(viewModel.getGenericId(), viewModel.getAuthToken(), viewModel.getEmail(), viewModel.getPassword());
    }
}
