package net.bratelor.parent.utils.helpers;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.work.WorkManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.DashboardSummary;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileSchedule;
import net.bratelor.api.parent.requests.RemoveDeviceRequest;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.LibraryData;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.ViewUtils;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.database.DatabaseHelper;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.dao.ProfileDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.database.model.Profile2;
import net.bratelor.parent.database.model.SocialChat2;
import net.bratelor.parent.views.ResizablePopup;

import com.yuyh.library.BubblePopupWindow;

public final class ParentHelper {

    /**
     * Logger tag
     */
    private static final String LOG_TAG = "ParentHelper";

    /**
     * Notification channel
     */
    private static final String CHANNEL_ID = "net.bratelor.parent1";

    /**
     * Notification priority
     */
    private static final int NOTIFICATION_PRIORITY = 1;

    /**
     * Handle screen start event
     * @param context - reference to context
     */
    public static synchronized void handleStart(Context context) {
        // Collection is switched on every time this runs, regardless of any earlier analytics
        // logout done in handleInvalidUser.
        CrashLogger.logWarning(LOG_TAG, "Handle start");

        AnalyticsManager.getInstance().setDataCollectionEnabled(true);
    }

    /**
     * Handle screen exit event
     * @param context - reference to context
     */
    public static synchronized void handleExit(Context context) {
        CrashLogger.logWarning(LOG_TAG, "Handle exit");

        // The request is posted while the auth token and cached profiles are still present;
        // handleInvalidUser below resets both. Both methods are synchronized on
        // ParentHelper.class, so the nested call re-enters a lock this thread already holds.
        EventBus.getInstance().post(new RemoveDeviceRequest(0));

        // handle invalid user exit logic
        handleInvalidUser(context);
    }

    /**
     * Handle invalid user event
     * @param context - reference to context
     */
    public static synchronized void handleInvalidUser(Context context) {
        // Reset order: analytics identity, credentials, purchase flags, database caches, the
        // background worker, then AppSettings.destroy() last, after every setter above has gone
        // through AppSettings.INSTANCE.
        CrashLogger.logWarning(LOG_TAG, "Handle invalid user exception");

        AnalyticsManager.getInstance().logout();

        // Analytics is the local class whose methods have empty bodies, so this call has no
        // effect.
        Analytics.clearUser();

        // reset auth token
        AppSettings.INSTANCE.setAuthToken(context, null);

        // reset pin
        AppSettings.INSTANCE.setPin(context, null);

        // reset purchase
        AppSettings.INSTANCE.setPurchaseId(null);
        // Every paid feature flag is cleared together with the purchase id, leaving the settings
        // in the unpaid state.
        AppSettings.INSTANCE.setFeatured(false);
        AppSettings.INSTANCE.setPaid(false);
        AppSettings.INSTANCE.setPaidGallery(false);
        AppSettings.INSTANCE.setPaidCapture(false);
        AppSettings.INSTANCE.setPaidTimeline(false);

        // clear cached data
        try {
            // A null helper skips cache clearing entirely. An SQLException in one table skips the
            // tables after it, but the worker cancel and settings reset below still run.
            DatabaseHelper helper = DatabaseHelperFactory.getHelper();
            if(helper != null) {
                // clear profile cache
                helper.clearTable(Profile2.class);
                // clear social control cache
                helper.clearTable(SocialChat2.class);
                // clear notification cache
                helper.clearTable(Notification2.class);
            }
        } catch (SQLException ex) {
            CrashLogger.logError(LOG_TAG, "SQL error", ex);
        }

        // cancel parent worker
        WorkManager.getInstance().cancelAllWorkByTag("ParentWorker");

        // reset environment variables
        AppSettings.INSTANCE.destroy();
    }

    /**
     * Check whether usage events are registered for profile id
     * @param profileId profile id
     * @return true if usage events are registered
     */
    public static boolean hasUsage(long profileId) {
        // Returns true when at least one stored notification exists for the profile. A missing
        // helper or an SQL error yields false.
        DatabaseHelper helper = DatabaseHelperFactory.getHelper();
        if(helper != null) {
            NotificationDao dao = (NotificationDao)helper.getCachedDao(Notification2.class);
            try {
                List<Notification2> list = dao.findByProfileId(profileId);
                if(!LibraryHelper.isNullOrEmpty(list)) {
                    return true;
                }
            } catch (SQLException ex) {
                CrashLogger.logError(LOG_TAG, "SQL error", ex);
            }
        }

        return false;
    }

    /**
     * Check whether device has usage events registered for profile id since last update timestamp
     * @param profileId profile id
     * @return has usage state
     */
    public static boolean hasRecentUsage(long profileId) {
        DatabaseHelper helper = DatabaseHelperFactory.getHelper();
        if(helper != null) {
            NotificationDao dao = (NotificationDao)helper.getCachedDao(Notification2.class);
            try {
                // Uses the push-notification timestamp (flag true), not the one set by a plain
                // notification update. With no profile row or no timestamp the result is false.
                Date timestamp = getUsageTimestamp(profileId, true);
                if(timestamp != null) {
                    List<Notification2> list = dao.findUpdatedSince(timestamp, profileId);
                    if(!LibraryHelper.isNullOrEmpty(list)) {
                        return true;
                    }
                }
            } catch (SQLException ex) {
                CrashLogger.logError(LOG_TAG, "SQL error", ex);
            }
        }

        return false;
    }

    /**
     * Clear usage registry based on time offset
     * @param profileId profile id
     * @param useTimestamp use last update timestamp
     */
    public static void clearUsage(long profileId, boolean useTimestamp) {
        DatabaseHelper helper = DatabaseHelperFactory.getHelper();
        if(helper != null) {
            NotificationDao dao = (NotificationDao)helper.getCachedDao(Notification2.class);

            try {
                if(useTimestamp) {
                    Calendar calendar = Calendar.getInstance();
                    // Keeps the last seven days by the device clock, e.g. a run on the 10th
                    // removes everything updated before the same time on the 3rd.
                    calendar.add(Calendar.DATE, -7);

                    // clear notification usage data based on time offset
                    dao.deleteUpdatedBefore(calendar.getTime(), profileId);
                } else {
                    // clear all usage data for specified profile id
                    dao.deleteByProfileId(profileId);
                }
            } catch (SQLException ex) {
                CrashLogger.logError(LOG_TAG, "SQL error", ex);
            }
        }
    }

    /**
     * Update last usage event timestamp
     * @param profileId profile id
     * @param updatePushNotifications update push notifications timestamp
     */
    public static void setUsageTimestamp(long profileId, boolean updatePushNotifications) {
        DatabaseHelper helper = DatabaseHelperFactory.getHelper();
        if(helper != null) {
            ProfileDao dao = (ProfileDao)helper.getCachedDao(Profile2.class);
            try {
                // Upsert: an existing row keeps its other timestamp and only the selected one is
                // set to now, while a missing profile gets a new Profile2 holding just that one
                // timestamp.
                if(dao.idExists(profileId)) {
                    Profile2 entity = dao.findById(profileId);
                    if(updatePushNotifications) {
                        entity.setLastUpdatePushNotifications(new Date());
                    } else {
                        entity.setLastUpdateNotifications(new Date());
                    }
                    dao.update(entity);
                } else {
                    Profile2 entity = new Profile2(profileId);
                    if(updatePushNotifications) {
                        entity.setLastUpdatePushNotifications(new Date());
                    } else {
                        entity.setLastUpdateNotifications(new Date());
                    }
                    dao.create(entity);
                }
            } catch (SQLException ex) {
                CrashLogger.logError(LOG_TAG, "SQL error", ex);
            }
        }
    }

    /**
     * Get stored usage timestamp for profile id
     * @param profileId profile id
     * @param updatePushNotifications get push notifications timestamp
     * @return usage timestamp
     */
    public static Date getUsageTimestamp(long profileId, boolean updatePushNotifications) {
        DatabaseHelper helper = DatabaseHelperFactory.getHelper();
        if(helper != null) {
            ProfileDao dao = (ProfileDao) helper.getCachedDao(Profile2.class);
            try {
                // Null when the helper is missing, no row exists, the chosen timestamp was never
                // set, or the query fails, so callers must handle null.
                Profile2 entity = dao.findById(profileId);
                if (entity != null) {
                    if (updatePushNotifications) {
                        return entity.getLastUpdatePushNotifications();
                    } else {
                        return entity.getLastUpdateNotifications();
                    }
                }
            } catch (SQLException ex) {
                CrashLogger.logError(LOG_TAG, "SQL error", ex);
            }
        }
        return null;
    }

    /**
     * Get elapsed seconds from last update notifications timestamp
     * @param profileId profile id
     * @return elapsed seconds
     */
    public static long getElapsedSeconds(long profileId) {
        DatabaseHelper helper = DatabaseHelperFactory.getHelper();
        if(helper != null) {
            ProfileDao dao = (ProfileDao)helper.getCachedDao(Profile2.class);
            try {
                Profile2 entity = dao.findById(profileId);
                // Only the plain notifications timestamp counts here, e.g. a timestamp 90 minutes
                // old gives 5400 seconds. A stored time ahead of the clock gives a negative value.
                if(entity != null && entity.getLastUpdateNotifications() != null) {
                    // calculate elapsed time in milliseconds
                    long elapsedMillis = new Date().getTime() - entity.getLastUpdateNotifications().getTime();
                    // return in seconds
                    return TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
                }
            } catch (SQLException ex) {
                CrashLogger.logError(LOG_TAG, "SQL error", ex);
            }
        }

        // default elapsed seconds time (1 day)
        return 24 * 60 * 60;
    }

    /**
     * Get summary value by profile id
     * @param list summary list
     * @param profileId profile id
     * @return summary value
     */
    public static int getSummaryValue(List<DashboardSummary> list, Long profileId) {
        if(list != null && profileId != null) {
            for (DashboardSummary summary : list) {
                // The first summary whose profile equals the id wins. Long.equals compares values,
                // so separately boxed ids still match. No match, a null list or a null id gives 0.
                if (summary.profile.equals(profileId)) {
                    return getSummaryTotal(summary);
                }
            }
        }

        return 0;
    }

    /**
     * Get summary total
     * @param summary summary object
     * @return summary total value
     */
    public static int getSummaryTotal(DashboardSummary summary) {
        if(summary != null) {
            // Plain int sum of three counters, e.g. 5 blocked domains, 2 unknown calls and 1
            // unknown SMS give 8.
            return summary.domainsBlocked + summary.callsUnknown + summary.smsUnknown;
        }

        return 0;
    }

    /**
     * Create notification channel for Android O
     * @param context - reference to context
     */
    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26, so nothing is created below it. The channel id must
        // equal the CHANNEL_ID passed to buildNotification in showNotification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.parent_user_notifications_channel_messages),
                    NotificationManager.IMPORTANCE_HIGH);

            List<NotificationChannel> channels = new ArrayList<>(1);
            channels.add(channel);
            LibraryHelper.createNotificationChannels(context, channels);
        }
    }

    /**
     * Show notification template
     * @param context - reference to context
     * @param message - notification message
     * @param intent - action intent to start
     * @param trueIntent - permit action broadcast intent
     * @param falseIntent - block action broadcast intent
     * @param groupId - group id
     */
    public static void showNotification(Context context, String message, Intent intent,
                                           Intent trueIntent, Intent falseIntent,
                                           int groupId) {
        // build notification
        NotificationCompat.Builder builder = LibraryHelper.buildNotification(context,
                context.getString(R.string.parent_app_name), message,
                R.drawable.parent_ic_notification_small, R.drawable.parent_ic_notification,
                intent, NOTIFICATION_PRIORITY, CHANNEL_ID);

        // check intent is not null
        if(trueIntent != null) {
            // use broadcast receiver to receive local intents
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, trueIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(R.drawable.parent_checkbox_rules_on, context.getString(R.string.parent_app_override_action_permit), pendingIntent);
        }

        // check intent is not null
        if(falseIntent != null) {
            // use broadcast receiver to receive local intents
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, falseIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Both actions use request code 0 with FLAG_CANCEL_CURRENT, so trueIntent and
            // falseIntent must differ under Intent.filterEquals (action, data, type, component or
            // categories). Extras alone do not count, and the second PendingIntent would cancel
            // the first.
            builder.addAction(R.drawable.parent_checkbox_rules_off, context.getString(R.string.parent_app_override_action_block), pendingIntent);
        }

        // show notification
        LibraryHelper.postNotification(context, builder, groupId, true);
    }

    /**
     * Resolve profile from profile object or intent arguments
     * @param profile profile object
     * @param arguments fragment arguments
     * @return profile object
     */
    public static Profile resolveProfile(Profile profile, Bundle arguments) {
        if(profile != null) {
            return profile;
        }

        // check arguments
        if(arguments != null) {
            // Resolution order: explicit object, serialized arg_profile, then a placeholder built
            // from arg_profile_id or, without that key, from the current profile id.
            Profile savedProfile = (Profile)arguments.getSerializable("arg_profile");
            if(savedProfile != null) {
                return savedProfile;
            }
        }

        // use profile id to resolve
        Long profileId = (arguments == null)
                        || !arguments.containsKey("arg_profile_id")
                        ? null : arguments.getLong("arg_profile_id");

        // create new
        return createProfile(profileId);
    }

    /**
     * Resolve profile from profile object or intent arguments
     * @param profile profile object
     * @param intent start intent
     * @return profile object
     */
    public static Profile resolveProfile(Profile profile, Intent intent) {
        if(profile != null) {
            return profile;
        }

        // check arguments
        if(intent != null) {
            // Same order as the Bundle overload. The 0 default of getLongExtra is never used
            // because hasExtra is checked first.
            Profile savedProfile = (Profile)intent.getSerializableExtra("arg_profile");
            if(savedProfile != null) {
                return savedProfile;
            }
        }

        // use profile id to resolve
        Long profileId = (intent == null)
                        || !intent.hasExtra("arg_profile_id")
                        ? null : intent.getLongExtra("arg_profile_id", 0);

        // create new
        return createProfile(profileId);
    }

    /**
     * Create a new profile object with profile id
     * @param profileId profile id to create
     * @return new profile object
     */
    public static Profile createProfile(Long profileId) {
        // create new placeholder
        Profile profile = new Profile();
        // isEmpty marks the object as a placeholder; every other field is set to its off or zero
        // value.
        profile.isEmpty = true;
        profile.id = profileId != null ? profileId : LibraryData.INSTANCE.getCurrentProfileId();
        profile.batteryLevel = 0;
        profile.monitoringMode = false;
        profile.isAppReviewEnabled = false;
        profile.isGalleryWifiRequired = false;
        profile.state = 0;

        return profile;
    }

    /**
     * Build schedules
     * @param source source schedule collection
     * @param profileId profile id
     * @return current and previous schedules collection
     */
    public static List<ProfileSchedule> buildSchedules(List<ProfileSchedule> source, Long profileId) {
        ProfileSchedule currentSchedule = null, previousSchedule = null;
        if(!LibraryHelper.isNullOrEmpty(source)) {
            // group all enabled items by active state
            List<ProfileSchedule> list = new ArrayList<>();
            for (ProfileSchedule item : source) {
                // Only enabled items active today or yesterday are considered; yesterday matters
                // for windows that cross midnight.
                if (item.isEnabled && (item.isActiveToday() || item.isActiveYesterday())) {
                    list.add(item);
                }
            }

            // Calendar
            Calendar calendar = Calendar.getInstance();

            // minutes value
            int currentMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

            // currentMinutes is read before this loop reuses the same Calendar for begin and end
            // times, so reading it inside the loop would pick up a schedule's time instead. Values
            // are minutes since midnight, e.g. 13:45 gives 825.
            for (ProfileSchedule item : list) {
                // minutes value
                calendar.set(Calendar.HOUR_OF_DAY, item.getBeginTime().getHours());
                calendar.set(Calendar.MINUTE, item.getBeginTime().getMinutes());
                int beginMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

                // minutes value
                calendar.set(Calendar.HOUR_OF_DAY, item.getEndTime().getHours());
                calendar.set(Calendar.MINUTE, item.getEndTime().getMinutes());
                int endMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

                // check schedule valid state
                if (endMinutes >= beginMinutes) {
                    // Same-day window, inclusive at both ends; a begin equal to the end matches
                    // that single minute.
                    if (item.isActiveToday()
                            && beginMinutes <= currentMinutes
                            && currentMinutes <= endMinutes) {
                        // Later matches overwrite earlier ones, so with overlapping windows the
                        // last in list order wins. The continue keeps a current schedule from also
                        // becoming the previous one.
                        currentSchedule = item;
                        continue;
                    }
                } else {
                    // Window crossing midnight, e.g. 22:00 to 06:00 gives begin 1320 and end 360.
                    // At 23:00 (1380) it matches as today's start, at 05:00 (300) through the
                    // yesterday branch.
                    if (item.isActiveToday()
                            && beginMinutes <= currentMinutes
                            && currentMinutes <= 60 * 24) {
                        currentSchedule = item;
                        continue;
                    } else if (item.isActiveYesterday()
                            && currentMinutes >= 0
                            && currentMinutes <= endMinutes) {
                        // There is no continue here, so a schedule carried over from yesterday can
                        // also become the previous schedule below.
                        currentSchedule = item;
                    }
                }

                // check previous schedule
                if (item.isActiveToday() && DurationFormatter.isLaterToday(item.getBeginTime())) {
                    // Same overwrite rule: the last today-active item accepted by
                    // DurationFormatter.isLaterToday is kept.
                    previousSchedule = item;
                }
            }
        }

        // create new if current schedule was not resolved
        if(currentSchedule == null) {
            // Placeholders carry only profileId, so the result always has exactly two entries,
            // current at index 0 and previous at index 1.
            currentSchedule = new ProfileSchedule();
            currentSchedule.profileId = profileId;
        }

        // create new previous schedule if not resolved
        if(previousSchedule == null) {
            previousSchedule = new ProfileSchedule();
            previousSchedule.profileId = profileId;
        }

        // build list
        List<ProfileSchedule> result = new ArrayList<>(2);
        result.add(currentSchedule);
        result.add(previousSchedule);

        return result;
    }

    /**
     * Check whether the app should prompt for a rating
     */
    public static boolean shouldPromptRate() {
        if (!AppSettings.INSTANCE.getRateDone()) {
            Date rateDate = AppSettings.INSTANCE.getRateDate();

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -3);

            // Epoch zero stands for no stored rate date. The prompt appears only when rating is
            // not done and the stored date is more than three days old.
            if (!rateDate.equals(new Date(0)) && rateDate.before(calendar.getTime())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check active state for application
     * @param application application entity
     * @return active state
     */
    public static boolean isApplicationActive(Application application) {
        // Active only with a non-empty package name and when the application is not a system app.
        return !TextUtils.isEmpty(application.code) && !application.isSystem;
    }

    /**
     * Start purchase
     * @param activity parent activity
     * @param purchaseId purchase id
     * @param country country code
     */
    public static void startPurchase(Activity activity, String purchaseId, String country) {
        // check purchase id is not empty
        if(!TextUtils.isEmpty(purchaseId)) {
            // log checkout
            AnalyticsManager.getInstance().trackCheckout(purchaseId, country, LibraryData.INSTANCE.getAuthEmail());
            // store purchase id
            AppSettings.INSTANCE.setPurchaseId(purchaseId);
        } else {
            // An empty or null purchase id stores nothing, tracks nothing and only shows the error
            // text ApiUtils returns for a null argument.
            Toast.makeText(activity, ApiUtils.getErrorMessage(activity, null), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Complete purchase
     * @param activity parent activity
     * @param isSuccess purchase success state
     * @param cpm cpm
     * @param price price
     * @param currency currency
     */
    public static void completePurchase(Activity activity, boolean isSuccess, String cpm, double price, String currency) {
        // check purchase callback
        if (isSuccess && AppSettings.INSTANCE.isPurchaseStarted()) {
            // track purchase
            AnalyticsManager.getInstance().trackPurchase(AppSettings.INSTANCE.getPurchaseId(), cpm, price, currency, LibraryData.INSTANCE.getAuthEmail());
        }

        // reset purchase id
        AppSettings.INSTANCE.setPurchaseId(null);
    }

    /**
     * Show video popup
     * @param context context reference
     * @param popupAnchor anchoring view
     */
    public static void showVideoInfoDialog(Context context, View popupAnchor, String text, String title, String videoUrl, String infoUrl, int videoImage) {
        BubblePopupWindow popup = new ResizablePopup(context);
        // Inflated without a parent, so the root's layout params are dropped; the popup width is
        // set explicitly below instead.
        View content = LayoutInflater.from(context).inflate(R.layout.parent_dialog_info, null, false);
        ((TextView)content.findViewById(R.id.info_video_description)).setText(text);
        ImageButton button = (ImageButton)content.findViewById(R.id.info_video_action);
        button.setImageResource(videoImage);
        button.setOnClickListener(v -> openVideo(context, videoUrl, v));
        Button action = (Button)content.findViewById(R.id.info_url_action);
        // The title is parsed as HTML, so markup in the string renders as styled text.
        action.setText(Html.fromHtml(title));
        action.setOnClickListener(v -> openUrl(context, infoUrl, v));
        popup.setBubbleView(content);
        // 80 percent of the screen width, truncated to int, e.g. 1080 px gives 864.
        popup.setWidth((int)(ViewUtils.getScreenWidth() * 0.8));
        popup.show(popupAnchor, 3, popupAnchor.getHeight());
    }

    /**
     * Open video url
     * @param context context
     * @param videoUrl video url
     * @param button clicked view
     */
    private static void openVideo(Context context, String videoUrl, View button) {
        // open video
        LibraryHelper.openYoutubeVideo(context, videoUrl);
    }

    /**
     * Open url
     * @param context context
     * @param url url
     * @param button clicked view
     */
    private static void openUrl(Context context, String url, View button) {
        // open url
        LibraryHelper.openUrl(context, url);
    }

    /**
     * Show info popup
     * @param context context reference
     * @param popupAnchor anchoring view
     * @param text info dialog description
     */
    public static void showInfoDialog(Context context, View popupAnchor, String text) {
        BubblePopupWindow popup = new BubblePopupWindow(context);
        View content = LayoutInflater.from(context).inflate(R.layout.parent_dialog_info_text, null, false);
        ((TextView)content.findViewById(R.id.info_video_description)).setText(text);
        popup.setBubbleView(content);
        popup.show(popupAnchor, 3, popupAnchor.getHeight());
    }

    /**
     * Get date offset
     * @param offset offset in days
     * @return date
     */
    public static Date getDateOffset(int offset) {
        // Offset is in days and may be negative, e.g. -7 gives the same time of day one week
        // earlier.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return calendar.getTime();
    }
}
