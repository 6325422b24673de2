package net.bratelor.parent.adapters.pagers;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.parent.appsmodes.ChatTabsFragment;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Provides the section pages to the view pager
 */
public class ExtraSectionPagerAdapter extends BaseProfilePagerAdapter<ChatTabsFragment>
{

    /**
     * Constructor
     *
     * @param fm fragment manager
     * @param context context
     * @param profile selected profile
     */
    public ExtraSectionPagerAdapter(FragmentManager fm, Context context, Profile profile)
    {
        super(fm, context, profile);
    }

    @Override
    public Fragment getItem(int position)
    {
        return createSectionFragment(position);
    }

    @Override
    public ChatTabsFragment createPage(int position)
    {
        return createSectionFragment(position);
    }

    /**
     * Create a fragment for the section
     *
     * @param position position of the tab in tab layout
     * @return fragment, which can be used inside the pager
     */
    public ChatTabsFragment createSectionFragment(int position)
    {
        // The position and the id at that position both go to the page. Any position outside
        // pageIds throws IndexOutOfBoundsException before a page is created.
        Bundle args = new Bundle();
        args.putInt("arg_section_number", position);
        args.putSerializable("arg_profile", profile);
        args.putLong("arg_generic_id", pageIds.get(position));

        return ChatTabsFragment.newInstance(args);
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
        // The title follows the page id, not the position, so reordering pageIds keeps each title
        // with its page.
        return ResourceMappers.getChatTitle(getContext(), pageIds.get(position));
    }
}
