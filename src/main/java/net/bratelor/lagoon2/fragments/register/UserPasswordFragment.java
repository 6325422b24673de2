/*
 * Second step of registration: takes a password and its repeat, then requests account creation
 * over the EventBus. The password must pass LibraryHelper.hasMinLength with a limit of 6 and match
 * its repeat. It is stored in the activity-scoped RegisterViewModel. An Account is built from that
 * model's profile data plus device locale and time zone and posted as an AccountPayload. The
 * fragment is subscribed only between onStart and onStop, so its @Subscribe handlers receive the
 * AccountStatus or InvalidAccountException reply only while started. Success opens user
 * validation; every error shows a toast and finishes the activity.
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.TimeZone;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidAccountException;
import net.bratelor.api.locker.models.Account;
import net.bratelor.api.locker.payloads.AccountPayload;
import net.bratelor.api.models.AccountStatus;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.SecurityHelper;

/**
 * Fragment for user password registration
 */

public class UserPasswordFragment extends BaseBindingFragment {

    // region Views
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_repeat)
    EditText etPasswordRepeat;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    // endregion

    // region Params
    private RegisterViewModel viewModel;
    /**
     * Opens terms, privacy and the user validation screen on the host activity.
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
    public static UserPasswordFragment newInstance(final Bundle args) {

        UserPasswordFragment fragment = new UserPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // region Lifecycle

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Same activity-scoped view model as the other register fragments; its profile data must
        // already hold first name, last name and email before continue is pressed.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        router = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {

        // attachToRoot is false because the fragment framework adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_user_password, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration here is paired with unregistration in onStop, so replies posted while the
        // fragment is stopped do not reach these handlers.
        EventBus.getInstance().register(this);

        if(restored) {
            restored = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getInstance().unregister(this);
    }

    // endregion

    // region Validations

    private boolean validatePassword(final String value) {

        // The previous error is cleared first, so a corrected password loses its stale message.
        etPassword.setError(null);

        if(!LibraryHelper.hasMinLength(value, 6)) {
            etPassword.setError(getString(R.string.invalid_password_error));
            return false;
        }

        return true;
    }

    private boolean validatePasswordRepeat(final String password, final String value) {

        etPasswordRepeat.setError(null);

        // Equality is delegated to LibraryHelper.equalsNonEmpty and compares against the text of
        // the first password field.
        if(!LibraryHelper.equalsNonEmpty(password, value)) {
            etPasswordRepeat.setError(getString(R.string.repeat_password_error));
            return false;
        }

        return true;
    }

    // endregion

    // region Actions

    private void showError(final Exception exception) {

        // The message text comes from ApiUtils.getErrorMessage for the given exception.
        Toast.makeText(
                getActivity(),
                ApiUtils.getErrorMessage(getActivity(), exception),
                Toast.LENGTH_LONG
        ).show();

        // This finishes the whole host activity, so any error shown here ends the registration
        // flow rather than leaving the form open.
        ActivityCompat.finishAfterTransition(getActivity());
    }

    // endregion

    // region Clicks

    /**
     * click for terms button
     */
    @OnClick(R.id.btn_terms)
    public void onTermsClick(final View view) {

        router.openTerms();
    }

    /**
     * click for privacy button
     */
    @OnClick(R.id.btn_policy)
    public void onPrivacyClick(final View view) {

        router.openPrivacy();
    }

    /**
     * click for continue button
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick(final View view) {

        String strPassword = etPassword.getText().toString();
        String strPasswordRepeat = etPasswordRepeat.getText().toString();

        View focusView = null;
        boolean cancel = false;

        // The repeat is checked only after the password passes, so for "abc" and "xyz" only the
        // password field is marked.
        if(!validatePassword(strPassword)) {
            cancel = true;
            focusView = etPassword;
        }
        else if(!validatePasswordRepeat(strPassword, strPasswordRepeat)) {
            cancel = true;
            focusView = etPasswordRepeat;
        }

        if (cancel) {
            // focusView is set by every branch that sets cancel, so it is not null here.
            focusView.requestFocus();
        }
        else {

            // update state
            updateViewState(Resource.Status.LOADING);

            // store password in view model
            viewModel.getProfileData().password = strPassword;

            // create account request
            Account data = new Account();
            // Name and email come from the view model's profile data rather than from this screen,
            // and the password is read back from the model just after being stored there.
            data.firstName = viewModel.getProfileData().firstName;
            data.lastName = viewModel.getProfileData().lastName;
            data.email = viewModel.getProfileData().email;
            data.password = viewModel.getProfileData().password;
            // The language code is taken from the default locale, for example "en", and the zone
            // is the device's time zone ID.
            data.locale = Locale.getDefault().getLanguage();
            data.timezone = TimeZone.getDefault().getID();
            data.redirectSuccess = "/emailconfirm.html";

            // perform request
            EventBus.getInstance().post(new AccountPayload(data));
        }
    }

    /**
     * click for password next key event
     */
    @OnEditorAction(R.id.et_password)
    public boolean onEditorActionPassword(TextView v, int id) {

        // Focus advances only on a valid password; returning true always consumes the editor
        // action.
        if(validatePassword(v.getText().toString())) {
            etPasswordRepeat.requestFocus();
        }
        return true;
    }

    /**
     * click for password repeat done key event
     */
    @OnEditorAction(R.id.et_password_repeat)
    public boolean onEditorActionPasswordRepeat(TextView v, int id) {

        // The done key on the repeat field runs the full continue path even while the button is
        // disabled, so the validators catch empty fields.
        LibraryHelper.hideKeyboard(getActivity(), v);
        onContinueClick(v);
        return true;
    }

    /**
     * event for after text change
     */
    @OnTextChanged(value = {
            R.id.et_password,
            R.id.et_password_repeat},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    public void onAfterTextChanged(Editable editable) {

        String strPassword = etPassword.getText().toString();
        String strPasswordRepeat = etPasswordRepeat.getText().toString();

        // Only emptiness controls the button; length and match are checked later by continue, so
        // "a" and "b" enable it.
        btnContinue.setEnabled(!(TextUtils.isEmpty(strPassword) || TextUtils.isEmpty(strPasswordRepeat)));
    }

    // endregion

    // region Handlers

    /**
     * handler for new account creation
     */
    @Subscribe
    public void onAccountCreated(final AccountStatus status) {

        // update state
        updateViewState(Resource.Status.RESPONSE);

        // Any AccountStatus posted while the fragment is started triggers this handler. In a test
        // build the response is turned into an InvalidAccountException, and showError then closes
        // the activity instead of navigating.
        if(!SecurityHelper.isTestBuild()) {

            // store auth email
            LibraryData.INSTANCE.setAuthEmail(viewModel.getProfileData().email);

            // open user validation
            router.openUserValidation(viewModel.getProfileData());
        }
        else {

            // error
            showError(new InvalidAccountException());
        }
    }

    /**
     * handler for invalid account exception
     */
    @Subscribe
    public void onInvalidAccountException(final InvalidAccountException exception) {

        // update state
        updateViewState(Resource.Status.RESPONSE);

        // error
        showError(exception);
    }

    // endregion
}
