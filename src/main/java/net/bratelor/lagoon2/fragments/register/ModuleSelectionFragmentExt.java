/*
 * Offers the choice between two registration paths. The locker button and the parent button each
 * log a sign-up event with the stored auth email through AnalyticsManager, then hand the shared
 * profile data to RegisterNavigator. The locker path uses openProfile with false, and the parent
 * path uses openProfileStart. The activity-scoped RegisterViewModel supplies that profile data, so
 * anything earlier steps wrote into it carries over.
 */
package net.bratelor.lagoon2.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;

public class ModuleSelectionFragmentExt extends BaseBindingFragment {

   private RegisterViewModel viewModel;
   private RegisterNavigator navigator;

    // restoring
    private boolean restoring;

    /**
     * Creates a new instance with the given arguments
     */
    public static ModuleSelectionFragmentExt newInstance(Bundle args) {
        ModuleSelectionFragmentExt fragment = new ModuleSelectionFragmentExt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity scope gives this fragment the same RegisterViewModel as the other registration
        // steps.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_module_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // check restore
        if (savedInstanceState != null) {
            // Set only for a view rebuilt from saved state, and cleared at the next onStart.
            restoring = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // check restore
        if (restoring) {
            restoring = false;
        }
    }

    /**
     * The event label, locker here and parent below, is what tells the two paths apart in
     * analytics; both send the same auth email.
     */
    @OnClick (R.id.btn_locker)
    public void onLockerClick(View v) {
        // track event
        AnalyticsManager.getInstance().trackSignUp("locker", LibraryData.INSTANCE.getAuthEmail());
        // default options
        navigator.openProfile(viewModel.getProfileData(), false);
    }

    /**
     * Unlike the locker path, no flag is passed; the parent flow starts from a different navigator
     * method.
     */
    @OnClick(R.id.btn_parent)
    public void onParentClick(View v) {

        // track event
        AnalyticsManager.getInstance().trackSignUp("parent", LibraryData.INSTANCE.getAuthEmail());

        // open parent flow
        navigator.openProfileStart(viewModel.getProfileData());
    }
}
