/*
 * Shows the apps-list details screen with a spinner of profiles in the toolbar in place of the
 * title. The profiles list and the starting profile id come from the launching intent. The
 * position the user picks in the spinner is passed as an index to the hosted AppsListFragment. The
 * selected position and the activity result survive recreation through the saved state, and a
 * RESULT_OK from request 2003 is kept as this screen's result. The bus exception handlers are
 * declared here and delegate to DetailsActivity.
 */
package net.bratelor.parent.activities.dashboard;

import android.app.Activity;
import android.content.Context;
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
import net.bratelor.library.utils.helpers.CollectionUtils;
import net.bratelor.parent.ParentResourceIds;
import net.bratelor.parent.fragments.details.AppsListFragment;

public class AppsListDetailsActivity extends DetailsActivity implements AdapterView.OnItemSelectedListener {

    private Spinner appsSpinner;
    /**
     * Result code kept across recreation; it stays 0 until a child request returns RESULT_OK.
     */
    private int resultCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // section is assigned before super.onCreate, so it is already set while the base class
        // runs its setup.
        section = DetailsSection.AppsList;
        super.onCreate(savedInstanceState);
        List<Profile> profiles = null;
        Long selectedProfileId = null;
        int savedPosition = -1;

        Intent intent = getIntent();
        if (null != intent) {
            profiles = (List<Profile>) intent.getSerializableExtra("arg_profiles_list");
            // getLongExtra yields -1 when the extra is missing; that id matches no profile, so
            // findProfilePosition then returns 0.
            selectedProfileId = intent.getLongExtra("arg_profile_id", -1);
        }

        if (null != savedInstanceState) {
            // value passed in saved state has priority over the one in intent
            savedPosition = savedInstanceState.getInt("arg_position");

            // The restored result is applied again with setResult because a recreated activity
            // instance starts without the earlier result.
            resultCode = savedInstanceState.getInt("arg_result");
            setResult(resultCode);
        }

        appsSpinner = findViewById(ParentResourceIds.id.toolbar_spinner);
        // With no profiles the spinner is hidden and the normal action bar title stays.
        if (!CollectionUtils.isEmpty(profiles)) {
            appsSpinner.setVisibility(View.VISIBLE);
            appsSpinner.setOnItemSelectedListener(this);

            // Remove title text view if we have spinner
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }

            List<String> titles = new ArrayList<>(profiles.size());
            for(Profile profile : profiles) {
                // One title per profile in list order, so spinner position i corresponds to
                // profiles.get(i) and to the index passed to the fragment.
                titles.add(String.format(getString(ParentResourceIds.string.parent_details_apps_list), profile.name));
            }

            Context context = actionBar.getThemedContext();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, titles);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            appsSpinner.setAdapter(adapter);
            // restore old selection
            if (savedPosition != -1) {
                // A saved position takes priority over the intent's profile id; false selects
                // without animation.
                appsSpinner.setSelection(savedPosition, false);
            } else {
                // spinner has profile list, find position for required profile Id
                appsSpinner.setSelection(findProfilePosition(profiles, selectedProfileId), false);
            }
        } else {
            appsSpinner.setVisibility(View.GONE);
        }

        setScreenName("AppsLDetailsActivity");
    }

    @Override
    protected int getLayoutId() {
        return ParentResourceIds.layout.parent_activity_details_spinned;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save, so the restore path in onCreate reads it back ahead of the
        // intent's profile id.
        outState.putSerializable("arg_position", appsSpinner.getSelectedItemPosition());
        outState.putSerializable("arg_result", resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code together with RESULT_OK changes the stored result; any other
        // result leaves it as it was.
        if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            this.resultCode = Activity.RESULT_OK;
            setResult(Activity.RESULT_OK);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Find current device position in spinner list
     */
    private int findProfilePosition(final List<Profile> list, final Long id) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                final Profile profile = list.get(i);
                // Long.equals matches by value, and the first profile with that id wins; with no
                // match or an empty list the first position, 0, is used.
                if (profile.id.equals(id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The fragment is told the new index only when a row view exists and the current fragment
        // is present.
        if (null != view) {
            AppsListFragment f = (AppsListFragment) getCurrentFragment();
            if (null != f) {
                f.selectProfile(position);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException ex) {
        super.onInvalidUserException(ex);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException ex) {
        super.onInvalidProfileException(ex);
    }

    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException ex) {
        super.onServerInternalException(ex);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException ex) {
        super.onNetworkErrorException(ex);
    }

}
