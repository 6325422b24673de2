package net.bratelor.library.login.scenes.login.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import java.util.ArrayList;

import net.bratelor.library.adapters.OptionsAdapter;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.login.R;
import net.bratelor.library.login.scenes.login.LoginNavigator;
import net.bratelor.library.login.scenes.login.models.LoginCredentials;
import net.bratelor.library.login.scenes.login.viewmodels.LoginValidationViewModel;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.livedata.LiveDataUtils;

/**
 * Second-factor step. It lists the verification methods, asks for a code on request and sends the
 * entered code; a verified code goes on to module selection.
 */
public class LoginValidationFragment extends BaseBindingFragment {

    // -------------------------------------------
    // Properties
    // -------------------------------------------

    private LoginValidationViewModel viewModel;
    private LoginNavigator navigator;

    @BindView(R.id.lv_validation_options) ListView lvValidationOptions;
    @BindView(R.id.et_validation_code1) EditText etValidationCode1;
    @BindView(R.id.et_validation_code2) EditText etValidationCode2;
    @BindView(R.id.et_validation_code3) EditText etValidationCode3;
    @BindView(R.id.et_validation_code3a) EditText etValidationCode3a;
    @BindView(R.id.et_validation_code4) EditText etValidationCode4;
    @BindView(R.id.et_validation_code5) EditText etValidationCode5;
    @BindView(R.id.et_validation_code6) EditText etValidationCode6;
    @BindView(R.id.et_validation_code6a) EditText etValidationCode6a;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.btn_continue) Button btnContinue;
    @BindView(R.id.btn_resend_code) Button btnResendCode;

    // -------------------------------------------
    // Factory
    // -------------------------------------------

    public static LoginValidationFragment newInstance(Bundle args) {
        LoginValidationFragment fragment = new LoginValidationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // -------------------------------------------
    // Fragment
    // -------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped: it holds the session id, token, email and password of this step.
        viewModel = new ViewModelProvider(requireActivity()).get(LoginValidationViewModel.class);
        viewModel.attachFragment(this);
        navigator = new LoginNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_login_validation, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnResendCode.setVisibility(View.VISIBLE);

        // The first look at the options sends their request, so it waits for the view to start:
        // by then the view model (attached to this fragment, which starts first) is on the bus
        // together with its API handler.
        getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull androidx.lifecycle.LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    owner.getLifecycle().removeObserver(this);
                    observeViewModel();
                }
            }
        });
    }

    // -------------------------------------------
    // Operations
    // -------------------------------------------

    private void observeViewModel() {
        viewModel.getOptions().observe(getViewLifecycleOwner(), this::showOptions);
        viewModel.getStatus().observe(getViewLifecycleOwner(), this::updateViewState);
        // LOADING results are filtered out, so handleResult sees only finished attempts.
        LiveData<Resource<Boolean>> results = LiveDataUtils.filter(viewModel.getResults(), LoginValidationFragment::isNotLoading);
        results.observe(getViewLifecycleOwner(), this::handleResult);
    }

    private static Boolean isNotLoading(Resource resource) {
        return resource.getStatus() != Resource.Status.LOADING;
    }

    private void showOptions(ArrayList<LoginCredentials> options) {
        // Null until the options arrive.
        if (options == null) {
            return;
        }

        OptionsAdapter<LoginCredentials> optionsAdapter = new OptionsAdapter<LoginCredentials>(requireContext(),
                android.R.layout.simple_list_item_single_choice, options) {
            @Override
            protected CharSequence getTitle(LoginCredentials item) {
                return item.identifier;
            }
        };

        lvValidationOptions.setAdapter(optionsAdapter);
        // Item 0 is selected and checked, then clicked. The click runs onItemClicked, so field
        // visibility and the resend button match the first option. The check must come before
        // onResendClick, which reads the checked position.
        lvValidationOptions.setSelection(0);
        lvValidationOptions.setItemChecked(0, true);
        lvValidationOptions.performItemClick(lvValidationOptions.getSelectedView(), 0, 0);
    }

    private void handleResult(Resource<Boolean> result) {
        // Only the description changes; the entered code stays in the fields.
        if (result.getStatus() == Resource.Status.ERROR) {
            tvDescription.setText(R.string.login_validation_exception);
            return;
        }

        navigator.showModuleSelection(viewModel.getGenericId(), viewModel.getAuthToken(),
                                      viewModel.getEmail(), viewModel.getPassword());
    }

    /**
     * Joins the fields in on-screen order. 3a and 6a count only while visible, so text left in them
     * after they are hidden is ignored.
     */
    private String getEnteredCode() {
        return etValidationCode1.getText().toString() +
                etValidationCode2.getText().toString() +
                etValidationCode3.getText().toString() +
                (etValidationCode3a.getVisibility() == View.VISIBLE ? etValidationCode3a.getText().toString() : "") +
                etValidationCode4.getText().toString() +
                etValidationCode5.getText().toString() +
                etValidationCode6.getText().toString() +
                (etValidationCode6a.getVisibility() == View.VISIBLE ? etValidationCode6a.getText().toString() : "");
    }

    /**
     * Moves focus to the field after the focused one, skipping 3a while it is hidden. From 6 it
     * moves only if 6a is visible. Nothing happens from 6a or when no code field has focus.
     */
    private void moveFocusToNextField() {
        if (etValidationCode1.hasFocus()) {
            etValidationCode2.requestFocus();
        } else if (etValidationCode2.hasFocus()) {
            etValidationCode3.requestFocus();
        } else if (etValidationCode3.hasFocus()) {
            if (etValidationCode3a.getVisibility() == View.VISIBLE) {
                etValidationCode3a.requestFocus();
            } else {
                etValidationCode4.requestFocus();
            }
        } else if (etValidationCode3a.hasFocus()) {
            etValidationCode4.requestFocus();
        } else if (etValidationCode4.hasFocus()) {
            etValidationCode5.requestFocus();
        } else if (etValidationCode5.hasFocus()) {
            etValidationCode6.requestFocus();
        } else if (etValidationCode6.hasFocus()) {
            if (etValidationCode6a.getVisibility() == View.VISIBLE)
                etValidationCode6a.requestFocus();
        }
    }

    // -------------------------------------------
    // Interaction
    // -------------------------------------------

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        String validationCode = getEnteredCode();

        // A short code sends nothing and takes the user back to the first field.
        if (!viewModel.isValidCode(validationCode)) {
            etValidationCode1.requestFocus();
        } else {
            viewModel.verifyCode(validationCode);
        }
    }

    /**
     * Asks the server to send a new code through the checked method.
     */
    @OnClick(R.id.btn_resend_code)
    public void onResendClick(View view) {
        if (lvValidationOptions.getAdapter() == null) {
            return;
        }

        LoginCredentials option = (LoginCredentials) lvValidationOptions.getAdapter()
                .getItem(lvValidationOptions.getCheckedItemPosition());

        viewModel.requestLoginChallenge(option);
    }

    @OnTextChanged(value = {R.id.et_validation_code1, R.id.et_validation_code2, R.id.et_validation_code3,
            R.id.et_validation_code3a, R.id.et_validation_code4, R.id.et_validation_code5, R.id.et_validation_code6,
            R.id.et_validation_code6a}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged(Editable editable) {
        // Focus advances only when the field has text, so deleting a digit leaves focus in place.
        // Continue is re-evaluated on every change, deletions included.
        if (!TextUtils.isEmpty(editable))
            moveFocusToNextField();

        btnContinue.setEnabled(viewModel.isValidCode(getEnteredCode()));
    }

    @OnFocusChange(value = {R.id.et_validation_code1, R.id.et_validation_code2, R.id.et_validation_code3,
            R.id.et_validation_code3a, R.id.et_validation_code4, R.id.et_validation_code5, R.id.et_validation_code6,
            R.id.et_validation_code6a})
    public void onFocusChange(EditText et, boolean hasFocus) {
        // The hint is cleared on first focus and never restored.
        if (hasFocus)
            et.setHint("");
    }

    @OnItemClick(R.id.lv_validation_options)
    public void onItemClicked(int position) {
        LoginCredentials option = (LoginCredentials) lvValidationOptions.getAdapter().getItem(position);

        // focus code layout
        etValidationCode1.requestFocus();

        // Static codes use the extra fields 3a and 6a. GONE hides them from the layout, the
        // entered code and focus moves.
        if (option.method == LoginCredentials.LoginType.STATIC) {
            etValidationCode3a.setVisibility(View.VISIBLE);
            etValidationCode6a.setVisibility(View.VISIBLE);
        } else {
            etValidationCode3a.setVisibility(View.GONE);
            etValidationCode6a.setVisibility(View.GONE);
        }

        // Codes the server sends (e-mail, SMS) can be asked for; app and static codes cannot.
        btnResendCode.setEnabled(option.method == LoginCredentials.LoginType.EMAIL
                || option.method == LoginCredentials.LoginType.SMS);
    }

}
