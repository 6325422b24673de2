package net.bratelor.lagoon2.scenes.dashboard.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.BaseLockerActivity;
import net.bratelor.lagoon2.scenes.dashboard.settings.viewmodels.SettingsViewModel;
import net.bratelor.library.fragments.BaseStateFragment;

/**
 * Main settings activity content container.
 */
public class SettingsActivity extends BaseLockerActivity implements BaseStateFragment.GenericFragmentCallbacks {

    /**
     * Available sections.
     */
    public enum SettingsSection {
        /**
         * These ints are written to bundles under "arg_section_number" and read back by
         * valueOf(int), so they must stay unique and stable.
         */
        Settings(0),
        Admin(1),
        SocialSettings(2),
        ModuleX(3);

        private final int value;

        SettingsSection (int value) {
            this.value = value;
        }
        public int getValue() { return value; }

        public static SettingsSection valueOf(int value)
        {
            for(SettingsSection section : SettingsSection.values()) {
                if (section.getValue() == value) {
                    return section;
                }
            }
            // An unknown value gives null rather than an exception; callers must check.
            return null;
        }
    }

    // model
    private SettingsNavigator navigator;
    private SettingsViewModel viewModel;

    // view
    @BindView(R.id.toolbar) Toolbar toolbar;

    // data
    private SettingsSection section;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field is still null on a fresh instance, so this always takes the intent extra or
        // falls back to Settings, and it is set before super.onCreate runs.
        this.section = resolveSection(getIntent(), this.section);

        super.onCreate(savedInstanceState);

        initScreen(getIntent(), this.section);
        setSupportActionBar(toolbar);

        // Only the main Settings section gets this extra toolbar setup.
        if (this.section == SettingsSection.Settings) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        logMessage("SettingsActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The current fragment sees the result before the base activity handles it.
        BaseStateFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Create developer specific action. (logs for now)
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_developer, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem logsItem = menu.findItem(R.id.action_logs);
        if (logsItem != null) {
            // The logs action stays hidden until enough toolbar taps have been counted in
            // onToolbarClick.
            logsItem.setVisible(viewModel.isResultLimitReached());
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logs) {
            viewModel.logDatabaseState(this);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resolves the section to display from the intent when none is set yet.
     *
     * @param intent
     * @param section
     */
    private SettingsSection resolveSection(Intent intent, SettingsSection section) {
        // check section argument to display
        if (section == null) {
            // The cast assumes the extra holds a SettingsSection; any other serializable type
            // throws ClassCastException here.
            section = (intent.hasExtra("arg_section_number"))
                    ? (SettingsSection) intent.getSerializableExtra("arg_section_number")
                    : SettingsSection.Settings;
        }
        return section;
    }

    /**
     * Creates view model, navigator and default fragment section.
     *
     * @param intent
     * @param section
     */
    protected void initScreen(Intent intent, SettingsSection section) {
        // An empty bundle stands in when the intent has no extras, so showSection can always write
        // into it.
        Bundle bundle = new Bundle();
        if (intent.getExtras() != null) {
            bundle = intent.getExtras();
        }

        // create view model
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);

        // init routing
        navigator = new SettingsNavigator(this);

        // display default section
        if (!restoredFromState) {
            // Skipped after a state restore so the section fragment is not shown a second time.
            navigator.showSection(section, bundle);
        }
    }

    /**
     * Toolbar on title click.
     * Updates the view model and refreshes the developer menu.
     *
     * @param contentView
     */
    @OnClick(R.id.toolbar)
    public void onToolbarClick(View contentView) {
        // Each tap counts toward the limit; invalidating the menu re-runs onPrepareOptionsMenu to
        // update the logs item.
        viewModel.incrementResultCount();
        invalidateOptionsMenu();
    }

    /**
     * Called when types of exceptions occurs. ({@link InvalidUserException} for now.)
     *
     * @param exception
     */
    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException exception) {
        // These overrides only forward to the base class; an invalid user still stops the locker
        // and restarts the app there.
        super.onInvalidUserException(exception);
    }

    /**
     * Called when types of exceptions occurs. ({@link InvalidProfileException} for now.)
     *
     * @param exception
     */
    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        super.onInvalidProfileException(exception);
    }

    /**
     * Called when types of exceptions occurs. ({@link ServerInternalException} for now.)
     *
     * @param exception
     */
    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    /**
     * Called when types of exceptions occurs. ({@link NetworkErrorException} for now.)
     *
     * @param exception
     */
    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }

    @Override
    public void onFragmentError(int action, String message) {
         // not used, not needed for settings
    }
}
