/*
 * Hosts a two-tab timeline screen. initViews builds a pager adapter with sections 0 and 1, links
 * the tab layout to the pager, opens the section stored in the view model, and keeps every page
 * alive offscreen. Activity results go to the adapter's primary fragment before the superclass
 * sees them. The bus exception handlers are redeclared with @Subscribe and only delegate to the
 * base activity.
 */
package net.bratelor.parent.scenes.timeline;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.BaseParentActivity;
import net.bratelor.parent.scenes.timeline.adapter.TimelinePagerAdapter;
import net.bratelor.parent.scenes.timeline.viewmodels.TimelineTabsViewModel;

public class TimelineTabsActivity extends BaseParentActivity implements BaseStateFragment.GenericFragmentCallbacks {

    protected ViewPager viewPager;
    private TimelineTabsViewModel viewModel;
    protected TabLayout tabLayout;
    private TimelineFragmentAdapter timelineHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup views
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // init & bind views
        initViews(getIntent());

        trackEvent("TimelineTabsActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.parent_activity_tabs_timeline;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The visible page's fragment receives the result first; before the pager exists, or when
        // no fragment is primary, only the superclass handles it.
        BaseStateFragment fragment = getCurrentFragment();
        if(fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private TimelinePagerAdapter createPagerAdapter() {
        // The two section numbers become the two pages and tabs.
        List<Integer> list = Arrays.asList(0, 1);
        TimelinePagerAdapter adapter = new TimelinePagerAdapter(getSupportFragmentManager(), this, this);
        adapter.addSections(list);

        return adapter;
    }

    protected void initViews(Intent intent) {
        viewModel = new ViewModelProvider(this).get(TimelineTabsViewModel.class);
        timelineHelper = new TimelineFragmentAdapter(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The adapter must be set before setupWithViewPager, since the tabs are built from the
        // adapter's pages.
        viewPager.setAdapter(createPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);

        // update current section
        viewPager.setCurrentItem(viewModel.getSectionNumber());
        viewPager.setOffscreenPageLimit(getOffscreenPageLimit(viewPager.getAdapter().getCount()));
    }

    private int getOffscreenPageLimit(int count) {
        // With two pages the limit is 2, which keeps both fragments alive; an empty adapter gets 2
        // instead of 0.
        return count == 0 ? 2 : count;
    }

    @Override
    protected BaseStateFragment getCurrentFragment() {
        if(viewPager != null) {
            // The cast relies on initViews having installed a TimelinePagerAdapter; null is
            // returned before the pager is looked up.
            return ((TimelinePagerAdapter) viewPager.getAdapter()).getPrimaryFragment();
        }
        return null;
    }

    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException exception) {
        super.onInvalidUserException(exception);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        super.onInvalidProfileException(exception);
    }

    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }

    @Override
    public void onFragmentError(int requestCode, String message) {

    }
}
