/*
 * Opens the profile part of registration. Its one continue button passes the activity-scoped
 * profile data to the navigator's profile screen with the flag set to true. The view model and
 * navigator are fetched from the hosting activity in onCreate.
 */
package net.bratelor.lagoon2.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.fragments.BaseBindingFragment;

public class ProfileStartFragment extends BaseBindingFragment {

    private RegisterViewModel viewModel;
    private RegisterNavigator router;
    private boolean restored;

    /**
     * Arguments given here are kept by the fragment system across recreation.
     */
    public static ProfileStartFragment newInstance(Bundle extras) {
        ProfileStartFragment fragment = new ProfileStartFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so the profile data passed on below is the same object other
        // screens of that activity use.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        router = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profile_start, container, false);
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

        if (restored) {
            restored = false;
        }
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // Nothing is checked here; each click navigates.
        router.openProfile(viewModel.getProfileData(), true);
    }
}
