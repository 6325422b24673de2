/*
 * First login step: Continue is enabled only while the view model accepts the typed e-mail, and a
 * valid submit goes to the activity-scoped LoginViewModel. Results that are not LOADING then
 * choose the next screen through LoginNavigator: true opens the password step, false opens the
 * status screen, and an error only shows a toast. ButterKnife fills the annotated views, so they
 * are null until binding runs.
 */
package net.bratelor.library.login.scenes.login.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import net.bratelor.library.login.scenes.login.viewmodels.LoginViewModel;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;

public class LoginFragment extends BaseBindingFragment {

    // -------------------------------------------
    // Properties
    // -------------------------------------------

    private LoginViewModel viewModel;
    /**
     * Built in onCreate from the hosting activity; every navigation from this screen goes through
     * it.
     */
    private LoginNavigator navigator;

    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.btn_continue) Button btnContinue;

    // -------------------------------------------
    // Factory
    // -------------------------------------------

    public static LoginFragment newInstance(Bundle args) {
        // The bundle becomes the fragment arguments, which the framework keeps when it recreates
        // the fragment.
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // -------------------------------------------
    // Fragment
    // -------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so other fragments of that activity get this same instance, and
        // it survives configuration changes.
        this.viewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        this.viewModel.attachFragment(this);
        this.navigator = new LoginNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_login, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // fill typed email
        if (TextUtils.isEmpty(etEmail.getText())) {
            // Only an empty field is filled, so text already in it is never replaced by the view
            // model's value.
            etEmail.setText(viewModel.getEmail());
        }

        observeViewModel();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Recomputed from the current text on each start, because the text watcher reacts only to
        // later edits.
        btnContinue.setEnabled(viewModel.isValidEmail(etEmail.getText().toString()));
    }

    // -------------------------------------------
    // Operations
    // -------------------------------------------

    private void observeViewModel() {
        // The status shows the progress while the e-mail check runs.
        viewModel.getStatus().observe(getViewLifecycleOwner(), this::updateViewState);
        // isNotLoading is the condition given to LiveDataUtils.filter and is false only for
        // LOADING results.
        LiveData<Resource<Boolean>> results = LiveDataUtils.filter(viewModel.getResults(), LoginFragment::isNotLoading);
        results.observe(getViewLifecycleOwner(), this::handleResult);
    }

    private static Boolean isNotLoading(Resource resource) {
        return resource.getStatus() != Resource.Status.LOADING;
    }

    /**
     * ERROR shows the invalid-user toast and stops. Otherwise the Boolean picks the route: true
     * sends the view model's e-mail, not the field text, to the password step.
     */
    private void handleResult(Resource<Boolean> result) {
        if (result.getStatus() == Resource.Status.ERROR) {
            Toast.makeText(
                    getActivity(),
                    getString(R.string.invalid_user_exception),
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        if (result.getData()) {
            navigator.showLoginPassword(viewModel.getEmail());
        }
        else {
            navigator.showLoginStatus();
        }
    }

    // -------------------------------------------
    // Interaction
    // -------------------------------------------

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // Clears any earlier error so a now-valid e-mail is not still flagged.
        etEmail.setError(null);

        String email = etEmail.getText().toString();

        // cancel and focusView are set together, so focusView is never null when cancel is true.
        // Example: "abc" fails isValidEmail, so the field shows the error, takes focus and nothing
        // is submitted.
        boolean cancel = false;
        View focusView = null;

        // Input that is not a valid e-mail flags the field and moves focus to it instead of
        // submitting.
        if (!viewModel.isValidEmail(email)) {
            etEmail.setError(getString(R.string.invalid_login_error));
            focusView = etEmail;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        }
        else {
            viewModel.submitEmail(email);
        }
    }

    @OnTextChanged(value = R.id.et_email, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged(Editable editable) {
        btnContinue.setEnabled(viewModel.isValidEmail(editable));
    }

    @OnEditorAction(value = R.id.et_email)
    public boolean onEditorActionEmail(TextView view, int id) {
        // Hides the keyboard, runs the same validation and submit as a click, and returns true so
        // the editor action counts as handled.
        LibraryHelper.hideKeyboard(getActivity(), view);
        onContinueClick(view);
        return true;
    }

}
