/*
 * Groups static Android helpers used across the library: map sorting and input checks, device and
 * carrier details, soft keyboard control, and launching browser, video and store intents with
 * fallbacks. It also builds and posts notifications, reads connectivity and power state, plays an
 * alarm beep and logs exit reasons. The notification and beep paths both use
 * FileHelper.rawResourceUri for the raw "notification" sound, and the beep and exit-reason paths
 * report through CrashLogger. The keyboard helpers and the beep keep state only in listeners
 * attached to the view or the MediaPlayer.
 */
package net.bratelor.library.utils.helpers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class LibraryHelper {

    /**
     * Copies entries into a list, sorts them by value and refills a LinkedHashMap so iteration
     * follows the sorted order. Collections.sort is stable, so equal values keep the input map's
     * order. E.g. {a=3, b=1, c=2} gives {b=1, c=2, a=3}, and with reverse {a=3, c=2, b=1}.
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortMapByValue(final Map<K, V> map, boolean reverse) {
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());
        if (reverse) {
            Collections.sort(list, Collections.reverseOrder((o1, o2) -> (o1.getValue()).compareTo(o2.getValue())));
        } else {
            Collections.sort(list, (o1, o2) -> (o1.getValue()).compareTo(o2.getValue()));
        }

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static boolean isNullOrEmpty(Collection col){
        return col == null || col.isEmpty();
    }

    public static <T> boolean isNullOrEmptyArray(T[] array){
        return array == null || !(array.length > 0);
    }

    /**
     * Null or empty text fails even when minLength is 0.
     */
    public static boolean hasMinLength(CharSequence text, int minLength){
        return !TextUtils.isEmpty(text) && text.length() >= minLength;
    }

    /**
     * Checking only value2 for emptiness is enough, since equality then makes value1 non-empty
     * too; two nulls or two empty strings give false.
     */
    public static boolean equalsNonEmpty(CharSequence value1, CharSequence value2){
        return !TextUtils.isEmpty(value2) && TextUtils.equals(value1, value2);
    }

    public static boolean isValidEmail(CharSequence email){
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhone(CharSequence phone){
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Any failure of the settings lookup yields null.
     */
    public static String getAndroidId(Context context){
        String id = null;
        try{
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception ignored){}
        return  id;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-sensitive prefix test avoids repeating the maker. E.g. maker "acme" with model
        // "acme x1" gives capitalize("acme x1"), while model "X1" gives capitalize("acme") + "
        // X1".
        if (model.startsWith(manufacturer)) {
            return FormatUtils.capitalize(model);
        } else {
            return FormatUtils.capitalize(manufacturer) + " " + model;
        }
    }

    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to the registered network operator when the SIM reports no name.
        String carrierName = manager.getSimOperatorName();
        if (TextUtils.isEmpty(carrierName)) {
            carrierName = manager.getNetworkOperatorName();
        }
        return carrierName;
    }

    /**
     * Clears the view's focus and asks the input method to hide the keyboard of the view's window;
     * the view must be attached for its window token to be non-null.
     */
    public static void hideKeyboard(Context context, View viewWithFocus) {
        viewWithFocus.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewWithFocus.getWindowToken(), 0);
    }

    public static void showKeyboardOnFocus(final Activity activity, final View viewWithFocus){
        setKeyboardFocus(activity, viewWithFocus, false);
    }

    /**
     * With force, the keyboard is requested through the window's soft input state right away.
     * Without force, a focus listener is installed before requestFocus so that the focus gain
     * itself triggers postKeyboardShow; swapping the two calls would miss that event.
     */
    public static void setKeyboardFocus(final Activity activity, final View viewWithFocus, boolean force){
        if(force){
            viewWithFocus.requestFocus();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }else {
            viewWithFocus.setOnFocusChangeListener((v, hasFocus) -> postKeyboardShow(activity, v, hasFocus));
            viewWithFocus.requestFocus();
        }
    }

    /**
     * Posting defers showSoftInput to the view's message queue, after the focus change has been
     * fully processed.
     */
    private static void postKeyboardShow(Activity activity, View v, boolean hasFocus) {
        v.post(
                () ->  LibraryHelper.showKeyboardIfFocused(hasFocus, activity, v)
        );
    }

    /**
     * The listener removes itself once the keyboard is shown, so later focus gains do not reopen
     * it; a focus loss leaves the listener installed.
     */
    private static void showKeyboardIfFocused(boolean hasFocus, Activity activity, View v) {
        if(hasFocus) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
            v.setOnFocusChangeListener(null);
        }
    }

    public static void setDialogKeyboardFocus(final Dialog dialog, final View focusView){
        focusView.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri;
                if(url.contains("://")) {
                    uri = Uri.parse(url);
                }else{
                    uri = Uri.parse("http://" + url);
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(uri);
                context.startActivity(browserIntent);
            } catch (Exception e) {
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void openVideoUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri;
                if(url.contains("://")) {
                    uri = Uri.parse(url);
                }else{
                    uri = Uri.parse("http://" + url);
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                browserIntent.setDataAndType(uri, "video/*");
                context.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Tries the YouTube app's "vnd.youtube:" scheme first and falls back to the web watch page; a
     * toast appears only when neither resolves.
     */
    public static void openYoutubeVideo(Context context, String videoId) {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + videoId));
            try {
                context.startActivity(webIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void openPlayStoreApp(Context context, String appName) {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName));

            try {
                context.startActivity(webIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * There is no fallback here: when nothing handles the market URI, ActivityNotFoundException
     * reaches the caller.
     */
    public static void openOwnPlayStoreListing(Context context){
        Intent appIntent = new Intent(Intent.ACTION_VIEW);
        String appName = context.getPackageName();
        appIntent.setData(Uri.parse("market://details?id=" + appName));
        context.startActivity(appIntent);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity turns up. Returns
     * null when the chain ends without one, as it does for an application context.
     */
    public static Activity findActivity(Context context) {
        if(context instanceof Activity){
            return (Activity)context;
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Returns null when the application context is not an Application instance.
     */
    public static Application getApplication(Context context){
        Context it = context.getApplicationContext();
        if(it instanceof Application){
            return (Application) it;
        }
        return null;
    }

    public static void setActionBarTitle(ActionBar actionBar, String title) {
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }

    public static void createNotificationChannels(Context context, List<NotificationChannel> channels){
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannels(channels);
        }
    }

    /**
     * Any autoCancel of 0 or more turns auto-cancel on; negative values leave the builder's
     * default. The content intent is wrapped with request code 0 and FLAG_UPDATE_CURRENT, so a
     * later call with an intent equal under Intent.filterEquals replaces the extras of the earlier
     * pending intent. FLAG_IMMUTABLE supplies the mutability flag that API 31+ requires.
     * BigTextStyle repeats the title and text so long text can expand.
     */
    public static NotificationCompat.Builder buildNotification(Context context, String title, String text, int notificationIcon, int largeIcon, Intent contentIntent, int autoCancel, String channelId) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notificationIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(text);
        if(autoCancel > -1) {
            notification.setAutoCancel(true);
        }
        if(contentIntent != null) {
            PendingIntent contentPending = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.setContentIntent(contentPending);
        }
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(text);
        notification.setStyle(style);
        return notification;
    }

    /**
     * Builds with buildNotification and posts with postNotification; allowSoundIcon is passed on
     * as the sound flag.
     */
    public static void showNotification(Context context, String title, String text, int notificationIcon, int largeIcon, Intent contentIntent, int autoCancel, String channelId, int notifyId, boolean allowSoundIcon) {
        NotificationCompat.Builder builder = buildNotification(context, title, text, notificationIcon, largeIcon, contentIntent, autoCancel, channelId);
        postNotification(context, builder, notifyId, allowSoundIcon);
    }

    /**
     * Sound and vibration are patched onto the built Notification: DEFAULT_VIBRATE is added to
     * whatever defaults the builder set, and the raw "notification" resource becomes the sound. On
     * API 26+ the channel's own settings govern sound and vibration. Posting again with the same
     * notifyId replaces the shown notification.
     */
    public static void postNotification(Context context, NotificationCompat.Builder builder, int notifyId, boolean allowSound) {
        Notification notification = builder.build();
        if(allowSound) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.sound = FileHelper.rawResourceUri(context, "notification");
        }
        // Get an instance of the NotificationManager service
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Issue the notification. It is short-hand for notify(null, notifyId, builder.build());
        notificationManager.notify(notifyId, notification);
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }

    /**
     * False when there is no context, no connectivity service or no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        return (ni != null && ni.isConnected());
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        if(context == null){
            return null;  // no context to check on
        }
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;  // no system service.. really?
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * isInteractive exists from API 20 (KITKAT_WATCH); older devices use the earlier isScreenOn.
     */
    public static boolean isScreenOn(Context context) {
        final PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();
        } else {
            return powerManager.isScreenOn();
        }
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * Plays the raw "notification" sound on the alarm stream. The volume is read before anything
     * changes, so the completion listener can restore it after the stream was raised to its
     * maximum.
     */
    public static void playRepeatingBeep(Context context, int numRepeats) {
        final AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        Uri rawUri = FileHelper.rawResourceUri(context, "notification");
        final MediaPlayer player = new MediaPlayer();
        final int originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        try {
            player.setDataSource(context, rawUri);
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setLooping(false);
            player.prepare();

            // Once prepared, playBeepAtMaxVolume raises the alarm volume to its maximum and starts
            // from position 0.
            player.setOnPreparedListener(mediaPlayer -> {
                playBeepAtMaxVolume(audioManager, mediaPlayer);
            });
            // The counter lives in this listener, one per call. After each playback it restarts
            // while playedCount < numRepeats, so numRepeats 2 means three plays in total. After
            // the last play the player is stopped, reset and released, and the saved volume is put
            // back.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                private int playedCount = 0;
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (playedCount < numRepeats) {
                        playedCount++;
                        player.seekTo(0);
                        player.start();
                    } else {
                        player.stop();
                        player.reset();
                        player.release();
                        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, originalVolume, AudioManager.FLAG_PLAY_SOUND);
                    }
                }
            });
        } catch (IOException e) {
            // Reached when setting the data source or preparing fails; the volume has not been
            // changed yet, so only the player is released and the error is reported through
            // CrashLogger.
            player.release();
            CrashLogger.logError("LibraryHelper", "Can't beep", e);
        }
    }

    private static void playBeepAtMaxVolume(AudioManager audioManager, MediaPlayer player){
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), AudioManager.FLAG_PLAY_SOUND);
        player.seekTo(0);
        player.start();
    }

    /**
     * Logs the most recent process termination reason
     */
    public static void logExitReasons(Context context){
        // Exit reasons exist from API 30. A null package means the calling app, pid 0 means any
        // process, and maxNum 1 keeps only the latest record. That record is logged as a warning
        // breadcrumb without a recorded exception, and anything thrown here is ignored.
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            try {
                ActivityManager acm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ApplicationExitInfo> terminationInfos = acm.getHistoricalProcessExitReasons(null, 0, 1);
                if(!LibraryHelper.isNullOrEmpty(terminationInfos)) {
                    for (ApplicationExitInfo termination : terminationInfos) {
                        CrashLogger.logWarning("LibraryHelper", "Termination reason: "+termination);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
