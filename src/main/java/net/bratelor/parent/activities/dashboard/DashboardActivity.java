package net.bratelor.parent.activities.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.Data;

import com.google.android.material.navigation.NavigationView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.models.Account;
import net.bratelor.api.parent.models.Feedback;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.FeedbackRequest;
import net.bratelor.api.parent.requests.LoadTariffRequest;
import net.bratelor.api.parent.wrappers.ProfilesWrapper;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.scenes.Router;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.bus.events.GalleryEvent;
import net.bratelor.parent.bus.events.LogoutEvent;
import net.bratelor.parent.dialogs.FeedbackDialog;
import net.bratelor.parent.dialogs.PinLockDialog;
import net.bratelor.parent.dialogs.RateAppDialog;
import net.bratelor.parent.scenes.BaseParentActivity;
import net.bratelor.parent.scenes.MiscScreenLauncher;
import net.bratelor.parent.scenes.details.AppsListDetailsActivity;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.scenes.details.GalleryDetailsActivity;
import net.bratelor.parent.scenes.gmode.GmodeActivityExt;
import net.bratelor.parent.scenes.misc.fragments.SubscriptionFragment;
import net.bratelor.parent.settings.AboutFragment;
import net.bratelor.parent.settings.DashboardFragment;
import net.bratelor.parent.utils.helpers.ParentHelper;
import net.bratelor.parent.utils.workmanager.GenericWorkerExt;
import net.bratelor.parent.utils.workmanager.LoggerWorker;
import net.bratelor.parent.views.ApplicationNavigationView;
import net.bratelor.parent.views.BaseNavigationView;
import net.bratelor.parent.views.ProfilesNavigationView;

/**
 * The parent's main screen: a drawer with the children (left) and the application menu (right)
 * around the dashboard of the chosen child.
 */
public class DashboardActivity extends BaseParentActivity
        implements BaseNavigationView.NavigationListener<Profile>, BaseStateFragment.GenericFragmentCallbacks,
        RateAppDialog.RateAppListener, FeedbackDialog.FeedbackListener
{
    private DrawerLayout drawerLayout;
    private ProfilesNavigationView profilesView;
    private ApplicationNavigationView applicationView;

    private Account account;
    private ArrayList<Profile> profiles;
    private Profile profile;
    private int profilePosition;

    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_dashboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        findViewById(R.id.fl_profile_notifications).setOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.START));
        findViewById(R.id.fl_application_menu).setOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.END));

        if (savedInstanceState != null)
        {
            profilePosition = savedInstanceState.getInt("arg_profile_position");
            account = (Account) savedInstanceState.getSerializable("arg_account");
        }

        profilesView = findViewById(R.id.profiles_navigation);
        applicationView = findViewById(R.id.application_navigation);
        // The navigation views hear the bus only while in the window, so their first requests wait
        // until they are attached.
        final int position = profilePosition;
        profilesView.post(() -> profilesView.attachListener(this, position, savedInstanceState));
        applicationView.post(() -> applicationView.attachListener(this, 0, savedInstanceState));

        // A fresh log-in has just checked the password; otherwise the PIN or biometric lock is
        // asked for until it has been passed.
        if (getIntent().getBooleanExtra("arg_is_login", false) || !AppSettings.INSTANCE.isSecure())
        {
            AppSettings.INSTANCE.setSecurePassed(true);
        }
        else if (!AppSettings.INSTANCE.isSecurePassed()
                && getSupportFragmentManager().findFragmentByTag("PinLockDialog") == null)
        {
            PinLockDialog.newInstance(new Bundle()).show(getSupportFragmentManager(), "PinLockDialog");
        }

        trackEvent("DashboardActivity");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putInt("arg_profile_position", profilePosition);
        outState.putSerializable("arg_account", account);
        profilesView.saveState(outState);
        applicationView.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A details, avatar or subscription screen that changed something: draw the child again.
        if (resultCode == Activity.RESULT_OK)
            profilesView.reload();
    }

    private void openSection(final DetailsActivity.DetailsSection section)
    {
        drawerLayout.closeDrawers();
        if (profile == null)
            return;

        final Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("arg_section_number", section);
        intent.putExtra("arg_profile", profile);
        intent.putExtra("arg_profiles_list", profiles);
        intent.putExtra("arg_account", account);
        if (section == DetailsActivity.DetailsSection.Notifications)
        {
            // the requests name their apps from the profile's apps of every category
            intent.putExtra("arg_generic_id", (long) getResources().getInteger(R.integer.category_id_all));
        }
        startActivityForResult(intent, AppSettings.ACTIVITY_RESULT_RULES);
    }

    private void logout()
    {
        ParentHelper.handleExit(this);
        Router.restartApp(this);
        finish();
    }

    /* Navigation */

    @Override
    public void onItemSelected(NavigationView navigationView, int position, Profile item)
    {
        drawerLayout.closeDrawers();
        profilePosition = position;
        profile = item;
        if (item.id != null)
            LibraryData.INSTANCE.setCurrentProfileId(item.id);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, DashboardFragment.newInstance(position, item))
                .commitAllowingStateLoss();
    }

    @Override
    public void onDefaultItemSelected(int position)
    {
        drawerLayout.closeDrawers();
        if (position == applicationView.findPosition(getString(R.string.parent_navigation_item_notifications_settings)))
        {
            openSection(DetailsActivity.DetailsSection.NotificationsSettings);
        }
        else if (profile != null && !(getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment))
        {
            // the dashboard item: the child's dashboard again, in the place of the About page
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, DashboardFragment.newInstance(profilePosition, profile))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onAppsItemSelected(int position)
    {
        drawerLayout.closeDrawers();
        if (profile == null)
            return;

        final Intent intent = new Intent(this, AppsListDetailsActivity.class);
        intent.putExtra("arg_profile", profile);
        intent.putExtra("arg_profiles_list", profiles);
        startActivityForResult(intent, AppSettings.ACTIVITY_RESULT_RULES);
    }

    @Override
    public void onGmodeItemSelected(int position)
    {
        drawerLayout.closeDrawers();
        if (profiles == null)
            return;

        // the g-mode screen, which also handles the sign-in's result
        final Intent intent = new Intent(this, GmodeActivityExt.class);
        intent.putExtra("arg_profiles_list", profiles);
        startActivity(intent);
    }

    @Override
    public void onNotificationsItemSelected(int position)
    {
        openSection(DetailsActivity.DetailsSection.Notifications);
    }

    @Override
    public void onSettingsItemSelected(int position)
    {
        openSection(DetailsActivity.DetailsSection.Settings);
    }

    @Override
    public void onRemotePinItemSelected(int position)
    {
        openSection(DetailsActivity.DetailsSection.Remote);
    }

    @Override
    public void onSupportItemSelected(int position)
    {
        drawerLayout.closeDrawers();
        new FeedbackDialog().show(getSupportFragmentManager(), "FeedbackDialog");
    }

    @Override
    public void onAboutItemSelected(int position)
    {
        // the About item: its page takes the dashboard's place, and the item stays checked
        drawerLayout.closeDrawers();
        final Bundle args = new Bundle();
        args.putInt("arg_section_number", position);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, AboutFragment.newInstance(args))
                .commitAllowingStateLoss();
    }

    @Override
    public void onExitItemSelected(int position)
    {
        logout();
    }

    /* Fragment callbacks */

    @Override
    public void onSectionAttached(int sectionNumber, String title)
    {
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    /* Dialog callbacks */

    @Override
    public void onRatePositive()
    {
        AppSettings.INSTANCE.setRateDone(true);
        LibraryHelper.openOwnPlayStoreListing(this);
    }

    @Override
    public void onRateNegative()
    {
        AppSettings.INSTANCE.setRateDone(true);
    }

    @Override
    public void onRemindLater()
    {
        // the dashboard saved the rate date before showing the dialog, so it asks again later
    }

    @Override
    public void onFeedbackSubmitted(String reason, String message)
    {
        final Feedback feedback = new Feedback();
        feedback.subject = reason;
        feedback.body = message;
        EventBus.getInstance().post(new FeedbackRequest(feedback));
        // the app's logs go to the support with it
        GenericWorkerExt.createRequest(LoggerWorker.class,
                new Data.Builder().putString("worker_value_1", AppSettings.INSTANCE.getAuthToken(this)).build());
    }

    @Override
    public void onFeedbackCancelled()
    {
    }

    /* Events */

    @Subscribe
    public void onProfilesLoaded(final ProfilesWrapper wrapper)
    {
        profiles = wrapper.results != null ? new ArrayList<>(wrapper.results) : null;
    }

    /**
     * The paid flags follow the account the server sends; nothing else turns them on.
     */
    @Subscribe
    public void onAccountLoaded(final Account account)
    {
        this.account = account;
        AppSettings.INSTANCE.setFeatured(account.isFullyEnabled());
        AppSettings.INSTANCE.setPaidGallery(Boolean.TRUE.equals(account.isGalleryEnabled));
        AppSettings.INSTANCE.setPaidCapture(Boolean.TRUE.equals(account.isCaptureEnabled));
        AppSettings.INSTANCE.setPaidTimeline(Boolean.TRUE.equals(account.isTimelineEnabled));

        if (account.tariffId != null)
            EventBus.getInstance().post(new LoadTariffRequest(account.tariffId));
    }

    @Subscribe
    public void onGalleryEvent(final GalleryEvent event)
    {
        if (AppSettings.INSTANCE.isPaidGallery())
        {
            final Intent intent = new Intent(this, GalleryDetailsActivity.class);
            intent.putExtra("arg_profile", profile);
            intent.putExtra("arg_profiles_list", profiles);
            intent.putExtra("arg_account", account);
            startActivity(intent);
        }
        else
        {
            MiscScreenLauncher.openSubscription(this, account, SubscriptionFragment.ContentType.Gallery);
        }
    }

    /**
     * PinLockDialog posts it once the lock is passed (the event's only poster): the dashboard is
     * drawn again, now with the steps that wait for it.
     */
    @Subscribe
    public void onLogoutEvent(final LogoutEvent event)
    {
        profilesView.reload();
    }

    /*
     * BaseParentActivity's handlers, declared here so that the bus finds them on this class
     */

    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException exception)
    {
        super.onInvalidUserException(exception);
    }

    @Subscribe
    @Override
    public void onInvalidProfileException(InvalidProfileException exception)
    {
        super.onInvalidProfileException(exception);
    }

    @Subscribe
    @Override
    public void onServerInternalException(ServerInternalException exception)
    {
        super.onServerInternalException(exception);
    }

    @Subscribe
    @Override
    public void onNetworkErrorException(NetworkErrorException exception)
    {
        super.onNetworkErrorException(exception);
    }
}
