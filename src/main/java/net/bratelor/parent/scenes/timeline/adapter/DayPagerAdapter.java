/*
 * Supplies a ViewPager2 with day list pages: it reports a single page and builds a
 * TimelineDayListFragment for it, passing the page position as the fragment's argument.
 */
package net.bratelor.parent.scenes.timeline.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import net.bratelor.parent.scenes.timeline.fragments.TimelineDayListFragment;
import net.bratelor.parent.scenes.timeline.viewmodels.TimelineDayViewModel;

/**
 * The adapter for switching the days
 */
public class DayPagerAdapter extends FragmentStateAdapter {
    private final TimelineDayViewModel viewModel;

    /**
     * @param fragment fragment that hosts the ViewPager2
     */
    public DayPagerAdapter(@NonNull Fragment fragment, @NonNull ViewModelStoreOwner storeOwner) {
        super(fragment);
        // Resolves the day view model from the given store owner, so it is the same instance that
        // other components scoped to that owner receive.
        this.viewModel = new ViewModelProvider(storeOwner).get(TimelineDayViewModel.class);
    }

    @Override
    public int getItemCount() {
       // One page only, so createFragment is only asked for position 0.
       return 1;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        args.putInt("arg_generic_id", position);
        return TimelineDayListFragment.newInstance(args);
    }
}
