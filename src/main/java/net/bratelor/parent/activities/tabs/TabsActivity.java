/*
 * Abstract base screen that shows a tabbed ViewPager for one profile, with the subclass supplying
 * the adapter, page count, title and tab ids. onCreate restores the section number and profile,
 * calls the prepareLayout hook, wires the toolbar and builds the tabs. The pager's adapter later
 * supplies the current fragment, which receives some activity results, while Otto error events go
 * to the parent handlers.
 */
package net.bratelor.parent.activities.tabs;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.welberio.tablayout.TabLayout;
import com.squareup.otto.Subscribe;

import java.util.List;

import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.exceptions.InvalidUserException;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.api.exceptions.ServerInternalException;
import net.bratelor.library.api.parent.models.Profile;
import net.bratelor.library.fragments.BaseFragment;
import net.bratelor.parent.R;
import net.bratelor.parent.activities.ParentBaseActivity;
import net.bratelor.parent.adapters.pager.ProfilePagerAdapter;
import net.bratelor.parent.utils.helpers.CategoryUtils;

/**
 * Base activity that holds a ViewPager with tabs
 */
public abstract class TabsActivity extends ParentBaseActivity implements BaseFragment.GenericFragmentCallbacks {

  protected ViewPager viewPager;
  protected TabLayout tabLayout;
  protected int sectionNumber;
  protected Profile profile;

  /**
   * Ids used to look up tab title resources by position. When hasTabTitles is true, it must hold
   * at least one entry per tab before setupTabs runs, or get(i) throws.
   */
  protected List<Long> tabIds;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    // Saved state takes priority over intent extras. With neither present, sectionNumber stays 0
    // and profile stays null.
    if (savedInstanceState != null) {
      sectionNumber = savedInstanceState.getInt("arg_section_number");
      profile = (Profile) savedInstanceState.getSerializable("arg_profile");
    } else if(intent != null) {
      sectionNumber = intent.getIntExtra("arg_section_number", 0);
      profile = (Profile) intent.getSerializableExtra("arg_profile");
    }

    // Runs before super.onCreate and after sectionNumber and profile are set, so a subclass hook
    // can already use them.
    prepareLayout();

    super.onCreate(savedInstanceState);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // show back-navigation
    androidx.appcompat.app.ActionBar actionBar = d();
    if (actionBar != null) {
      actionBar.a(true);
    }

    viewPager = (ViewPager) findViewById(R.id.viewpager);
    tabLayout = (TabLayout) findViewById(R.id.tabs);

    setupToolbarTitle();
    setupTabs(sectionNumber, viewPager, tabLayout);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putInt("arg_section_number", sectionNumber);
    outState.putSerializable("arg_profile", profile);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only these four request codes go to the visible fragment. Every result still reaches super
    // afterwards.
    if (requestCode == 2003 ||
        requestCode == 2002 ||
        requestCode == 2004 ||
        requestCode == 2005
    ) {
      // forward to current fragment
      BaseFragment activeFragment = currentFragment();
      if (activeFragment != null) {
        activeFragment.onActivityResult(requestCode, resultCode, data);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  protected Profile getProfile() {
    // Delegates to the inherited resolveProfile with the stored profile and a false flag.
    return resolveProfile(false, profile);
  }

  /**
   * Sets Tabs GUI title, typically will include name of item profile in question
   */
  protected abstract void setupToolbarTitle();

  /**
   * Initializes an adapter used by the ViewPager which holds the tab fragments
   */
  protected abstract <T extends BaseFragment> ProfilePagerAdapter<T> createAdapter();

  /**
   * Returns the number of tabs/pages
   */
  protected abstract int getPageCount();

  protected boolean hasTabTitles() {
    return true;
  }

  protected int getTabTitleRes(final long id) {
    return CategoryUtils.getTitleResId(this, id);
  }

  protected void selectTab(final int sectionNumber) {
    viewPager.setCurrentItem(sectionNumber);
  }

  protected void prepareLayout() {
    // do nothing
  }


  private void setupTabs(int section, ViewPager pager, TabLayout tabs) {
    // The adapter must be set before setupWithViewPager so the tab strip is built from its pages.
    pager.setAdapter(createAdapter());
    tabs.setupWithViewPager(pager);

    if(hasTabTitles()) {
      // Tab i gets its title from tabIds.get(i). For example, with three tabs, ids at positions 0
      // to 2 are read.
      for(int i=0;i<tabs.getTabCount();i++) {
        long tabId = tabIds.get(i);
        tabs.a(i).b(getTabTitleRes(tabId));
      }
    }

    // Opens the restored or requested section, 0 by default. It must be a valid tab index.
    pager.setCurrentItem(section);
    tabs.a(section).e();
    // With the limit equal to the page count, every page stays loaded on either side of the
    // current one.
    pager.setOffscreenPageLimit(getPageCount());
  }

  @Override
  protected BaseFragment currentFragment() {
    // Returns null until onCreate assigns viewPager. The adapter is assumed to be a
    // ProfilePagerAdapter.
    if (viewPager != null) {
      return ((ProfilePagerAdapter) viewPager.getAdapter()).getCurrentFragment();
    }
    return null;
  }

  @Override
  public void onAction(final int id, final String data) {
    // do nothing by default
  }


  /**
   * Each error handler is marked as an Otto subscriber here and forwards the event unchanged to
   * the parent implementation.
   */
  @Subscribe
  @Override
  public void onInvalidUserException(final InvalidUserException exception) {
    super.onInvalidUserException(exception);
  }

  @Subscribe
  @Override
  public void onInvalidProfileException(final InvalidProfileException exception) {
    super.onInvalidProfileException(exception);
  }

  @Subscribe
  @Override
  public void onServerInternalException(final ServerInternalException exception) {
    super.onServerInternalException(exception);
  }

  @Subscribe
  @Override
  public void onNetworkErrorException(final NetworkErrorException exception) {
    super.onNetworkErrorException(exception);
  }



}
