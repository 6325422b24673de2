/*
 * Builds the geo tabs for a profile. Each id in pageIds is matched against integer resources to
 * pick a map, rules or history fragment, and titles come from ResourceMappers for the same id.
 * Every fragment gets the profile, and only the map page also gets the type string given to the
 * constructor.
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
import net.bratelor.parent.details.GeoDetailsFragment;
import net.bratelor.parent.details.GeoMapDetailsFragment;
import net.bratelor.parent.details.GeoRulesFragment;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Provides the geo pages (map, rules, history) to the view pager
 */
public class GeoPagerAdapter extends BaseProfilePagerAdapter<BaseStateFragment>
{
    /**
     * Passed only to the map fragment, under arg_type.
     */
    private String type;

    public GeoPagerAdapter(FragmentManager fm, Context context, Profile profile, String type)
    {
        super(fm, context, profile);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position)
    {
        return createGeoFragment(position);
    }

    @Override
    public BaseStateFragment createPage(int position)
    {
        return createGeoFragment(position);
    }

    /**
     * Section numbers come from DetailsSection values rather than the tab position, so each
     * fragment gets the same section number wherever its tab sits.
     */
    public BaseBindingFragment createGeoFragment(int position)
    {
        Bundle args = new Bundle();
        args.putSerializable("arg_profile", profile);

        Resources res = getContext().getResources();
        // pageIds holds Long values; comparing one with the int resource unboxes the Long, so the
        // match is numeric, not by reference.
        if(pageIds.get(position) == res.getInteger(R.integer.geo_id_map))
        {
            args.putSerializable("arg_type", type);
            args.putInt("arg_section_number", DetailsActivity.DetailsSection.GeoMap.getValue());
            return GeoMapDetailsFragment.newInstance(args);
        }
        else if(pageIds.get(position) == res.getInteger(R.integer.geo_id_geo_rules))
        {
            args.putInt("arg_section_number", DetailsActivity.DetailsSection.GeoRule.getValue());
            return GeoRulesFragment.newInstance(args);
        }
        else if(pageIds.get(position) == res.getInteger(R.integer.geo_id_history))
        {
            args.putInt("arg_section_number", DetailsActivity.DetailsSection.Geo.getValue());
            return GeoDetailsFragment.newInstance(args);
        }
        // Any id other than the three geo ids yields null.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return ResourceMappers.getGeoTitle(getContext(), pageIds.get(position));
    }
}
