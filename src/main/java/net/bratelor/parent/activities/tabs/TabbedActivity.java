package net.bratelor.parent.activities.tabs;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import java.util.List;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.pagers.BaseProfilePagerAdapter;
import net.bratelor.parent.scenes.BaseParentActivity;
import net.bratelor.parent.utils.helpers.ParentHelper;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Inflate tabs for different pages
 */

public abstract class TabbedActivity extends BaseParentActivity implements
    BaseStateFragment.GenericFragmentCallbacks
{
  /* UI references */
  protected ViewPager viewPager;
  /* UI references */
  protected TabLayout tabLayout;
  /* Section(Tab) reference */
  protected int sectionNumber;
  /* Profile reference */
  protected Profile profile;
  /* Section id reference */
  protected List<Long> sectionIds;

  /**
   * Section and profile come from saved state first, then from the launching intent. With neither,
   * sectionNumber stays 0 and profile stays null.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    final Intent intent = getIntent();

    if (savedInstanceState != null)
    {
      sectionNumber = savedInstanceState.getInt("arg_section_number");
      profile = (Profile)savedInstanceState.getSerializable("arg_profile");
    }
    else if (intent != null)
    {
      sectionNumber = intent.getIntExtra("arg_section_number", 0);
      profile = (Profile)intent.getSerializableExtra("arg_profile");
    }

    // initState runs before super.onCreate, so an override already sees the restored sectionNumber
    // and profile but no views.
    initState();
    super.onCreate(savedInstanceState);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
    {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // setupTabs dereferences both views, so the layout must contain these ids.
    viewPager = findViewById(R.id.viewpager);
    tabLayout = findViewById(R.id.tabs);

    // init actions
    initSections();
    // bind data to ui
    setupTabs(sectionNumber, viewPager, tabLayout);
  }

  /**
   * Initialize sections
   */
  abstract protected void initSections();

  /**
   * Get list of tabs/pages adapter
   *
   * @return list of tabs/pages adapter
   */
  abstract protected <T extends BaseStateFragment> BaseProfilePagerAdapter<T> createAdapter();

  /**
   * Get the maximum number of pages to be left alive by the ViewPager.
   *
   * @return maximum number of pages to be retained
   */
  abstract protected int getPageLimit();

  /**
   *  Initialize state
   */
  protected void initState()
  {
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // These keys must match the ones onCreate reads back. The profile is stored as a Serializable.
    outState.putInt("arg_section_number", sectionNumber);
    outState.putSerializable("arg_profile", profile);

    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only these request codes are forwarded to the visible page fragment. Every code still
    // reaches the base class below.
    if (requestCode == AppSettings.ACTIVITY_RESULT_RULE
        || requestCode == AppSettings.ACTIVITY_RESULT_RULES
        || requestCode == AppSettings.ACTIVITY_RESULT_MODES
        || requestCode == 2005)
    {
      BaseStateFragment fragment = getCurrentFragment();
      if (fragment != null)
      {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onFragmentError(int position, String errorMessage)
  {
  }

  /**
   * Resolve profile
   *
   * @return profile
   */
  @Deprecated
  protected Profile getProfile()
  {
    // Resolves the stored field without the null check.
    return resolveProfile(false, profile);
  }

  /**
   * Resolve profile
   *
   * @param checkNull check the resolved profile
   * @return             profile
   */
  @Deprecated
  protected Profile resolveProfile(boolean checkNull, Profile profile)
  {
    // Resolution uses the launching intent, not the saved state.
    Profile profileResolved = ParentHelper.resolveProfile(profile, getIntent());
    if (checkNull && profileResolved.isEmpty)
    {
    }
    return profileResolved;
  }

  /**
   * Get page icon resource
   *
   * @param sectionId section id
   * @return page icon resource
   */
  protected int getPageIcon(long sectionId)
  {
    // setupTabs calls this once per tab with that tab's section id. An override can map ids to
    // other resources.
    return ResourceMappers.getChatIcon(this, sectionId);
  }

  /**
   * Select page
   *
   * @param position page position
   */
  protected void selectPage(final int position)
  {
    viewPager.setCurrentItem(position);
  }

  /**
   * Prepare tabs for the menu items
   *
   * @param position selected position
   */
  private void setupTabs(final int position, ViewPager viewPager, TabLayout tabLayout)
  {
    viewPager.setAdapter(createAdapter());

    tabLayout.setupWithViewPager(viewPager);
    // set the tab resources
    if (hasTitles())
    {
      // Tab index i reads sectionIds.get(i). initSections must fill at least one id per tab, or
      // this throws IndexOutOfBoundsException.
      for (int index = 0; index < tabLayout.getTabCount(); index++)
      {
        tabLayout.getTabAt(index).setIcon(getPageIcon(sectionIds.get(index)));
      }
    }
    viewPager.setCurrentItem(position);
    tabLayout.getTabAt(position).select();
    viewPager.setOffscreenPageLimit(getPageLimit());
  }

  /**
   * Get current selected fragment
   *
   * @return current fragment
   */
  @Override
  protected BaseStateFragment getCurrentFragment()
  {
    // This is null until onCreate has found the pager. The cast assumes the adapter came from
    // createAdapter.
    if (viewPager != null)
    {
      return ((BaseProfilePagerAdapter)viewPager.getAdapter()).getCurrentFragment();
    }
    return null;
  }

  /**
   * Returning false skips the per-tab resources, so sectionIds is then not read in setupTabs.
   */
  protected boolean hasTitles()
  {
    return true;
  }

  /* ---------------- START > Event bus methods ---------------- */
  @Override
  @Subscribe
  public void onInvalidUserException(InvalidUserException e)
  {
    // Each override only delegates. Its own @Subscribe marks it as a bus handler on this class.
    super.onInvalidUserException(e);
  }

  @Override
  @Subscribe
  public void onInvalidProfileException(InvalidProfileException e)
  {
    super.onInvalidProfileException(e);
  }

  @Override
  @Subscribe
  public void onServerInternalException(ServerInternalException e)
  {
    super.onServerInternalException(e);
  }

  @Override
  @Subscribe
  public void onNetworkErrorException(NetworkErrorException e)
  {
    super.onNetworkErrorException(e);
  }
/* ---------------- END > Event bus methods ---------------- */
}
