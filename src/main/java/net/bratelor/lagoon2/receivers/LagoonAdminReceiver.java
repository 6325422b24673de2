package net.bratelor.lagoon2.receivers;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.bratelor.lagoon2.AppSettings;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.utils.helpers.AdminUtils;
import net.bratelor.library.utils.helpers.ErrorLogger;

/**
 * Broadcast receiver to receive events on administrator permissions
 */
public class LagoonAdminReceiver extends DeviceAdminReceiver
{
  /**
   * Static, so the flag is shared by all receiver instances in the process. It marks a removal
   * started by disableAdmin itself.
   */
  private static boolean removingAdmin;

  public static boolean isAdminActive2(Context context)
  {
    final DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    return dpm.isAdminActive(new ComponentName(context, LagoonAdminReceiver.class));
  }

  public static void requestAdmin(Activity activity)
  {
    final ComponentName deviceAdmin = new ComponentName (activity, LagoonAdminReceiver.class);
    final Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin);
    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.admin_settings_description));
    // The result is delivered to the calling activity, not to this receiver. Activation is
    // confirmed by the enabled broadcast.
    activity.startActivityForResult(intent, 1);
  }

  public static void disableAdmin(Context context)
  {
    final DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    final ComponentName admin = new ComponentName(context, LagoonAdminReceiver.class);
    try
    {
      // removeActiveAdmin is attempted only for an active admin. A SecurityException from the
      // policy manager is logged, not rethrown.
      if(dpm.isAdminActive(admin))
      {
        ErrorLogger.log("LagoonAdminReceiver", "Disable device admin");
        removingAdmin = true;
        dpm.removeActiveAdmin(admin);
      }
    }
    catch(SecurityException e)
    {
      ErrorLogger.logError("LagoonAdminReceiver", "Disable device admin", e);
    }
  }

  @Override
  public void onEnabled(Context context, Intent intent)
  {
    ErrorLogger.log("LagoonAdminReceiver", "onEnabled: " + intent.getAction());

    AppSettings.INSTANCE.setAdminEnabled(true);
  }

  @Override
  public void onDisabled(Context context, Intent intent)
  {
    ErrorLogger.log("LagoonAdminReceiver", "onDisabled: " + intent.getAction());
    handleAdminDisabled();
  }

  @Override
  public CharSequence onDisableRequested(Context context, Intent intent)
  {
    ErrorLogger.log("LagoonAdminReceiver", "onDisableRequested: " + intent.getAction());
    // Returning null shows the user no warning text before disabling.
    return null;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    final String action = intent.getAction();
    ErrorLogger.log("LagoonAdminReceiver", "Action: " + action);

    if(TextUtils.equals(action, ACTION_DEVICE_ADMIN_ENABLED))
    {
      AppSettings.INSTANCE.setAdminEnabled(true);
    }
    else if(TextUtils.equals(action, ACTION_DEVICE_ADMIN_DISABLE_REQUESTED))
    {
      // nothing to do on a disable request
    }
    else if(TextUtils.equals(action, ACTION_DEVICE_ADMIN_DISABLED))
    {
      handleAdminDisabled();
    }
  }

  private void handleAdminDisabled()
  {
    // Only a removal not started by disableAdmin raises the event. The flag is reset so that a
    // later removal is reported again.
    if(!removingAdmin)
    {
      AdminUtils.notifyEvent(3);
    }
    else
    {
      removingAdmin = false;
    }
  }
}
