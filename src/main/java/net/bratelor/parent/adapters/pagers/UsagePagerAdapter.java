package net.bratelor.parent.adapters.pagers;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.parent.appsmodes.RulesTabsFragment;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Provides the usage pages to the view pager
 */
public class UsagePagerAdapter extends BaseProfilePagerAdapter<RulesTabsFragment>
{

    /**
     * Constructor
     *
     * @param fm fragment manager
     * @param context context
     * @param profile selected profile
     */
    public UsagePagerAdapter(FragmentManager fm, Context context, Profile profile)
    {
        super(fm, context, profile);
    }

    @Override
    public Fragment getItem(int position)
    {
        return createUsageFragment(position);
    }

    @Override
    public RulesTabsFragment createPage(int position)
    {
        return createUsageFragment(position);
    }

    /**
     * Create a fragment for the usage page
     *
     * @param position position of the page in pages layout
     * @return fragment, which can be used inside the view pager
     */
    public RulesTabsFragment createUsageFragment(int position)
    {
        // Position and page id are passed together. A position beyond pageIds throws
        // IndexOutOfBoundsException.
        Bundle args = new Bundle();
        args.putInt("arg_section_number", position);
        args.putSerializable("arg_profile", profile);
        args.putLong("arg_generic_id", pageIds.get(position));

        return RulesTabsFragment.newInstance(args);
    }

    /**
     * Return the title for the specified pager page
     *
     * @param position position of the tab in tab layout
     * @return section title
     */
    @Override
    public CharSequence getPageTitle(int position)
    {
        // The title comes from the page id, so it stays attached to its page whatever order the
        // ids are in.
        return ResourceMappers.getRulesTitle(getContext(), pageIds.get(position));
    }
}
