/*
 * Password step of login: Continue is enabled only for a non-empty password, and a submit calls
 * login on the activity-scoped LoginPasswordViewModel. Results that are not LOADING carry a Step.
 * MFA opens the validation screen and PASSWORD opens module selection, each given the id, token,
 * e-mail and password held by the view model. Errors and any other step show the failure text in
 * tvDescription. The forgot button sends the stored e-mail to password recovery.
 */
package net.bratelor.library.login.scenes.login.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.login.R;
import net.bratelor.library.login.scenes.login.LoginNavigator;
import net.bratelor.library.login.scenes.login.viewmodels.LoginPasswordViewModel;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;

public class LoginPasswordFragment extends BaseBindingFragment {

    // -------------------------------------------
    // Properties
    // -------------------------------------------

    private LoginPasswordViewModel viewModel;
    private LoginNavigator navigator;
    
    @BindView(R.id.et_password) EditText etPassword;
    /**
     * Shows the failure message after a failed login.
     */
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.btn_continue) Button btnContinue;

    // -------------------------------------------
    // Factory
    // -------------------------------------------

    public static LoginPasswordFragment newInstance(Bundle args) {
        LoginPasswordFragment fragment = new LoginPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // -------------------------------------------
    // Fragment
    // -------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the activity's ViewModelProvider, so other fragments of the same activity get
        // this instance and it outlives this fragment's view.
        this.viewModel = new ViewModelProvider(requireActivity()).get(LoginPasswordViewModel.class);
        this.viewModel.attachFragment(this);
        this.navigator = new LoginNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_login_password, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the e-mail step, the password field is never prefilled from the view model.
        observeViewModel();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set on each start from the current text, since the watcher fires only on later edits.
        btnContinue.setEnabled(viewModel.isNotEmpty(etPassword.getText()));
    }

    // -------------------------------------------
    // Operations
    // -------------------------------------------

    private void observeViewModel() {
        viewModel.getStatus().observe(getViewLifecycleOwner(), this::updateViewState);
        // isNotLoading, the condition given to LiveDataUtils.filter, is false only for LOADING
        // results.
        LiveData<Resource<LoginPasswordViewModel.Step>> results = LiveDataUtils.filter(viewModel.getResults(), LoginPasswordFragment::isNotLoading);
        results.observe(getViewLifecycleOwner(), this::handleResult);
    }

    private static Boolean isNotLoading(Resource resource) {
        return resource.getStatus() != Resource.Status.LOADING;
    }

    /**
     * Checks run in order: ERROR, then MFA, then PASSWORD. A result that is none of these, null
     * data included, reaches the failure text at the end. All four values passed on come from the
     * view model, not from the field.
     */
    private void handleResult(Resource<LoginPasswordViewModel.Step> result) {
        if (result.getStatus() == Resource.Status.ERROR) {
            tvDescription.setText(R.string.login_password_failed);
            return;
        }

        if (result.getData() == LoginPasswordViewModel.Step.MFA) {
            navigator.showLoginValidation(viewModel.getGenericId(), viewModel.getAuthToken(),
                                          viewModel.getEmail(), viewModel.getPassword());
            return;
        }
        if (result.getData() == LoginPasswordViewModel.Step.PASSWORD) {
            navigator.showModuleSelection(viewModel.getGenericId(), viewModel.getAuthToken(),
                                          viewModel.getEmail(), viewModel.getPassword());
            return;
        }

        tvDescription.setText(R.string.login_password_failed);
    }

    // -------------------------------------------
    // Interaction
    // -------------------------------------------

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // Clears an earlier error before checking again.
        etPassword.setError(null);

        String password = etPassword.getText().toString();

        // focusView is set whenever cancel is, so requestFocus never runs on null. Example: an
        // empty field gets the error and focus, while "x" passes and goes to login.
        boolean cancel = false;
        View focusView = null;

        if (!viewModel.isNotEmpty(password)) {
            etPassword.setError(getString(R.string.invalid_password_error));
            focusView = etPassword;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        }
        else {
            viewModel.login(password);
        }
    }

    @OnClick(R.id.btn_forgot)
    public void onForgotClick(View view) {
        // Passes the view model's e-mail, not anything typed on this screen.
        navigator.showPasswordRecovery(viewModel.getEmail());
    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged(Editable editable) {
        btnContinue.setEnabled(viewModel.isNotEmpty(editable));
    }

    @OnEditorAction(value = R.id.et_password)
    public boolean onEditorActionPassword(TextView view, int id, KeyEvent event) {
        // Hides the keyboard, reuses the click path, and returns true so the editor action is
        // consumed whether or not the password was accepted.
        LibraryHelper.hideKeyboard(getActivity(), view);
        onContinueClick(view);
        return true;
    }

}
