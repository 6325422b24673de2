/*
 * Hosts one details section per launch. The section comes from a subclass field or from the intent
 * extra and picks the theme and status bar color. A view model is then built from the intent
 * extras, and DetailsNavigator opens the section's fragment into the container. Order matters in
 * onCreate: the theme is set before super.onCreate, and the view model must exist before the title
 * is set, because some titles read it. Subclasses preset section before calling super to fix which
 * section they show. Results from selected child screens are passed to the current fragment.
 */
package net.bratelor.parent.scenes.details;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.BaseParentActivity;
import net.bratelor.parent.scenes.details.viewmodels.BaseDetailsViewModel;
import net.bratelor.parent.scenes.details.viewmodels.DetailsViewModelProvider;

/**
 * Details screen for the sections
 */
public class DetailsActivity extends BaseParentActivity implements BaseStateFragment.GenericFragmentCallbacks {

    // members
    protected DetailsSection section;
    /**
     * Created in initViewModel by DetailsViewModelProvider for the resolved section; subclasses
     * cast it to their own view model type, so the provider must return the matching class for
     * their section.
     */
    protected BaseDetailsViewModel viewModel;
    /**
     * Opens section fragments and dialogs; subclasses such as the capture screen use it for their
     * pickers.
     */
    protected DetailsNavigator navigator;

    /*
     * AppCompatActivity overridden methods
     */

    /**
     * {@inheritDoc}
     */
    @Override // AppCompatActivity
    protected void onCreate(Bundle savedInstanceState) {
        // resolveSection keeps a section preset by a subclass. The theme is applied before
        // super.onCreate because setTheme only affects views inflated after it.
        applyTheme(section = resolveSection(getIntent(), section));

        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and before setTitleForSection, which reads the view model for
        // Chat and CaptureSlider.
        initViewModel(getIntent(), section);

        // get app toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // configure the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // custom the actionbar
        setTitleForSection(section);

    }

    /**
     * {@inheritDoc}
     */
    @Override // BaseActivity
    protected int getLayoutId() {
        // Subclasses override this to supply their own layouts, such as the one with the toolbar
        // spinner or the capture tabs.
        return R.layout.parent_activity_details;
    }

    @Override // AppCompatActivity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseStateFragment fragment;

        // Only these request codes reach the fragment in the container; the superclass still
        // receives every result afterwards.
        if (requestCode == AppSettings.ACTIVITY_RESULT_RULE ||
                requestCode == AppSettings.ACTIVITY_RESULT_RULES ||
                requestCode == AppSettings.ACTIVITY_RESULT_MODES ||
                requestCode == 2005 ||
                requestCode == AppSettings.ACTIVITY_RESULT_CAPTURE) {
            fragment = getCurrentFragment();
            // Null when the container holds no fragment yet.
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * Context overridden methods
     */
    @Override // ContextWrapper
    public AssetManager getAssets() {
        // Asset lookups go through getResources(), so they use the same Resources this activity
        // returns rather than the base context's.
        return getResources().getAssets();
    }

    /*
     * Private methods
     */

    /**
     * Retrieve the details section
     * @param intent the intent
     * @param section the requested section
     * @return the resolved section
     */
    private DetailsSection resolveSection(Intent intent, DetailsSection section) {
        // A subclass that set section before onCreate keeps it. Otherwise the intent extra is
        // used, and with no extra the screen falls back to Internet. For example,
        // AppsListDetailsActivity presets AppsList, so its intent extra is never read.
        if (section == null) {
            // retrieve the section
            if (intent.hasExtra("arg_section_number")) {
                section = (DetailsSection) intent.getSerializableExtra("arg_section_number");
            } else {
                section = DetailsSection.Internet;
            }
        }

        return section;
    }

    /**
     * Apply the theme for the section
     * @param section the details section
     */
    private void applyTheme(DetailsSection section) {
        // apply theme
        switch (section) {
            // Sections are themed by group, each with its own style and darker status bar color;
            // GeoRule and GeoMap, for example, share the Geo style.
            case Geo:
            case Remote:
            case GeoRule:
            case GeoMap:
            case Gmode:
            case LocationAlarm:
                setTheme(R.style.ParentTheme_Design_Geo);

                // set the status bar color, supported on Android 21+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(
                            getResources().getColor(R.color.parent_bg_dashboard_geo_dark));
                }
                break;
            // Apps-related screens, including the apps list and both notification sections, share
            // the apps style.
            case Apps:
            case AppsList:
            case Notifications:
            case NotificationsSettings:
                setTheme(R.style.ParentTheme_Design_Apps);

                // set the status bar color, supported on Android 21+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(
                            getResources().getColor(R.color.parent_bg_dashboard_apps_dark));
                }
                break;
            case Chat:
                setTheme(R.style.ParentTheme_Design_Chat);

                // set the status bar color, supported on Android 21+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(
                            getResources().getColor(R.color.parent_bg_dashboard_chat_dark));
                }
                break;
            case Calls:
                setTheme(R.style.ParentTheme_Design_Calls);

                // set the status bar color, supported on Android 21+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(
                            getResources().getColor(R.color.parent_bg_dashboard_calls_dark));
                }
                break;
            case Rules:
            case RulesTimeLimit:
            case RulesSchedule:
                setTheme(R.style.ParentTheme_Design_Rules);

                // set the status bar color, supported on Android 21+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(
                            getResources().getColor(R.color.parent_bg_dashboard_rules_dark));
                }
                break;
            case AppsModeWhite:
                setTheme(R.style.ParentTheme_Design_AppsModes_White);

                // set the status bar color, supported on Android 21+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(
                            getResources().getColor(R.color.parent_bg_dashboard_green_dark));
                }
                break;
            case AppsModeBlack:
                setTheme(R.style.ParentTheme_Design_AppsModes_Black);

                // set the status bar color, supported on Android 21+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(
                            getResources().getColor(R.color.parent_bg_dashboard_chat_dark));
                }
                break;
            case Capture:
            case CaptureSlider:
                setTheme(R.style.ParentTheme_Design_Capture);

                // set the status bar color, supported on Android 21+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(
                            getResources().getColor(R.color.parent_bg_dashboard_capture_dark));
                }
                break;
            // Any section without its own case, such as Internet, Gallery, App or Settings, gets
            // the base design theme.
            default:
                setTheme(R.style.ParentTheme_Design);

                // set the status bar color, supported on Android 21+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(
                            getResources().getColor(R.color.parent_color_primary_dark));
                }
        }
    }

    /**
     * Set the action bar title
     * @param section the section
     */
    protected void setTitleForSection(DetailsSection section) {
        // set the title
        Resources resources = getResources();
        // Every DetailsSection has a case here. Most take a fixed string resource, while Chat and
        // CaptureSlider take their title from the view model, so viewModel must be set first.
        switch (section) {
            case Geo:
            case GeoRule:
            case GeoMap:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_dashboard_geo));
                break;
            case Gmode:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.google_id_title));
                break;
            case Remote:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_remote_settings_pin_title));
                break;
            case LocationAlarm:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_location_alarm_title));
                break;
            case Apps:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_dashboard_action_screen_time));
                break;
            case AppsList:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_dashboard_apps));
                break;
            case Notifications:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_navigation_item_notifications));
                break;
            case NotificationsSettings:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_navigation_item_notifications_settings));
                break;
            case Chat:
                // The chat title comes from the view model, which gets this activity as context to
                // build it.
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        viewModel.getTitle(this));
                break;
            case Calls:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_dashboard_calls));
                break;
            case Rules:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_rules_dashboard_activity_title));
                break;
            case RulesTimeLimit:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_rules_time_limit_activity_title));
                break;
            case RulesSchedule:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_rules_schedule_activity_title));
                break;
            case AppsModeWhite:
            case AppsModeBlack:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_title_wb_lists));
                break;
            case Capture:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_dashboard_description));
                break;
            case CaptureSlider:
                // CaptureSlider keeps whatever title the action bar already has when the view
                // model title is null or empty, since TextUtils.isEmpty is true for both.
                if (!TextUtils.isEmpty(viewModel.getTitle())) {
                    LibraryHelper.setActionBarTitle(getSupportActionBar(), viewModel.getTitle());
                }
                break;
            case Internet:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_dashboard_internet));
                break;
            case InternetRulesCategory:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_details_rules_tab));
                break;
            case Gallery:
            case GallerySlider:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_navigation_item_gallery));
                break;
            case App:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_app_details_activity_title));
                break;
            case Settings:
                LibraryHelper.setActionBarTitle(getSupportActionBar(),
                        resources.getString(R.string.parent_navigation_item_settings));
                break;
        }
    }

    /*
     * View model methods
     */
    protected void initViewModel(Intent intent, DetailsSection section) {

        // Defaults to an empty Bundle so the provider and navigator get a non-null bundle when the
        // intent carries no extras.
        Bundle arguments = new Bundle();
        if (intent.getExtras()!=null) {
            arguments = intent.getExtras();
        }

        // create the view model and the navigator
        viewModel = DetailsViewModelProvider.createViewModel(this, section, arguments);
        // A new navigator is made on every creation, bound to this activity instance.
        navigator = new DetailsNavigator(this);
        // first load
        if (!restoredFromState) {
            // Skipped when restoredFromState is set, so a recreated activity does not open its
            // section a second time.
            navigator.openSection(section, arguments);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected BaseStateFragment getCurrentFragment() {
        // Returns null when the container is empty; the cast assumes any fragment placed there is
        // a BaseStateFragment.
        return (BaseStateFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFragmentError(int requestCode, String tag) {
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
        // Otto looks up @Subscribe methods on the registered object's own class, so each activity
        // redeclares its handlers. This one delegates to BaseParentActivity, which clears the
        // session through ParentHelper and restarts the app.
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
        // Profile, server and network errors pass through BaseParentActivity unchanged to
        // BaseActivity's handling.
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

    /**
     * The details section
     */
    public enum DetailsSection {
        /**
         * Each value equals the constant's position, 0 to 24 in declaration order. New constants
         * need unique values, since valueOf(int) returns the first match.
         */
        Internet(0),
        Geo(1),
        Apps(2),
        Chat(3),
        Calls(4),
        InternetRulesCategory(5),
        Rules(6),
        RulesTimeLimit(7),
        RulesSchedule(8),
        GeoRule(9),
        GeoMap(10),
        AppsModeWhite(11),
        AppsModeBlack(12),
        AppsList(13),
        Gallery(14),
        GallerySlider(15),
        Gmode(16),
        Notifications(17),
        NotificationsSettings(18),
        App(19),
        Settings(20),
        Remote(21),
        LocationAlarm(22),
        Capture(23),
        CaptureSlider(24);

        /**
         * The serial value of the section
         */
        private final int value;

        DetailsSection(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Linear scan from an int to a constant: valueOf(23) gives Capture, while an unknown
         * number such as 25 gives null. Callers must check for null before switching on the
         * result, because a switch on null throws.
         */
        public static DetailsSection valueOf(int value) {
            for (DetailsSection status : DetailsSection.values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            return null;
        }
    }
}
