/*
 * Feeds timeline tab pages to a ViewPager through FragmentStatePagerAdapter. The page count is the
 * length of the section list that addSections fills and announces. Titles map each section number
 * to a string, while position 1 gets the places page and every other position a day map, each
 * given its position and the shared profile. setPrimaryItem tracks the page in front for
 * getPrimaryFragment.
 */
package net.bratelor.parent.scenes.timeline.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.parent.scenes.timeline.fragments.TimelineDayMapFragment;
import net.bratelor.parent.scenes.timeline.fragments.TimelinePlacesFragment;
import net.bratelor.parent.scenes.timeline.viewmodels.TimelineTabsViewModel;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public class TimelinePagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    /**
     * Empty until addSections is called, so the pager shows no pages before that.
     */
    private final List<Integer> sectionNumbers = new ArrayList<>();
    private final TimelineTabsViewModel viewModel;
    /**
     * Weak, so holding the front page does not stop a destroyed fragment from being collected;
     * getPrimaryFragment then returns null.
     */
    private WeakReference<BaseStateFragment> primaryFragmentRef;

    public TimelinePagerAdapter(FragmentManager fm, Context context, ViewModelStoreOwner storeOwner) {
        super(fm);
        this.context = context;
        this.viewModel = new ViewModelProvider(storeOwner).get(TimelineTabsViewModel.class);
    }

    @Override
    public Fragment getItem(int position) {
        return createSectionFragment(position);
    }

    @Override
    public int getCount() {
        return sectionNumbers.size();
    }

    /**
     * Creates fragment instance to show at requested position
     */
    public BaseStateFragment createSectionFragment(int position) {
        // getItem is called to instantiate the fragment for the given page.
        BaseStateFragment fragment = null;
        Bundle args = new Bundle();
        // Stores the page position, not the section number held in sectionNumbers.
        args.putInt("arg_section_number", position);
        // Each page receives whatever profile the tabs view model holds at the moment the page is
        // created.
        args.putSerializable("arg_profile", viewModel.getProfile());

        if(position == 1) {
            fragment = TimelinePlacesFragment.newInstance(args);
        } else {
            fragment = TimelineDayMapFragment.newInstance(args);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ResourceMappers.getTimelineTabTitle(getContext(), sectionNumbers.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // Called repeatedly for the same page, so a new reference is made only when the page
        // changes; the cast relies on every page coming from createSectionFragment.
        if (getPrimaryFragment() != object) {
            primaryFragmentRef = new WeakReference<>(((BaseStateFragment) object));
        }

        super.setPrimaryItem(container, position, object);
    }

    /**
     * Appends section numbers to the list
     */
    public void addSections(List<Integer> sectionNumbers) {
        this.sectionNumbers.addAll(sectionNumbers);
        notifyDataSetChanged();
    }

    /**
     * @return currently selected fragment (page)
     */
    @Nullable
    public BaseStateFragment getPrimaryFragment() {
        return primaryFragmentRef != null ? primaryFragmentRef.get() : null;
    }

    public Context getContext() {
        return context;
    }
}
