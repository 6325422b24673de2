package net.bratelor.parent.adapters.pagers;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.parent.appsmodes.CallRulesDetailsFragment;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Provides the section pages to the view pager
 */
public class SectionPagerAdapter extends BaseProfilePagerAdapter<CallRulesDetailsFragment>
{

    /**
     * Constructor
     *
     * @param fm fragment manager
     * @param context context
     * @param profile selected profile
     */
    public SectionPagerAdapter(FragmentManager fm, Context context, Profile profile)
    {
        super(fm, context, profile);
    }

    @Override
    public Fragment getItem(int position)
    {
        return createSectionFragment(position);
    }

    @Override
    public CallRulesDetailsFragment createPage(int position)
    {
        return createSectionFragment(position);
    }


    /**
     * Create a fragment for the tab
     *
     * @param position position of the tab in tab layout
     * @return fragment, which can be used inside the pager
     */
    public CallRulesDetailsFragment createSectionFragment(int position)
    {
        // The page gets both its position and the id stored at that position. A position past the
        // end of pageIds throws IndexOutOfBoundsException.
        Bundle args = new Bundle();
        args.putInt("arg_section_number", position);
        args.putSerializable("arg_profile", profile);
        args.putLong("arg_generic_id", pageIds.get(position));

        return CallRulesDetailsFragment.newInstance(args);
    }


    /**
     * Return the title for the specified pager section
     *
     * @param position position of the tab in tab layout
     * @return section title
     */
    @Override
    public CharSequence getPageTitle(int position)
    {
        // The title depends on the page id rather than the position, so it stays attached to its
        // page if the order of pageIds changes.
        return ResourceMappers.getCallsRulesTitle(getContext(), pageIds.get(position));
    }
}
