/*
 * First step of registration: collects first name, last name and email, and hands them on to the
 * password step. ButterKnife binds the views and events through UserFragment_ViewBinding. Each
 * edit in any field re-evaluates whether the continue button is enabled. Pressing continue, or the
 * done key on email, checks the fields in order and stops at the first failure. When all fields
 * pass, the values go into a UserAccount that RegisterNavigator.openUserPassword receives.
 */
package net.bratelor.lagoon2.fragments.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.model.UserAccount;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;

/**
 * Fragment for user registration
 */

public class UserFragment extends BaseBindingFragment {

    // region Views
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    // endregion

    // region Params
    private RegisterViewModel viewModel;
    /**
     * Navigator built on the host activity and used to open the next registration screen.
     */
    private RegisterNavigator router;
    /**
     * Set when the view is rebuilt from saved state and reset on the next onStart.
     */
    private boolean restored;
    // endregion

    /**
     * Create new instance of this fragment
     *
     * @return instance
     */
    public static UserFragment newInstance(final Bundle args) {

        // Arguments are attached through setArguments, which the fragment framework keeps when it
        // recreates the fragment, unlike constructor parameters.
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // region Lifecycle

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping the provider to the activity gives every fragment of that activity the same
        // RegisterViewModel instance; requireActivity throws if the fragment is not attached.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        router = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-null bundle only arrives when the fragment is recreated, for example after a
        // configuration change.
        if(savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if(restored) {
            restored = false;
        }
    }

    // endregion

    // region Events

    private boolean validateFirstName(final String value) {

        // The old error is cleared first, so a field that has become valid loses its previous
        // message.
        etFirstName.setError(null);

        // TextUtils.isEmpty only catches null or zero length, so a value of spaces such as "  "
        // passes.
        if(TextUtils.isEmpty(value)) {
            etFirstName.setError(getString(R.string.invalid_data_error));
            return false;
        }

        return true;
    }

    private boolean validateLastName(final String value) {

        etLastName.setError(null);

        if(TextUtils.isEmpty(value)) {
            etLastName.setError(getString(R.string.invalid_data_error));
            return false;
        }

        return true;
    }

    private boolean validateEmail(final String value) {

        etEmail.setError(null);

        // Format checking is delegated to LibraryHelper.isValidEmail, and a failure shows a
        // different error string than the name fields.
        if(!LibraryHelper.isValidEmail(value)) {
            etEmail.setError(getString(R.string.invalid_login_error));
            return false;
        }

        return true;
    }

    /**
     * click for continue button
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick(final View view) {

        String strFirstName = etFirstName.getText().toString();
        String strLastName = etLastName.getText().toString();
        String strEmail = etEmail.getText().toString();

        View focusView = null;
        boolean cancel = false;

        // Because of the else-if chain, only the first failing field is validated and marked;
        // later fields keep whatever error state they had. For example, with both names empty only
        // the first name shows an error.
        if(!validateFirstName(strFirstName)) {
            cancel = true;
            focusView = etFirstName;
        }
        else if(!validateLastName(strLastName)) {
            cancel = true;
            focusView = etLastName;
        }
        else if(!validateEmail(strEmail)) {
            cancel = true;
            focusView = etEmail;
        }

        if (cancel) {
            // focusView is never null here, because every branch that sets cancel also sets it.
            focusView.requestFocus();
        }
        else {

            // Values are copied as typed, untrimmed, so " Ann" is passed on with its leading
            // space.
            UserAccount data  = new UserAccount();
            data.firstName = strFirstName;
            data.lastName = strLastName;
            data.email = strEmail;

            router.openUserPassword(data);
        }
    }

    /**
     * click for first name next key event
     */
    @OnEditorAction(R.id.et_first_name)
    public boolean onEditorActionFirstName(TextView v, int id) {

        // Focus moves on only when the value is valid, while returning true always consumes the
        // editor action, so the keyboard's default handling does not run.
        if(validateFirstName(v.getText().toString())) {
            etLastName.requestFocus();
        }
        return true;
    }

    /**
     * click for last name next key event
     */
    @OnEditorAction(R.id.et_last_name)
    public boolean onEditorActionLastName(TextView v, int id) {

        if(validateLastName(v.getText().toString())) {
            etEmail.requestFocus();
        }
        return true;
    }

    /**
     * click for email done key event
     */
    @OnEditorAction(R.id.et_email)
    public boolean onEditorActionEmail(TextView v, int id) {

        // The done key runs the same checks as the button even while the button is disabled, so
        // empty fields are caught by the validators instead.
        LibraryHelper.hideKeyboard(getActivity(), v);
        onContinueClick(v);
        return true;
    }

    /**
     * event for after text change
     */
    @OnTextChanged(value = {
            R.id.et_first_name,
            R.id.et_last_name,
            R.id.et_email},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    public void onAfterTextChanged(Editable editable) {

        String strFirstName = etFirstName.getText().toString();
        String strLastName = etLastName.getText().toString();
        String strEmail = etEmail.getText().toString();

        // Only emptiness controls the button; with "Ann", "Lee" and "" it stays disabled, and an
        // ill-formed email still enables it until continue validates it.
        btnContinue.setEnabled(!(TextUtils.isEmpty(strFirstName) || TextUtils.isEmpty(strLastName) || TextUtils.isEmpty(strEmail)));
    }

    // endregion
}
