/*
 * Mirrors one account's notification preferences in six switches. The list of AccountNotification
 * entries is requested on the event bus with a MapParamsRequest, and the switches copy the flags
 * of the entry marked isPrimary. Toggling a switch builds an AccountNotification with just that
 * one flag set and sends it to every entry's id. Replies replace the matching list entry and
 * redraw the switches. dataReady is false while a request is outstanding and true after any reply
 * or error; isBackIntercepted returns it. The list survives recreation through the saved state
 * bundle.
 */
package net.bratelor.parent.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.AccountNotification;
import net.bratelor.api.parent.requests.AccountNotificationRequest;
import net.bratelor.api.parent.requests.MapParamsRequest;
import net.bratelor.api.parent.wrappers.AccountNotificationsWrapper;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

/**
 * Control notification settings
 */

public class NotificationSettingsFragment extends BaseBindingFragment
{
  /* UI references */
  private Switch locationSwitch;
  private Switch blockedWebsiteSwitch;
  private Switch newAppSwitch;
  private Switch dailyReportSwitch;
  private Switch pushSwitch;
  private Switch emailSwitch;

  /* Data */
  private List<AccountNotification> notifications;
  /**
   * True only between a recreation with a saved list and the next onStart, so that start skips the
   * network fetch.
   */
  private boolean restored;
  /**
   * Cleared when a request is sent or a refresh starts, and set by each bus reply or error.
   */
  private boolean dataReady;

  /**
   * Create fragment
   *
   * @param args fragment params
   * @return fragment instance
   */
  public static NotificationSettingsFragment newInstance(Bundle args)
  {
    NotificationSettingsFragment fragment =  new NotificationSettingsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createContentView(final LayoutInflater inflater, final ViewGroup container)
  {
    final View root = inflater.inflate(R.layout.parent_fragment_notifications_settings, container, false);

    locationSwitch = root.findViewById(R.id.sw_notifications_service_location);
    locationSwitch.setOnClickListener(view -> onLocationSwitchChanged(view));

    blockedWebsiteSwitch = root.findViewById(R.id.sw_notifications_service_blocked_website);
    blockedWebsiteSwitch.setOnClickListener(view -> onBlockedWebsiteSwitchChanged(view));

    newAppSwitch = root.findViewById(R.id.sw_notifications_service_new_app);
    newAppSwitch.setOnClickListener(view -> onNewAppSwitchChanged(view));

    dailyReportSwitch = root.findViewById(R.id.sw_notifications_reporting_daily);
    dailyReportSwitch.setOnClickListener(view -> onDailyReportSwitchChanged(view));

    pushSwitch = root.findViewById(R.id.sw_notifications_types_push);
    pushSwitch.setOnClickListener(view -> onPushSwitchChanged(view));

    emailSwitch = root.findViewById(R.id.sw_notifications_types_email);
    emailSwitch.setOnClickListener(view -> onEmailSwitchChanged(view));

    return root;
  }

  /**
   * On location switch changed
   *
   * @param view relative view
   */
  private void onLocationSwitchChanged(View view)
  {
    // A fresh object is sent, so every other field keeps the default that AccountNotification's
    // constructor gives it; only the geo flag reflects the switch.
    AccountNotification item = new AccountNotification();
    item.isGeoNotification = ((Switch)view).isChecked();

    sendNotification(item);
  }

  /**
   * On blocked website switch changed
   *
   * @param view relative view
   */
  private void onBlockedWebsiteSwitchChanged(View view)
  {
    AccountNotification item = new AccountNotification();
    item.isSiteNotification = ((Switch)view).isChecked();

    sendNotification(item);
  }

  /**
   * On new app switch changed
   *
   * @param view relative view
   */
  private void onNewAppSwitchChanged(View view)
  {
    AccountNotification item = new AccountNotification();
    item.isAppNotification = ((Switch)view).isChecked();

    sendNotification(item);
  }

  /**
   * On daily report switch changed
   *
   * @param view relative view
   */
  private void onDailyReportSwitchChanged(View view)
  {
    AccountNotification item = new AccountNotification();
    item.isDailyReportNotification = ((Switch)view).isChecked();

    sendNotification(item);
  }

  /**
   * On push switch changed
   *
   * @param view relative view
   */
  private void onPushSwitchChanged(View view)
  {
    AccountNotification item = new AccountNotification();
    item.isPushNotification = ((Switch)view).isChecked();

    sendNotification(item);
  }

  /**
   * On email switch changed
   *
   * @param view relative view
   */
  private void onEmailSwitchChanged(View view)
  {
    AccountNotification item = new AccountNotification();
    item.isEmailNotification = ((Switch)view).isChecked();

    sendNotification(item);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    if (savedInstanceState != null)
    {
      // Unchecked cast of the saved list. restored is true only when a list was actually saved,
      // and updateSwitches runs anyway, showing ERROR if the list is null or empty.
      notifications = (List<AccountNotification>)savedInstanceState.getSerializable("arg_notifications_list");
      restored = notifications != null;
      updateSwitches();
    }

    if (callbacks != null)
    {
      String serviceTitle = getSafeString(R.string.parent_navigation_item_notifications_settings);
      // getArguments() must be non-null; a missing section key yields position 0.
      callbacks.onSectionAttached(getArguments().getInt("arg_section_number"), serviceTitle);
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    EventBus.getInstance().register(this);

    // After a restore with data the fetch is skipped once. Otherwise it runs only when the list is
    // null or empty; for example, a first start with a null list calls checkNetwork.
    if (restored)
    {
      restored = false;
    }
    else
    {
      // network data
      if (LibraryHelper.isNullOrEmpty(notifications))
      {
        checkNetwork();
      }
    }

    // Recorded on every start, whether data was restored or fetched.
    AnalyticsManager.getInstance().trackFragmentView("NSettingsFragment", "Parent");
  }

  @Override
  public void onRefresh()
  {
    super.onRefresh();
    // Marks data as stale so isBackIntercepted returns false until the next reply arrives.
    dataReady = false;
  }

  /**
   * Check network for data
   */
  @Override
  protected void checkNetwork()
  {
    super.checkNetwork();

    updateViewState(Resource.Status.LOADING);
    // Clearing the list makes sendNotification a no-op until the load completes, so toggles during
    // loading post nothing.
    notifications = null;

    // get data from network
    EventBus.getInstance().post(new MapParamsRequest(null));
  }

  @Override
  public boolean isBackIntercepted()
  {
    // True only once a reply or error has arrived since the last request.
    return dataReady;
  }

  @Override
  public void onStop()
  {
    super.onStop();
    EventBus.getInstance().unregister(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // The list is cast to Serializable; a null list is stored as null, and onViewCreated then
    // treats it as not restored.
    outState.putSerializable("arg_notifications_list", (Serializable)notifications);
  }

  /**
   * Find the primary notification
   *
   * @return notification object
   */
  private AccountNotification findPrimaryNotification()
  {
    // Returns the first entry with isPrimary set, or null when the list is null, empty or has no
    // primary entry.
    if (!LibraryHelper.isNullOrEmpty(notifications))
    {
      for (AccountNotification notification : notifications)
      {
        if (notification.isPrimary)
        {
          return notification;
        }
      }
    }

    return null;
  }

  /**
   * Send notification
   *
   * @param value request body
   */
  private void sendNotification(AccountNotification value)
  {
    // Posts one request per loaded entry, all with the same body; for example, three entries give
    // three requests. Nothing is sent while the list is null or empty.
    if (!LibraryHelper.isNullOrEmpty(notifications))
    {
      for (AccountNotification item: notifications)
      {
        AccountNotificationRequest request = new AccountNotificationRequest(item.notificationId, value);
        EventBus.getInstance().post(request);
      }

      // The first reply to any of these requests sets dataReady and redraws the switches, even if
      // other replies are still pending.
      dataReady = false;
      updateViewState(Resource.Status.LOADING);
    }
  }

  /**
   * Update fragment
   */
  private void updateSwitches()
  {
    // An empty list, or one with no primary entry, shows ERROR; otherwise the six switches copy
    // the primary entry's flags and the view shows the data.
    if (LibraryHelper.isNullOrEmpty(notifications))
    {
      updateViewState(Resource.Status.ERROR);
    }
    else
    {
      AccountNotification item = findPrimaryNotification();
      if (item != null)
      {
        locationSwitch.setChecked(item.isGeoNotification);
        blockedWebsiteSwitch.setChecked(item.isSiteNotification);
        newAppSwitch.setChecked(item.isAppNotification);
        dailyReportSwitch.setChecked(item.isDailyReportNotification);
        pushSwitch.setChecked(item.isPushNotification);
        emailSwitch.setChecked(item.isEmailNotification);

        updateViewState(Resource.Status.RESPONSE);
      }
      else
      {
        updateViewState(Resource.Status.ERROR);
      }
    }
  }

/* ---------------- START > Event bus methods ---------------- */
  @Subscribe
  public void onAccountNotificationsLoaded(AccountNotificationsWrapper response)
  {
    dataReady = true;
    notifications = response.results;
    // Sorts the response list in place using AccountNotification's natural order; a null results
    // list would throw here.
    Collections.sort(notifications);

    // dataReady was just set to true, so this check always passes and the switches are redrawn.
    if (isBackIntercepted())
    {
      updateSwitches();
    }
  }

  @Subscribe
  public void onAccountNotificationLoaded(AccountNotification response)
  {
    dataReady = true;

    if (!LibraryHelper.isNullOrEmpty(notifications))
    {
      for (int index=0; index<notifications.size(); index++)
      {
        // Matches on notificationId with equals and replaces only the first match. A reply whose
        // id is not in the list, or one that arrives while the list is null, changes nothing
        // except dataReady.
        if (notifications.get(index).notificationId.equals(response.notificationId))
        {
          notifications.set(index, response);
          break;
        }
      }
    }

    if (isBackIntercepted())
    {
      updateSwitches();
    }
  }

  @Subscribe
  public void onException(Throwable t)
  {
    // Any Throwable posted on the bus while registered lands here. Setting dataReady lets
    // updateSwitches leave the loading state, showing either the current data or ERROR.
    CrashLogger.logError("NSettingsFragment", "onException", t);
    dataReady = true;

    if (isBackIntercepted())
    {
      updateSwitches();
    }

  }
  /* ---------------- END > Event bus methods ---------------- */
}
