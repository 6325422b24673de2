/*
 * Opens the details screen fixed to the Gallery section and adds a toolbar spinner listing the
 * profiles passed in the intent. onCreate sets the section before the parent reads the intent,
 * then fills the spinner with one formatted label per profile. It selects either the saved
 * position or the index of the requested profile id. The selected position is saved across
 * recreation and forwarded to the fragment in the container whenever an entry is picked.
 */
package net.bratelor.parent.activities.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.exceptions.InvalidUserException;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.api.exceptions.ServerInternalException;
import net.bratelor.library.api.parent.models.Profile;
import net.bratelor.library.utils.common.CollectionUtils;
import net.bratelor.parent.ParentResourceIds;
import net.bratelor.parent.fragments.details.GalleryFragment;

/**
 * Shows the gallery of a profile,
 * with a toolbar spinner to switch between profiles.
 */
public class GalleryDetailsActivity extends DetailsActivity implements AdapterView.OnItemSelectedListener
{
    /**
     * List of profiles to display
     */
    private List<Profile> profiles;

    /**
     * id of the profile selected initially
     */
    private long profileId;

    /**
     * activity spinner that allows to switch between profiles
     */
    private Spinner spinner;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate so the parent skips reading ARG_SECTION and builds the
        // gallery theme, title and fragment.
        section = DetailsSection.Gallery;
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if(intent != null)
        {
            profiles = (List<Profile>) intent.getSerializableExtra("arg_profiles_list");
            // A missing profile id defaults to -1, which indexOfProfile never matches, so the
            // first entry is selected.
            profileId = intent.getLongExtra("arg_profile_id", -1);
        }

        spinner = (Spinner) findViewById(ParentResourceIds.id.toolbar_spinner);

        // With a null or empty list the spinner is hidden and none of the adapter setup runs.
        if(!CollectionUtils.isEmpty(profiles))
        {
            spinner.setVisibility(View.VISIBLE);
            spinner.setOnItemSelectedListener(this);

            ActionBar actionBar = getSupportActionBar();

            if(actionBar != null)
            {
                actionBar.b(false);
            }

            // prepare list of items
            List<String> list = new ArrayList<>(profiles.size());

            // Labels are added in list order, so a spinner position is also the index into
            // profiles.
            for(Profile profile: profiles)
            {
                list.add(String.format(getString(ParentResourceIds.string.parent_details_gallery), profile.name));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(actionBar.getThemedContext(),
                    android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // set selected item
            if(savedInstanceState != null)
            {
                // After recreation the saved position takes precedence over the intent's profile
                // id; passing false selects it without animation.
                spinner.setSelection(savedInstanceState.getInt("arg_position"), false);
            }
            else
            {
                spinner.setSelection(indexOfProfile(profiles, profileId), false);
            }
        }
        else
        {
            spinner.setVisibility(View.GONE);
        }

        setScreenName("GalleryDetailsActivity");
    }

    @Override
    protected int getLayoutId() {
        return ParentResourceIds.layout.parent_activity_details_spinned;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // persist selected profile in spinner
        outState.putSerializable("arg_position", spinner.getSelectedItemPosition());
    }

    /**
     * Find an item in the list and return the index
     * @param profiles to search in
     * @param id to search for
     * @return  index in the list
     */
    private int indexOfProfile(List<Profile> profiles, long id)
    {
        if(!CollectionUtils.isEmpty(profiles))
        {
            for(int i = 0; i < profiles.size(); i++)
            {
                if(profiles.get(i).id.equals(id))
                {
                    return i;
                }
            }
        }
        // No match, such as the default id -1, falls back to index 0, the first profile.
        return 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Selections reported without a row view are ignored. Otherwise the position is passed on
        // as the profile index to the fragment currently in the container.
        if(view != null)
        {
            GalleryFragment fragment = (GalleryFragment) getCurrentFragment();

            if(fragment != null)
            {
                fragment.onProfileSelected(position);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing to do here..
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException event) {

        // Like the other handlers here, this one delegates to the base class. Invalid-profile
        // events are the exception: they are swallowed without calling the base handler.
        super.onInvalidUserException(event);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onInvalidProfileException(InvalidProfileException event) {
        // ignored here
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onServerInternalException(ServerInternalException event) {

        super.onServerInternalException(event);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onNetworkErrorException(NetworkErrorException event) {

        super.onNetworkErrorException(event);
    }
}
