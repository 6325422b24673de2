/*
 * Collects the user's age group during registration. Four radio buttons get their labels from
 * LockerHelper for groups 1 to 4. The continue click writes the chosen group and a default gender
 * into the profile data of the activity-scoped RegisterViewModel, then asks RegisterNavigator to
 * open the avatar step. The view model is shared with the other registration fragments of the same
 * activity, so the values written here are what later steps read.
 */
package net.bratelor.lagoon2.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;

public class AgeFragment extends BaseBindingFragment {

    private RegisterViewModel viewModel;
    private RegisterNavigator navigator;

    // restoring
    private boolean restoring;

    // views
    @BindView(R.id.rb_age_1) RadioButton rbAge1;
    @BindView(R.id.rb_age_2) RadioButton rbAge2;
    @BindView(R.id.rb_age_3) RadioButton rbAge3;
    @BindView(R.id.rb_age_4) RadioButton rbAge4;
    @BindView(R.id.rg_age) RadioGroup rgAge;


    /**
     * Creates a new instance with the given arguments
     */
    public static AgeFragment newInstance(Bundle args) {
        AgeFragment fragment = new AgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping the provider to the activity rather than the fragment gives every registration
        // fragment of that activity the same RegisterViewModel instance, and so the same profile
        // data.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_age, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // check restore
        if (savedInstanceState != null) {
            // restoring marks a view rebuilt from saved state; onStart clears it again, so it is
            // true only between these two callbacks.
            restoring = true;
        }

        // The numbers 1 to 4 passed for the labels match the ageGroup values written in
        // onContinueClick, so button n always describes group n.
        rbAge1.setText(LockerHelper.getAgeRangeLabel(getActivity(), 1));
        rbAge2.setText(LockerHelper.getAgeRangeLabel(getActivity(), 2));
        rbAge3.setText(LockerHelper.getAgeRangeLabel(getActivity(), 3));
        rbAge4.setText(LockerHelper.getAgeRangeLabel(getActivity(), 4));
    }

    @Override
    public void onStart() {
        super.onStart();

        // check restore
        if (restoring) {
            restoring = false;
        }
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view){
        // save data
        switch (rgAge.getCheckedRadioButtonId()) {
            // getCheckedRadioButtonId returns -1 when no button is checked, and that case falls to
            // the default branch along with rb_age_4, so continuing without a choice stores group
            // 4.
            case R.id.rb_age_1:
                viewModel.getProfileData().ageGroup =1;
                break;
            case R.id.rb_age_2:
                viewModel.getProfileData().ageGroup = 2;
                break;
            case R.id.rb_age_3:
                viewModel.getProfileData().ageGroup = 3;
                break;
            default:
                viewModel.getProfileData().ageGroup = 4;
                break;
        }
        // default gender
        viewModel.getProfileData().gender = LibraryData.GENDER_M;

        // Gender is overwritten with GENDER_M every time this step continues, replacing any
        // earlier value. The id, token, profile data and parent flag go to the avatar step
        // straight from the view model.
        navigator.openAvatar(viewModel.getGenericId(), viewModel.getAuthToken(), viewModel.getProfileData(), viewModel.isParent());
    }
}
