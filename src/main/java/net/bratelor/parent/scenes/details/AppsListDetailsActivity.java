/*
 * Shows the apps-list details section with a toolbar spinner that lists one entry per child
 * profile in place of the title. DetailsActivity does the theme, view model and fragment setup.
 * This class adds the spinner, whose chosen position is written to AppsListDetailsViewModel. It
 * keeps an OK result from the rule screen both on the activity and in the view model, so the
 * result is returned to the caller again after the activity is recreated.
 */
package net.bratelor.parent.scenes.details;

import android.app.Activity;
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

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.details.viewmodels.AppsListDetailsViewModel;

/**
 * Details screen for the apps list of the profiles
 */
public class AppsListDetailsActivity extends DetailsActivity implements AdapterView.OnItemSelectedListener {

    // members
    private Spinner spinner;

    /*
     * AppCompatActivity methods
     */

    @Override // AppCompatActivity
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so DetailsActivity keeps AppsList instead of reading the
        // section from the intent, and picks the apps theme for it.
        section = DetailsSection.AppsList;
        super.onCreate(savedInstanceState);

        // Re-applies the result held by the view model, so an OK stored in onActivityResult before
        // a recreation is still returned.
        setResult(getAppsViewModel().getResult());

        // init the spinner
        spinner = findViewById(R.id.toolbar_spinner);
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(this);

        // custom the actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The spinner takes the title's place, so the title that DetailsActivity set is
            // hidden.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // populate the data for the spinner
        List<String> profiles = new ArrayList<>(getAppsViewModel().getProfiles().size());
        // Labels follow the view model's profile order, so spinner position i stands for the i-th
        // profile.
        for (Profile profile : getAppsViewModel().getProfiles()) {
            profiles.add(
                    String.format(
                            getString(R.string.parent_details_apps_list),
                            profile.name));
        }

        ArrayAdapter adapter = new ArrayAdapter<>(
                actionBar.getThemedContext(),
                android.R.layout.simple_spinner_item,
                profiles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        // Restores the stored position without animation.
        spinner.setSelection(getAppsViewModel().getPosition(), false);
        trackEvent("AppsLDetailsActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.parent_activity_details_spinned;
    }

    @Override // AppCompatActivity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK from the rule screen is kept; other request codes, or a cancel, leave the
        // result as it was.
        if (requestCode == AppSettings.ACTIVITY_RESULT_RULE && resultCode == Activity.RESULT_OK) {
            getAppsViewModel().setResult(resultCode);
            setResult(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * DetailsActivity overridden methods
     */
    @Override // DetailsActivity
    protected void initViewModel(Intent intent, DetailsSection section) {
        super.initViewModel(intent, section);

        // Runs after the superclass has created the view model, which trackScreen needs.
        getAppsViewModel().trackScreen(this);
    }

    /*
     * Properties
     */

    /**
     * AppsViewModel getter
     */
    private AppsListDetailsViewModel getAppsViewModel() {
        return (AppsListDetailsViewModel) viewModel;
    }

    /*
     * Events methods
     */

    @Override // OnItemSelectedListener
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored only when a row view is passed.
        if (view != null) {
            // setting the selection
            getAppsViewModel().setPosition(position);
        }
    }

    @Override // OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }

    /*
     * BaseActivity overridden methods
     */

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException exception) {
        // Redeclared with @Subscribe and delegating up the chain to BaseParentActivity, which
        // clears the session and restarts the app.
        super.onInvalidUserException(exception);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onInvalidProfileException(InvalidProfileException exception) {
        super.onInvalidProfileException(exception);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }
}
