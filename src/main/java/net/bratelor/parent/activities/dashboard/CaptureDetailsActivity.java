/*
 * Filters a list of captured images by date, by application or to saved items only, through a
 * three-tab bar. Tapping a tab opens a date picker or an app selection dialog. The dialog
 * callbacks set date, selectedId and savedOnly, then reloadFragment updates the title and asks
 * CaptureFragment2 to load matching captures. The applications offered in the app dialog are
 * gathered from capture sessions delivered on the event bus. Date, selected app and the
 * application map are carried across recreation in the saved state.
 */
package net.bratelor.parent.activities.dashboard;

import android.content.res.Resources;
import android.os.Bundle;

import com.welberio.tablayout.TabLayout;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.exceptions.InvalidUserException;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.api.exceptions.ServerInternalException;
import net.bratelor.library.api.parent.events.ParentEvents;
import net.bratelor.library.api.parent.models.Application;
import net.bratelor.library.api.parent.models.ProfileCaptureSession;
import net.bratelor.library.api.parent.wrappers.ProfileCaptureSessionsWrapper;
import net.bratelor.library.fragments.dialogs.BaseDialogFragment;
import net.bratelor.library.utils.helpers.CollectionUtils;
import net.bratelor.library.utils.helpers.DateUtils;
import net.bratelor.parent.AppSession;
import net.bratelor.parent.ParentResourceIds;
import net.bratelor.parent.fragments.details.CaptureFragment2;
import net.bratelor.parent.fragments.dialogs.DatePickerDialogFragment;
import net.bratelor.parent.fragments.dialogs.selection.AppSelectionFragment;
import net.bratelor.parent.utils.helpers.ProfileNameUtils;

public class CaptureDetailsActivity extends DetailsActivity
        implements TabLayout.OnTabClickedListener, BaseDialogFragment.Callback<List<Long>>,
        DatePickerDialogFragment.OnDateSetListener {

    protected TabLayout tabLayout;
    /**
     * Tab ids read from integer resources in the order date, app, saved; a tab's position is its
     * index into this list.
     */
    protected List<Long> tabIds;

    private Date date;
    /**
     * Id of the chosen application, or null for no application filter.
     */
    private Long selectedId;
    /**
     * When true the fragment is asked for saved captures only, with date and app cleared.
     */
    private boolean savedOnly;
    /**
     * Application per application id, filled from loaded capture sessions and offered as the
     * choices in the app selection dialog.
     */
    private Map<Long, Application> applications = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        section = DetailsSection.Capture;

        // restore apps list, date and selected app
        if (savedInstanceState != null) {
            // State is restored before super.onCreate so these fields are already set while the
            // base class sets up.
            applications = (Map)savedInstanceState.getSerializable("arg_apps_list");
            date = (Date)savedInstanceState.getSerializable("arg_date");
            // The id is saved only when non-null, and getLong returns 0 for a missing key, so a
            // null selection comes back as 0.
            selectedId = savedInstanceState.getLong("arg_generic_id");
        }

        super.onCreate(savedInstanceState);

        tabIds = Arrays.asList(
                (long) getResources().getInteger(ParentResourceIds.integer.capture_id_date),
                (long) getResources().getInteger(ParentResourceIds.integer.capture_id_app),
                (long) getResources().getInteger(ParentResourceIds.integer.capture_id_saved));

        tabLayout = findViewById(ParentResourceIds.id.tabs);
        tabLayout.setOnTabClickedListener(this);

        setupTabs(tabLayout);

        setScreenName("CaptureDetailsActivity");
    }

    @Override
    protected int getLayoutId() {
        return ParentResourceIds.layout.parent_activity_capture;
    }

    @Override
    protected void updateTitle(final DetailsSection section) {
        switch (section) {
            case Capture:
                // The Capture section shows the selected date or, when none is set, the dashboard
                // description text; other sections use the base title.
                CollectionUtils.setActionBarTitle(getSupportActionBar(), getTitleText());
                break;
            default:
                super.updateTitle(section);
        }
    }

    /**
     * Get screen title
     */
    private String getTitleText() {
        Resources resources = getResources();
        final String title;
        if (date != null) {
            // The pattern gives the abbreviated month, the day without padding and a four-digit
            // year.
            title = DateUtils.format(date, "MMM d, yyyy");
        } else {
            title = resources.getString(ParentResourceIds.string.parent_dashboard_description);
        }
        return title;
    }

    /**
     * Get string resource of title for the section
     */
    protected int getTabTitleResId(long sectionId) {
        return ProfileNameUtils.getSectionTitleResId(this, sectionId);
    }

    /**
     * Setup tab layout with items
     */
    private void setupTabs(TabLayout tabLayout) {
        // The icon and text for each tab are looked up from the section id at the same index, so
        // tab positions line up with tabIds.
        for (int i = 0; i < tabIds.size(); i++) {
            tabLayout.addTab(tabLayout.newTab()
                    .setIcon(ProfileNameUtils.getSectionIconResId(this, tabIds.get(i)))
                    .setText(getTabTitleResId(tabIds.get(i))));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("arg_apps_list", (Serializable)applications);
        outState.putSerializable("arg_date", date);
        // putLong takes a primitive, so a null selection is left out rather than unboxed.
        if (selectedId != null) {
            outState.putLong("arg_generic_id", selectedId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Show list of applications for images selection
     */
    private void showAppSelectionDialog() {
        // The dialog opens only while the screen is visible and once at least one application is
        // known from loaded captures.
        if (isVisible() && !CollectionUtils.isEmpty(applications)) {
            Bundle arguments = new Bundle();
            // All three dialog buttons are turned off.
            arguments.putBoolean("arg_positive_button", false);
            arguments.putBoolean("arg_negative_button", false);
            arguments.putBoolean("arg_neutral_button", false);
            arguments.putSerializable("arg_profile", getProfile());
            arguments.putSerializable("arg_title", getTitleText());
            // Section number 2 marks this dialog, while the date picker uses 1; the number comes
            // back in the dialog callbacks.
            arguments.putInt("arg_section_number", 2);
            // A new list holding the map's values is passed as the dialog's items.
            arguments.putSerializable("arg_domains_list", new ArrayList<>(applications.values()));
            arguments.putInt("arg_generic_id", ParentResourceIds.style.ParentTheme_Design_Capture_Dialog_Dark);

            AppSelectionFragment dialog = AppSelectionFragment.newInstance(this, arguments);
            dialog.show(getSupportFragmentManager(), "AppSelectionFragment");
        }
    }

    @Override
    public void onAppsSelected(final List<Long> spinnerApplicationId, int sectionNumber) {
        // Only the first id in the returned list is used, and an empty or null list clears the app
        // filter; the date filter is kept.
        if (!CollectionUtils.isEmpty(spinnerApplicationId)) {
            selectedId = spinnerApplicationId.get(0);
        } else {
            selectedId = null;
        }
        savedOnly = false;
        reloadFragment();
    }

    /**
     * Show list of dates for images selection
     */
    private void showDatePickerDialog() {
        if (isVisible()) {
            Bundle arguments = new Bundle();
            arguments.putInt("arg_section_number", 1);
            arguments.putSerializable("arg_date", date);
            arguments.putInt("arg_generic_id", ParentResourceIds.style.ParentTheme_Design_Capture_Dialog);
            DatePickerDialogFragment dialog = DatePickerDialogFragment.newInstance(this, arguments);
            dialog.show(getSupportFragmentManager(), "DatePickerDialogFragment");
        }
    }

    @Override
    public void onDateSelected(final Date newDate, int sectionNumber) {
        // A new date drops the app choice and the saved-only filter.
        date = newDate;
        selectedId = null;
        savedOnly = false;
        reloadFragment();
    }

    /**
     * Apply selected tab filter
     */
    private void applyTabFilter(int position) {
        final Resources r = getResources();
        // The Long elements of tabIds are unboxed before being compared with the int resource
        // values, so the match is by value.
        if (tabIds.get(position) == r.getInteger(ParentResourceIds.integer.capture_id_date)) {
            showDatePickerDialog();
        } else if (tabIds.get(position) == r.getInteger(ParentResourceIds.integer.capture_id_app)) {
            showAppSelectionDialog();
        } else if (tabIds.get(position) == r.getInteger(ParentResourceIds.integer.capture_id_saved)) {
            // The saved tab clears every other filter and the known applications, so the app
            // dialog will not open until new captures arrive.
            date = null;
            selectedId = null;
            savedOnly = true;
            applications.clear();
            reloadFragment();
        }
    }

    /**
     * Reload images list
     */
    private void reloadFragment() {
        // The title is refreshed first, so it shows the new date even when no fragment is
        // attached.
        updateTitle(section);
        CaptureFragment2 fragment = (CaptureFragment2) getCurrentFragment();
        if (fragment != null)
            fragment.loadCaptures(date, selectedId, savedOnly);
    }

    /**
     * Detect tab selection
     */
    @Override
    public void onTabClicked(final TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Tab clicks are ignored until AppSession reports it is ready.
        if (AppSession.INSTANCE.isReady()) {
            applyTabFilter(position);
        }
    }

    /**
     * A captures list has been loaded
     */
    @Subscribe
    public void onCapturesLoaded(final ProfileCaptureSessionsWrapper event) {
        // Only Capture events feed the map, and an application already present keeps its first
        // entry.
        if (event.eventType == ParentEvents.EventType.Capture) {
            if (!CollectionUtils.isEmpty(event.results)) {
                for (ProfileCaptureSession item : event.results) {
                    if (!applications.containsKey(item.applicationId)) {
                        applications.put(item.applicationId, item.application);
                    }
                }
            } else if (event.count <= 0) {
                applications.clear();
            }
        }
    }

    /**
     * Invalid user has been detected
     */
    @Override
    @Subscribe
    public void onInvalidUserException(final InvalidUserException ex) {
        super.onInvalidUserException(ex);
    }

    /**
     * Server internal exception has occurred
     */
    @Override
    @Subscribe
    public void onServerInternalException(final ServerInternalException ex) {
        super.onServerInternalException(ex);
    }

    /**
     * Network error has occurred
     */
    @Override
    @Subscribe
    public void onNetworkErrorException(final NetworkErrorException ex) {
        super.onNetworkErrorException(ex);
    }

    /**
     * Closing a dialog without a choice leaves every filter unchanged.
     */
    @Override
    public void onDialogCancelled(int sectionNumber) {
    }

    @Override
    public void onDialogDismissed(int sectionNumber) {
    }

    /**
     * Unlike the other handlers this one has an empty body and does not forward to
     * DetailsActivity.
     */
    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException ex) {
    }

}
