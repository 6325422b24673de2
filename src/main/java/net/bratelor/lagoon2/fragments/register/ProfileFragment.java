/*
 * Collects the profile name during registration. The continue button is enabled only while the
 * name field has text. Pressing it, or the keyboard action, checks the name, stores it in the
 * activity-scoped RegisterViewModel and asks the navigator to open the age step with the generic
 * id, auth token, profile data and parent flag. A failed check shows an error on the field and
 * moves focus there instead of navigating.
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

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.LibraryHelper;

public class ProfileFragment extends BaseBindingFragment {

    private RegisterViewModel viewModel;
    private RegisterNavigator router;
    @BindView(R.id.et_profile_name)
    EditText etProfileName;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    private boolean restored;

    public static ProfileFragment newInstance(Bundle extras) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        router = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets the button from the field's current text at every start, so it matches text that is
        // already present before any edit fires the watcher.
        btnContinue.setEnabled(!TextUtils.isEmpty(etProfileName.getText()));

        if (restored) {
            restored = false;
        }
    }

    /**
     * Only emptiness is checked: "" fails and sets the error text, while " " or "Ann" pass. The
     * error is cleared first, so a passing value removes an earlier message.
     */
    private boolean validateName(String value) {
        boolean result = !TextUtils.isEmpty(value);

        etProfileName.setError(null);

        if (!result) {
            etProfileName.setError(getString(R.string.profile_name_error));
        }

        return result;
    }


    @OnEditorAction(R.id.et_profile_name)
    public boolean onEditorActionName(TextView v, int id) {
        LibraryHelper.hideKeyboard(getActivity(), v);
        onContinueClick(v);
        return true;
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        boolean validated = true;
        String name = etProfileName.getText().toString();

        if (validateName(name)) {
            viewModel.getProfileData().name = name;
        }

        View vFocus = null;

        // With an empty name, focus moves to the field, which now shows its error, and nothing is
        // stored or opened.
        if (!validateName(name)) {
            vFocus = etProfileName;
            validated = false;
        }

        if (!validated) {
            vFocus.requestFocus();
            return;
        }

        viewModel.getProfileData().name = name;
        
        // The age step receives the profile data after the name has been written into it.
        router.openAge(viewModel.getGenericId(), viewModel.getAuthToken(), viewModel.getProfileData(), viewModel.isParent());
    }

    @OnTextChanged(value = R.id.et_profile_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAfterTextChanged(Editable s) {
        // Runs after every edit, so clearing the field disables the button at once.
        btnContinue.setEnabled(!TextUtils.isEmpty(s));
    }
}
