/*
 * A login-flow screen that lets the user choose between two modules. It reads the user id, token,
 * login and password from a LoginViewModel and hands all four to a LoginNavigator, calling
 * onLockerSelected or onParentSelected depending on the button tapped. Both helpers are set up in
 * a() from v(), so they must exist before any click handler runs.
 */
package net.bratelor.library.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import net.bratelor.library.R;
import net.bratelor.library.scenes.login.LoginNavigator;
import net.bratelor.library.scenes.login.LoginViewModel;

/**
 * Module selection fragment
 */
public class ModuleSelectionFragment extends LoginBaseFragment {

    // data
    private LoginViewModel viewModel;

    // ui
    private LoginNavigator navigator;

    // states
    private boolean restored;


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
        ModuleSelectionFragment fragment = new ModuleSelectionFragment();
        // The caller's bundle is handed to g() unchanged.
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // The LoginViewModel is obtained through ViewModelProviders for v(), not for this
        // fragment.
        viewModel = ViewModelProviders.of(v()).get(LoginViewModel.class);
        navigator = new LoginNavigator(v());
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the inflated
        // view is returned unattached.
        return inflater.inflate(R.layout.fragment_module_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-null state bundle means the view is being rebuilt rather than shown for the first
        // time.
        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void m() {
        super.m();

        // The flag is cleared after one check in m(), so it affects only the first m() after a
        // rebuild.
        if (restored) {
            restored = false;

        }
    }


    //
    // Click methods
    //

    @OnClick(R.id.btn_locker)
    public void onLockerClick(View view) {
        // All four values are read at tap time, so the navigator gets whatever the view model
        // holds at that moment.
        navigator.onLockerSelected(viewModel.getUserId(), viewModel.getToken(), viewModel.getLogin(), viewModel.getPassword());
    }

    @OnClick(R.id.btn_parent)
    public void onParentClick(View view) {
        navigator.onParentSelected(viewModel.getUserId(), viewModel.getToken(), viewModel.getLogin(), viewModel.getPassword());
    }
}
