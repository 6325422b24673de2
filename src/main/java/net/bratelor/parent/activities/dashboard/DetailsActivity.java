/*
 * Hosts one detail screen chosen by a DetailsSection. onCreate reads the section from the
 * launching intent, defaulting to Internet, and also reads its extras. It lets handleIntent
 * override both from a view deep link, applies the section's theme before super.onCreate, and then
 * sets up the toolbar, title and fragment. The section and the arguments bundle are the state
 * these steps share: updateTitle and showFragment both switch on the section, and showFragment
 * hands arguments to the new fragment after writing the section's numeric id into it. onNewIntent
 * repeats the deep-link step and redraws only when that step replaced the arguments bundle.
 */
package net.bratelor.parent.activities.dashboard;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.squareup.otto.Subscribe;

import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.exceptions.InvalidUserException;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.api.exceptions.ServerInternalException;
import net.bratelor.library.api.parent.models.Profile;
import net.bratelor.library.fragments.ActivityResultFragment;
import net.bratelor.library.scenes.SceneHelper;
import net.bratelor.library.utils.common.CollectionUtils;
import net.bratelor.parent.AppSession;
import net.bratelor.parent.ParentResourceIds;
import net.bratelor.parent.activities.BaseActivity;
import net.bratelor.parent.fragments.BaseFragment;
import net.bratelor.parent.fragments.CaptureSliderFragment;
import net.bratelor.parent.fragments.ImageViewFragment;
import net.bratelor.parent.fragments.ImageViewSliderFragment;
import net.bratelor.parent.fragments.details.AppsFragment;
import net.bratelor.parent.fragments.details.AppsListFragment;
import net.bratelor.parent.fragments.details.CallsFragment;
import net.bratelor.parent.fragments.details.CaptureFragment;
import net.bratelor.parent.fragments.details.ChatFragment;
import net.bratelor.parent.fragments.details.GalleryFragment;
import net.bratelor.parent.fragments.details.GeoFragment;
import net.bratelor.parent.fragments.details.GeoMapFragment;
import net.bratelor.parent.fragments.details.GeoRuleFragment;
import net.bratelor.parent.fragments.details.GmodeFragment;
import net.bratelor.parent.fragments.details.InternetFragment;
import net.bratelor.parent.fragments.details.InternetRulesCategoryFragment;
import net.bratelor.parent.fragments.details.NotificationsFragment;
import net.bratelor.parent.fragments.limits.RulesScheduleFragment;
import net.bratelor.parent.fragments.limits.RulesTimeLimitFragment;
import net.bratelor.parent.fragments.rules.AppsModeFragment;
import net.bratelor.parent.fragments.rules.RulesFragment;
import net.bratelor.parent.fragments.dashboard.AppFragment;
import net.bratelor.parent.fragments.dashboard.InfoFragment;
import net.bratelor.parent.fragments.dashboard.LocationAlarmFragment;
import net.bratelor.parent.fragments.dashboard.NotificationsSettingsFragment;
import net.bratelor.parent.fragments.dashboard.RemoteFragment;
import net.bratelor.parent.fragments.dashboard.SettingsFragment;
import net.bratelor.parent.fragments.dashboard.WebViewFragment;
import net.bratelor.parent.utils.helpers.ActivityHelper;
import net.bratelor.parent.utils.helpers.ProfileNameUtils;

/**
 * Activity to show generic detailed content which will be composed by a specific
 * {@link BaseFragment}
 *
 * <h3>Parameters</h3>
 *
 * <ul>
 *     <li>{@link #ARG_SECTION} (optional, Internet by default): determine which theme, title and section
 *     fragment should call</li>
 *     <li>{@link #ARG_GENERIC_ID} (optional): generic id received and passed to the fragment</li>
 *     <li>{@link #ARG_URL} (optional): url used for some titles</li>
 * </ul>
 */
public class DetailsActivity extends BaseActivity implements ActivityResultFragment.ActivityResultListener
{
    /**
     * Input argument that determine which section, title, fragment will be called
     */
    protected static final String ARG_SECTION = "arg_section_number";

    /**
     * Input argument that determine which base url to be used
     */
    protected static final String ARG_URL = "arg_url";

    /**
     * Input argument holding the generic id
     */
    private static final String ARG_GENERIC_ID = "arg_generic_id";

    /**
     * generic id received as parameter
     */
    private long genericId;

    /**
     * base url to be used
     */
    private String url;

    /**
     * request that should be passed to the fragment
     */
    protected Bundle arguments;

    /**
     * init section that determines which fragment will be called
     */
    protected DetailsSection section;

    /**
     * possible sections available to be displayed
     */
    public enum DetailsSection
    {
        /**
         * Each constant carries an id equal to its position in declaration order, from 0 here to
         * 27 for CaptureSlider. showFragment writes this id into the fragment arguments, and
         * fromId maps it back to the constant.
         */
        WebView(0),
        Internet(1),
        Geo(2),
        Apps(3),
        Chat(4),
        Calls(5),
        InternetRulesCategory(6),
        Rules(7),
        RulesTimeLimit(8),
        RulesSchedule(9),
        GeoRule(10),
        GeoMap(11),
        AppsModeWhite(12),
        AppsModeBlack(13),
        AppsList(14),
        Gallery(15),
        ImageView(16),
        ImageViewSlider(17),
        Info(18),
        Gmode(19),
        Notifications(20),
        NotificationsSettings(21),
        App(22),
        Settings(23),
        Remote(24),
        LocationAlarm(25),
        Capture(26),
        CaptureSlider(27);

        private final int value;

        DetailsSection(int value) {

            this.value = value;
        }

        /**
         * Gets the value
         *
         * @return the value
         */
        public int getId() {

            return value;
        }

        /**
         * get section from value
         * @param value integer
         * @return related detail section
         */
        public static DetailsSection fromId(int value)
        {
            // Linear scan over all constants in declaration order; for example fromId(16) checks
            // WebView through ImageView and returns ImageView on the seventeenth comparison.
            for (DetailsSection section : DetailsSection.values())
            {
                if (section.getId() == value)
                {
                    return section;
                }
            }

            // An id outside 0 to 27, such as 99 or -1, matches no constant, so callers get null
            // rather than an exception.
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent = getIntent();

        if(intent != null)
        {
            // A subclass may assign section before calling super.onCreate. The section is read
            // from the intent only while it is still null, and it falls back to Internet when the
            // ARG_SECTION extra is absent.
            if(section == null)
            {
                if(intent.hasExtra(ARG_SECTION))
                {
                    // The extra must hold a serialized DetailsSection enum, not the numeric id
                    // that showFragment later writes under the same key.
                    section = (DetailsSection) intent.getSerializableExtra(ARG_SECTION);
                }
                else
                {
                    section = DetailsSection.Internet;
                }
            }

            if(intent.getExtras() != null)
            {
                // All extras, ARG_SECTION included, are copied so the fragment receives every
                // value the caller passed. A missing ARG_GENERIC_ID yields 0 and a missing ARG_URL
                // yields null.
                arguments = new Bundle(intent.getExtras());
                genericId = intent.getLongExtra(ARG_GENERIC_ID, 0);
                url = intent.getStringExtra(ARG_URL);
            }
            else
            {
                arguments = new Bundle();
            }
        }

        // Runs after the extras are read, so a matching view deep link replaces both the section
        // and the arguments chosen above. With newIntent false the session check inside is
        // skipped.
        handleIntent(intent, false);

        // setTheme only affects views inflated after it, so the section theme is applied before
        // super.onCreate and before the toolbar is looked up.
        applyTheme(section);
        super.onCreate(savedInstanceState);

        // replace toolbar
        setSupportActionBar((Toolbar) findViewById(ParentResourceIds.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.a(true);
        }

        // Title and fragment come last because both depend on the action bar set just above and on
        // the final section chosen by the intent handling.
        updateTitle(section);
        showFragment(section);
    }

    /**
     * @inheritDoc
     */
    @Override
    protected int getLayoutId() {

        return ParentResourceIds.layout.parent_activity_details;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Keeps the old bundle reference so that a replacement by handleIntent can be detected by
        // identity. A non-matching intent, or a redirect to the start scene, leaves the reference
        // unchanged, and the current screen stays as it is.
        Bundle previousArguments = arguments;
        handleIntent(intent, true);

        // a matched deep link rebuilds the arguments, so title and fragment follow the new section
        if (arguments != previousArguments)
        {
            updateTitle(section);
            showFragment(section);
        }
    }

    /**
     * read parameter used to start this activity from deep link
     * and select the matching section.
     * A new intent without an authorized session opens the start scene instead.
     * @param intent activity received
     * @param newIntent whether the intent was delivered to an already running activity
     */
    private void handleIntent(Intent intent, boolean newIntent)
    {
        if(intent != null)
        {
            String action = intent.getAction();
            Uri data = intent.getData();

            // Only view intents that carry data are treated as deep links; any other intent leaves
            // section and arguments untouched.
            if (Intent.ACTION_VIEW.equals(action) && data != null)
            {
                // For an intent delivered to the already running activity without an authorized
                // session, state is reset and the start scene opened. This return leaves section
                // and arguments as they were.
                if(newIntent && !AppSession.INSTANCE.isAuthorized())
                {
                    ActivityHelper.reset(this);
                    SceneHelper.start(this);
                    return;
                }
                // Matching uses the suffix of the last path segment. A segment ending in
                // "gps-tracker.html" selects Geo; any other ending keeps the current section and
                // bundle.
                String mHid = data.getLastPathSegment();

                if(mHid != null)
                {
                    if (mHid.endsWith("safe-internet.html"))
                    {
                        section = DetailsSection.Internet;
                        // A fresh bundle holds only the section and the current profile, dropping
                        // extras copied in onCreate. The new reference is also what lets
                        // onNewIntent detect the change.
                        arguments = new Bundle();
                        arguments.putSerializable(ARG_SECTION, DetailsSection.Internet);
                        arguments.putSerializable("arg_profile", getProfile());
                    }
                    else if (mHid.endsWith("gps-tracker.html"))
                    {
                        section = DetailsSection.Geo;
                        arguments = new Bundle();
                        arguments.putSerializable(ARG_SECTION, DetailsSection.Geo);
                        arguments.putSerializable("arg_profile", getProfile());
                    }
                    else if (mHid.endsWith("control-calls-sms.html"))
                    {
                        section = DetailsSection.Calls;
                        arguments = new Bundle();
                        arguments.putSerializable(ARG_SECTION, DetailsSection.Calls);
                        arguments.putSerializable("arg_profile", getProfile());
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // forward these request codes to the attached fragment
        if(requestCode == 2003 || requestCode == 2002
                || requestCode == 2004 || requestCode == 2005
                || requestCode == 2007)
        {
            // get currently attached fragment
            ActivityResultFragment fragment = getCurrentFragment();

            // With nothing in the container yet, the lookup gives null and the result is not
            // delivered to any fragment.
            if (fragment != null)
            {
                fragment.handleActivityResult(requestCode, resultCode, data);
            }
        }

        // Reached for every request code, including the five forwarded above, so the base class
        // also sees each result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEvent(int action, String extras) {

        // nothing to be done here..
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AssetManager getAssets() {

        // Assets are taken from the Resources object, so this returns the same AssetManager that
        // getResources() provides.
        return getResources().getAssets();
    }

    /**
     * @return the current profile
     */
    protected Profile getProfile() {

        // Delegates to the inherited profile lookup with false and null. Its result is what the
        // deep-link bundles store under "arg_profile".
        return this.getCurrentProfile(false, null);
    }

    /**
     * Apply the proper theme based on the DetailsSection
     */
    private void applyTheme(DetailsSection section)
    {
        // Sections are grouped by feature; for example GeoRule, GeoMap, Gmode, Remote and
        // LocationAlarm share the Geo theme. The sections not listed fall to the default theme:
        // Internet, WebView, InternetRulesCategory, Gallery, ImageView, ImageViewSlider, Info, App
        // and Settings.
        switch (section)
        {
            case Geo:
            case GeoRule:
            case GeoMap:
            case Gmode:
            case Remote:
            case LocationAlarm:
                setTheme(ParentResourceIds.style.ParentTheme_Design_Geo);

                // setStatusBarColor exists only from API 21, so on older devices the status bar
                // keeps whatever the theme gives it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(getResources().getColor(ParentResourceIds.color.parent_bg_dashboard_geo_dark));
                }
                break;
            case Apps:
            case AppsList:
            case Notifications:
            case NotificationsSettings:
                setTheme(ParentResourceIds.style.ParentTheme_Design_Apps);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(getResources().getColor(ParentResourceIds.color.parent_bg_dashboard_apps_dark));
                }
                break;
            case Chat:
                setTheme(ParentResourceIds.style.ParentTheme_Design_Chat);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(getResources().getColor(ParentResourceIds.color.parent_bg_dashboard_chat_dark));
                }
                break;
            case Calls:
                setTheme(ParentResourceIds.style.ParentTheme_Design_Calls);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(getResources().getColor(ParentResourceIds.color.parent_bg_dashboard_calls_dark));
                }
                break;
            case Rules:
            case RulesTimeLimit:
            case RulesSchedule:
                setTheme(ParentResourceIds.style.ParentTheme_Design_Rules);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(getResources().getColor(ParentResourceIds.color.parent_bg_dashboard_rules_dark));
                }
                break;
            case AppsModeWhite:
                setTheme(ParentResourceIds.style.ParentTheme_Design_AppsModes_White);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(getResources().getColor(ParentResourceIds.color.parent_bg_dashboard_green_dark));
                }
                break;
            case AppsModeBlack:
                setTheme(ParentResourceIds.style.ParentTheme_Design_AppsModes_Black);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    // AppsModeBlack has its own theme but reuses the chat dark colour for its
                    // status bar.
                    getWindow().setStatusBarColor(getResources().getColor(ParentResourceIds.color.parent_bg_dashboard_chat_dark));
                }
                break;
            case Capture:
            case CaptureSlider:
                setTheme(ParentResourceIds.style.ParentTheme_Design_Capture);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(getResources().getColor(ParentResourceIds.color.parent_bg_dashboard_capture_dark));
                }
                break;
            default:
                setTheme(ParentResourceIds.style.ParentTheme_Design);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getWindow().setStatusBarColor(getResources().getColor(ParentResourceIds.color.parent_color_primary_dark));
                }
        }
    }

    /**
     * Update title based on the detail section
     * @param section which requires update
     */
    protected void updateTitle(DetailsSection section)
    {
        Resources resources = getResources();

        // Every section takes its title from a string resource, with two exceptions. Chat builds
        // its title from a profile name. CaptureSlider uses url, and when url is empty it leaves
        // the current title unchanged.
        switch (section)
        {
            case Geo:
            case GeoRule:
            case GeoMap:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_dashboard_geo));
                break;
            case Gmode:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.google_id_title));
                break;
            case Remote:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_remote_settings_pin_title));
                break;
            case LocationAlarm:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_location_alarm_title));
                break;
            case Apps:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_dashboard_action_screen_time));
                break;
            case AppsList:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_dashboard_apps));
                break;
            case Notifications:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_navigation_item_notifications));
                break;
            case NotificationsSettings:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_navigation_item_notifications_settings));
                break;
            case Chat:

                // append the url if we have one
                if(!TextUtils.isEmpty(url))
                {
                    // genericId is used as the profile id for the name lookup, so with name N and
                    // url U the title reads "N: U".
                    StringBuilder tile = new StringBuilder()
                            .append(ProfileNameUtils.getProfileName(this, genericId))
                            .append(":")
                            .append(" ")
                            .append(url);
                    CollectionUtils.setTitle(getSupportActionBar(), tile.toString());
                }
                else
                {
                    CollectionUtils.setTitle(getSupportActionBar(), ProfileNameUtils.getProfileName(this, genericId));
                }
                break;
            case Calls:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_dashboard_calls));
                break;
            case Rules:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_rules_dashboard_activity_title));
                break;
            case RulesTimeLimit:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_rules_time_limit_activity_title));
                break;
            case RulesSchedule:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_rules_schedule_activity_title));
                break;
            case AppsModeWhite:
            case AppsModeBlack:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_title_wb_lists));
                break;
            case Capture:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_dashboard_description));
                break;
            case CaptureSlider:
                if(!TextUtils.isEmpty(url))
                {
                    CollectionUtils.setTitle(getSupportActionBar(), url);
                }
                break;
            case WebView:
            case Info:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_navigation_footer_description));
                break;
            case Internet:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_dashboard_internet));
                break;
            case InternetRulesCategory:
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_details_rules_tab));
                break;
            case Gallery:
            case ImageView:
            case ImageViewSlider:
            {
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_navigation_item_gallery));
                break;
            }
            case App:
            {
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_app_details_activity_title));
                break;
            }
            case Settings:
            {
                CollectionUtils.setTitle(getSupportActionBar(), resources.getString(ParentResourceIds.string.parent_navigation_item_settings));
                break;
            }
        }
    }

    /**
     * Displays the proper fragment based on the {@link DetailsSection} type.
     */
    protected void showFragment(DetailsSection section)
    {
        // While the inherited contentDisabled flag is set, arguments are not touched and no
        // fragment is attached.
        if(contentDisabled)
        {
            return;
        }

        // Writes the numeric id under ARG_SECTION, for example 5 for Calls, replacing the enum
        // value copied from the intent. Fragments therefore find the section as an int.
        arguments.putInt(ARG_SECTION, section.getId());
        BaseFragment fragment = null;

        // Each section maps to exactly one fragment class. AppsModeWhite and AppsModeBlack share
        // AppsModeFragment, and the id written above (12 or 13) is the only difference in what
        // this method passes them.
        switch (section)
        {
            case Geo:
                fragment = GeoFragment.newInstance(arguments);
                break;
            case GeoRule:
                fragment = GeoRuleFragment.newInstance(arguments);
                break;
            case GeoMap:
                fragment = GeoMapFragment.newInstance(arguments);
                break;
            case Gmode:
                fragment = GmodeFragment.newInstance(arguments);
                break;
            case Remote:
                fragment = RemoteFragment.newInstance(arguments);
                break;
            case LocationAlarm:
                fragment = LocationAlarmFragment.newInstance(arguments);
                break;
            case Apps:
                fragment = AppsFragment.newInstance(arguments);
                break;
            case AppsList:
                fragment = AppsListFragment.newInstance(arguments);
                break;
            case Notifications:
                fragment = NotificationsFragment.newInstance(arguments);
                break;
            case NotificationsSettings:
                fragment = NotificationsSettingsFragment.newInstance(arguments);
                break;
            case Chat:
                fragment = ChatFragment.newInstance(arguments);
                break;
            case Calls:
                fragment = CallsFragment.newInstance(arguments);
                break;
            case Rules:
                fragment = RulesFragment.newInstance(arguments);
                break;
            case RulesTimeLimit:
                fragment = RulesTimeLimitFragment.newInstance(arguments);
                break;
            case RulesSchedule:
                fragment = RulesScheduleFragment.newInstance(arguments);
                break;
            case AppsModeWhite:
            case AppsModeBlack:
                fragment = AppsModeFragment.newInstance(arguments);
                break;
            case Capture:
                fragment = CaptureFragment.newInstance(arguments);
                break;
            case CaptureSlider:
                fragment = CaptureSliderFragment.newInstance(arguments);
                break;
            case WebView:
                fragment = WebViewFragment.newInstance(arguments);
                break;
            case Info:
                fragment = InfoFragment.newInstance(arguments);
                break;
            case Internet:
                fragment = InternetFragment.newInstance(arguments);
                break;
            case InternetRulesCategory:
                fragment = InternetRulesCategoryFragment.newInstance(arguments);
                break;
            case Gallery:
                fragment = GalleryFragment.newInstance(arguments);
                break;
            case ImageView:
                fragment = ImageViewFragment.newInstance(arguments);
                break;
            case ImageViewSlider:
                fragment = ImageViewSliderFragment.newInstance(arguments);
                break;
            case App:
                fragment = AppFragment.newInstance(arguments);
                break;
            case Settings:
                fragment = SettingsFragment.newInstance(arguments);
                break;
        }

        // attach the fragment to the content placeholder
        if (!isFinishing() && !isChangingConfigurations())
        {
            // The transaction is skipped while the activity is finishing or being recreated for a
            // configuration change, so no fragment is added to a window that is about to go away.
            getSupportFragmentManager().beginTransaction().a(ParentResourceIds.id.container, fragment).c();
        }
    }

    /**
     * Fragment currently attached to the content placeholder
     * @return {@link ActivityResultFragment}
     */
    @Override
    protected ActivityResultFragment getCurrentFragment()
    {
        // The cast requires the fragment in the container to be an ActivityResultFragment. An
        // empty container gives null, which callers check for.
        return (ActivityResultFragment) getSupportFragmentManager().findFragmentById(ParentResourceIds.id.container);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException event) {

        // Otto looks for @Subscribe methods on the registered class itself. Each handler is
        // therefore redeclared here and only delegates to the base implementation.
        super.onInvalidUserException(event);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onInvalidProfileException(InvalidProfileException event) {

        super.onInvalidProfileException(event);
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
