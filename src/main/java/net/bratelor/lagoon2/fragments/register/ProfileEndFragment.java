/*
 * Shows the last registration screen. Its one continue button stops the locker, then asks the
 * navigator for a fast log-in with the email and password held in the activity-scoped
 * RegisterViewModel. The view model and navigator are both fetched in onCreate, so they exist
 * before the click handler can run.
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
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.fragments.BaseBindingFragment;

public class ProfileEndFragment extends BaseBindingFragment {

    private RegisterViewModel viewModel;
    private RegisterNavigator router;
    private boolean restored;

    /**
     * Arguments set here are kept by the fragment system and come back when the fragment is
     * recreated.
     */
    public static ProfileEndFragment newInstance(Bundle extras) {
        ProfileEndFragment fragment = new ProfileEndFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to the hosting activity, so this screen reads the same profile
        // data that other fragments of that activity write, such as the name stored by
        // ProfileFragment.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        router = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profile_end, container, false);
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
        // The locker is stopped first; the credentials are then read from the shared profile data
        // at click time, not cached in this fragment.
        LockerHelper.stopLocker(getActivity());
        router.openLoginFast(viewModel.getProfileData().email, viewModel.getProfileData().password);
    }
}
