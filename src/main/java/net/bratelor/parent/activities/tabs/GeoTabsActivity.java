/*
 * Shows the geo screen for a profile as three untitled pages (map, geo rules and history) through
 * GeoPagerAdapter, which opens in create or show mode depending on the launch intent's "arg_type"
 * extra. Event-bus handlers tie the pages together. A GeoRuleAddedEvent switches to the map page.
 * A GeoRuleUpdatedEvent shows a snackbar with an undo action, and the OptionalIdRequest that
 * deletes the rule is posted only when the snackbar closes without undo. View intents delivered
 * later through onNewIntent restart the app if the user is no longer registered.
 */
package net.bratelor.parent.activities.tabs;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.models.ProfileGeoRule;
import net.bratelor.api.parent.requests.OptionalIdRequest;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.scenes.Router;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.pagers.BaseProfilePagerAdapter;
import net.bratelor.parent.adapters.pagers.GeoPagerAdapter;
import net.bratelor.parent.bus.events.GeoRuleAddedEvent;
import net.bratelor.parent.bus.events.GeoRuleUpdatedEvent;
import net.bratelor.parent.utils.helpers.Analytics;
import net.bratelor.parent.utils.helpers.ParentHelper;

public class GeoTabsActivity extends TabbedActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate. createAdapter and getPageLimit both read this list.
        sectionIds = Arrays.asList(
            (long)getResources().getInteger(R.integer.geo_id_map),
            (long)getResources().getInteger(R.integer.geo_id_geo_rules),
            (long)getResources().getInteger(R.integer.geo_id_history));

        super.onCreate(savedInstanceState);

        // Only on a fresh start, not when the activity is recreated from saved state, the geo
        // counter is increased and its returned value becomes the Analytics timeout.
        if (savedInstanceState == null)
            Analytics.setTimeoutSeconds(AppSettings.INSTANCE.increaseGeoCounter(2));

        // Passing false means the launching intent never triggers the registration check. Only
        // intents arriving through onNewIntent can do that.
        handleIntent(getIntent(), false);

        trackEvent("GeoTabsActivity");
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent, true);
    }

    private void handleIntent(Intent intent, boolean fromNewIntent)
    {
        if (intent != null)
        {
            String action = intent.getAction();
            Uri data = intent.getData();
            // Only VIEW intents that carry a data URI are considered. Any other intent, or a null
            // one, is ignored.
            if (Intent.ACTION_VIEW.equals(action) && data != null)
            {
                if (fromNewIntent)
                {
                    // An unregistered user is first handled as invalid and then the app is
                    // restarted.
                    if (!AppSettings.INSTANCE.isRegistered())
                    {
                        ParentHelper.handleInvalidUser(this);
                        Router.restartApp(this);
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_tabs_geo;
    }

    @Override
    protected void initSections()
    {
        Resources resources = getResources();

        LibraryHelper.setActionBarTitle(getSupportActionBar(), resources.getString(R.string.parent_geo_activity_title));
    }

    @Override
    protected BaseProfilePagerAdapter<BaseStateFragment> createAdapter()
    {
        Intent intent = getIntent();
        // Defaults to show mode. Only an exact "TYPE_CREATE" extra switches it, so a missing extra
        // (TextUtils.equals with null is false) or any other value keeps "TYPE_SHOW".
        String type = "TYPE_SHOW";

        if (intent != null && TextUtils.equals(intent.getStringExtra("arg_type"), "TYPE_CREATE"))
            type = "TYPE_CREATE";

        GeoPagerAdapter adapter = new GeoPagerAdapter(
                getSupportFragmentManager(),
                this,
                profile,
                type);

        adapter.setPageIds(sectionIds);
        return adapter;
    }

    @Override
    protected boolean hasTitles()
    {
        return false;
    }

    @Override
    protected int getPageLimit()
    {
        // Returns the section count, 3 here, so all geo pages are covered, and falls back to 1 if
        // the list is null or empty.
        return !LibraryHelper.isNullOrEmpty(sectionIds) ? sectionIds.size() : 1;
    }

    @Subscribe
    public void onGeoRuleMapCalled(GeoRuleAddedEvent event)
    {
        Resources resources = getResources();
        // selectPage takes the map page's section id from resources, not a page position.
        selectPage(resources.getInteger(R.integer.geo_id_map));
    }

    @Subscribe
    public void onGeoRuleRemoveCalled(GeoRuleUpdatedEvent event)
    {
        // The rule and the fragment current at this moment are captured, so undo refreshes that
        // fragment even if the user has switched pages since.
        final ProfileGeoRule rule = event.getRule();
        final BaseStateFragment fragment = getCurrentFragment();

        String name = String.format(getString(R.string.parent_geo_deleted_notification), rule.name);
        // the rule is only deleted on the server once the snackbar is dismissed without undo
        Snackbar.make(contentLayout, name, Snackbar.LENGTH_LONG)
            .setAction(R.string.parent_action_undo, (view) -> undoDelete(fragment, view))
            .addCallback(new Snackbar.Callback()
            {
                @Override
                public void onDismissed(Snackbar snackbar, int event)
                {
                    // Timeout, swipe, replacement by a newer snackbar and a manual dismiss all
                    // post the delete request. DISMISS_EVENT_ACTION, which comes from pressing
                    // undo, takes the else branch, so nothing is deleted.
                    if (event == DISMISS_EVENT_TIMEOUT ||
                            event == DISMISS_EVENT_SWIPE ||
                            event == DISMISS_EVENT_CONSECUTIVE ||
                            event == DISMISS_EVENT_MANUAL)
                        EventBus.getInstance().post(new OptionalIdRequest(rule.id));
                    else
                        super.onDismissed(snackbar, event);
                }

            })
            .show();
    }

    /**
     * The view argument is unused. With a null fragment, undo does nothing, and otherwise it calls
     * onRefresh on the fragment captured when the snackbar was shown.
     */
    private static void undoDelete(final BaseStateFragment fragment, View view)
    {
        if (fragment != null)
            fragment.onRefresh();
    }

    @Override
    @Subscribe
    public void onInvalidUserException(final InvalidUserException e)
    {
        super.onInvalidUserException(e);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(final InvalidProfileException e)
    {
        super.onInvalidProfileException(e);
    }

    @Override
    @Subscribe
    public void onServerInternalException(final ServerInternalException e)
    {
        super.onServerInternalException(e);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException ex)
    {
        super.onNetworkErrorException(ex);
    }
}
