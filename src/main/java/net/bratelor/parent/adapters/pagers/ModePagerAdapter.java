/*
 * Builds the app mode tabs for a profile. Each id in pageIds is matched against the white and
 * black mode integer resources. Both produce an AppsModesFragment, told apart only by the section
 * number in its arguments. Titles come from ResourceMappers for the same ids.
 */
package net.bratelor.parent.adapters.pagers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.parent.R;
import net.bratelor.parent.appsmodes.AppsModesFragment;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public class ModePagerAdapter extends BaseProfilePagerAdapter<BaseStateFragment>
{
    /**
     * Constructor
     *
     * @param fm fragment manager
     * @param context context
     * @param profile selected profile
     */
    public ModePagerAdapter(FragmentManager fm, Context context, Profile profile)
    {
        super(fm, context, profile);
    }

    @Override
    public Fragment getItem(int position)
    {
        return createModeFragment(position);
    }

    @Override
    public BaseStateFragment createPage(int position)
    {
        return createModeFragment(position);
    }

    public BaseBindingFragment createModeFragment(int position)
    {
        Bundle args = new Bundle();
        // The profile goes to every page; the section number is added per branch below.
        args.putSerializable("arg_profile", profile);

        Resources res = getContext().getResources();
        // The Long from pageIds is unboxed for the comparison with the int resource, so ids match
        // by value.
        if(pageIds.get(position) == res.getInteger(R.integer.mode_id_white))
        {
            args.putInt("arg_section_number", DetailsActivity.DetailsSection.AppsModeWhite.getValue());
            return AppsModesFragment.newInstance(args);
        }
        else if(pageIds.get(position) == res.getInteger(R.integer.mode_id_black))
        {
            args.putInt("arg_section_number", DetailsActivity.DetailsSection.AppsModeBlack.getValue());
            return AppsModesFragment.newInstance(args);
        }
        // Ids other than the two mode ids give null.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return ResourceMappers.getModeTitle(getContext(), pageIds.get(position));
    }
}
