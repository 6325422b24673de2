/*
 * Shows the capture details section, titled with the selected day, and lets the user filter it by
 * date or by app through tabs. Without a paid capture feature it opens the subscription screen
 * instead and finishes. Tab taps open a date picker or an app picker through the inherited
 * DetailsNavigator. The picked date or app id is written to CaptureDetailsViewModel, whose date
 * LiveData feeds back into the action bar title. Each pick sets both the date and the app filter,
 * so the view model always gets a full pair.
 */
package net.bratelor.parent.scenes.details;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.parent.models.Account;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.models.Application;
import net.bratelor.library.dialog.BaseDialogFragment;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.MiscScreenLauncher;
import net.bratelor.parent.scenes.misc.fragments.SubscriptionFragment;
import net.bratelor.parent.dialogs.DatePickerFragment;
import net.bratelor.parent.scenes.details.viewmodels.CaptureDetailsViewModel;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Implementation of details for capture screen
 */
public class CaptureDetailsActivity extends DetailsActivity implements
        TabLayout.OnTabSelectedListener,
        BaseDialogFragment.SectionCallbacks<List<Long>>,
        DatePickerFragment.DatePickerListener {

    // members
    protected TabLayout tabs;
    /**
     * Tab type ids in tab order, so a tab's position indexes its id; filled in onCreate from
     * integer resources.
     */
    protected List<Long> tabIds;
    
   /*
    * AppCompatActivity overridden methods
    */

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preset before super.onCreate so DetailsActivity uses Capture, rather than the intent
        // extra, for the theme, view model and title.
        section = DetailsSection.Capture;
        super.onCreate(savedInstanceState);

        // Reached only while the feature is paid; otherwise the subscription screen opens instead.
        if (!AppSettings.INSTANCE.isPaidCapture()) {
            // Passes on the account extra from the launch intent; ScreenMirror makes the
            // subscription screen start with the capture request code.
            MiscScreenLauncher.openSubscription(this, (Account) getIntent().getSerializableExtra("arg_account"), SubscriptionFragment.ContentType.ScreenMirror);
            // Returns right away so no tabs or observers are set up on an activity that is
            // finishing.
            finish();
            return;
        }
        
        // init the tabs
        tabs = findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(this);

        // tabs resources
        tabIds = Arrays.asList(
                (long) getResources().getInteger(R.integer.capture_id_date),
                (long) getResources().getInteger(R.integer.capture_id_app));

        // add the tabs
        for (long typeId : tabIds) {
            // Passing false leaves the tab unselected, so no picker opens when the screen starts.
            tabs.addTab(tabs.newTab().setText(ResourceMappers.getCaptureTitle(this, typeId)).setIcon(ResourceMappers.getCaptureIcon(this, typeId)), false);
        }

        // signup the event observer
        observeDate();

        trackEvent("CaptureDetailsActivity");
    }
    /*
    * Events
    */
    /**
     * Date changed event
     *
     * @param date the new date
     */
    private void onDateChanged(Date date) {
        // set the title with the date
        setTitleForSection(section);
    }

    /**
     * Observe the date and send an event when it changes
     */
    private void observeDate() {
        // With this activity as lifecycle owner, updates stop once it is destroyed; each new date
        // re-runs the title logic.
        this
                .getCaptureViewModel()
                .getDateLiveData()
                .observe(this, this::onDateChanged);
    }
    /**
     * {@inheritDoc}
     */
    @Override // DetailsActivity
    protected int getLayoutId() {
        return R.layout.parent_activity_capture;
    }

    @Override // DetailsActivity
    protected void setTitleForSection(DetailsSection section) {
        // set the title
        switch (section) {
            case Capture:
                // The title is the date label rather than a fixed string, so it changes with the
                // selected day.
                LibraryHelper.setActionBarTitle(getSupportActionBar(), formatDateLabel());
                break;
            default:
                super.setTitleForSection(section);
        }
    }

    /*
     * DetailsActivity overridden methods
     */
    @Override // DetailsActivity
    protected void initViewModel(Intent intent, DetailsSection section) {
        super.initViewModel(intent, section);
        // attachActivity needs the view model that the superclass call has just created.
        getCaptureViewModel().attachActivity(this);
    }

    /*
     * Properties
     */

    /**
     * CaptureViewModel getter
     */
    private CaptureDetailsViewModel getCaptureViewModel() {
        return (CaptureDetailsViewModel)viewModel;
    }

    /*
     * Private methods
     */

    /**
     * Format date
     */
    private String formatDateLabel() {
        Date date = getCaptureViewModel().getDate();
        // Today shows the dashboard description text; any other day is formatted with the pattern
        // MMM d, yyyy, which gives a short month name, the day and the year.
        if (DurationFormatter.isToday(date)) {
            return getResources().getString(R.string.parent_dashboard_description);
        } else  {
            return FormatUtils.formatDateWithPattern(date, "MMM d, yyyy");
        }
    }

    /*
     * Interface methods
     */
    @Override // TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override // TabLayout.OnTabSelectedListener: a tab clicked again acts as a new click
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab fires no selection change, so this repeats the action and the same
        // picker can be opened twice in a row.
        onTabSelected(tab);
    }

    @Override // TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        
        Resources resources = getResources();

        // The stored Long is unboxed and compared with the resource integer, so the match is by
        // value, not by object.
        if (tabIds.get(position) == resources.getInteger(R.integer.capture_id_date)) {
            // The picker starts at the view model's current date and reports back to this activity
            // as its listener.
            navigator.showCaptureDialog(
                    getCaptureViewModel().getDate(),
                    this,
                    "DatePickerDialogFragment");
        } else if (tabIds.get(position) == resources.getInteger(R.integer.capture_id_app)) {
            // The unique apps fill the picker, shown with the profile and the current date label.
            Collection<Application> apps = getCaptureViewModel().getUniqueApps();
            // When there are no apps to choose from, no dialog opens.
            if (!LibraryHelper.isNullOrEmpty(apps)) {
                navigator.showDomainsDialog(
                        getCaptureViewModel().getProfile(),
                        formatDateLabel(),
                        apps,
                        this,
                        "AppSelectionFragment");
            }
        } else if (tabIds.get(position) == resources.getInteger(R.integer.capture_id_saved)) {
            selectToday();
        }
    }

    /**
     * Select the today items
     */
    private void selectToday() {
        // reset the date and clear the app filter
        getCaptureViewModel().setDate(new Date());
        getCaptureViewModel().setAppId(null);
    }

    @Override // BaseDialogFragment.SectionCallbacks
    public void onSectionCancelled(int requestCode) {
        // do nothing
    }

    @Override // BaseDialogFragment.SectionCallbacks
    public void onSectionDismissed(int requestCode) {
        // do nothing
    }

    @Override // BaseDialogFragment.SectionCallbacks
    public void onSectionResult(List<Long> result, int requestCode) {
        // keep the date and apply the app filter
        getCaptureViewModel().setDate(getCaptureViewModel().getDate());
        // Only the first picked id is used; an empty or null list clears the filter.
        getCaptureViewModel().setAppId(!LibraryHelper.isNullOrEmpty(result) ? result.get(0) : null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDateSelected(Date date, int sectionId) {
        // apply the date and clear the app filter
        getCaptureViewModel().setDate(date);
        getCaptureViewModel().setAppId(null);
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
        // The error handlers just delegate; BaseParentActivity adds the sign-out and restart for
        // an invalid user.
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
