package net.bratelor.lagoon2.services;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.sql.SQLException;
import java.util.Date;
import java.util.Set;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.LockerEventHandler;
import net.bratelor.api.locker.callbacks.BaseCallback;
import net.bratelor.api.locker.models.SocialChat;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.FileHashDao;
import net.bratelor.lagoon2.database.timelimit.SocialChat2;
import net.bratelor.lagoon2.receivers.BaseReceiver;
import net.bratelor.library.LibraryData;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.FormatUtils;

/**
 * Reads the chat notifications of the messengers: each new message is kept (by its hash, so a
 * repeated notification is not sent twice) and sent to the parent as a chat log entry.
 */
public class NotificationListenerServiceExt extends NotificationListenerService {

    /** The messengers whose chats the parent reads, by package. */
    private static final Set<String> MESSENGERS = Set.of("com.whatsapp", "com.facebook.orca",
            "com.instagram.android", "com.snapchat.android", "com.skype.raider", "kik.android",
            "com.viber.voip", "com.google.android.talk");

    public static boolean isEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null
                && listeners.contains(new ComponentName(context, NotificationListenerServiceExt.class).flattenToString());
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        if (!MESSENGERS.contains(notification.getPackageName())) {
            return;
        }
        BaseReceiver.ensureInitialized(this);
        if (!AppConfig.INSTANCE.isRegistered()) {
            return;
        }
        Bundle extras = notification.getNotification().extras;
        CharSequence partner = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (partner == null || text == null) {
            return;
        }
        Date date = new Date(notification.getPostTime());
        String md5 = FormatUtils.md5(notification.getPackageName() + "|" + partner + "|" + text + "|" + notification.getPostTime());
        try {
            FileHashDao chats = DatabaseHelperManager.getHelper().getDao(SocialChat2.class);
            if (chats.findByMd5(md5) != null) {
                return;
            }
            chats.create(new SocialChat2(md5, notification.getPackageName(), partner.toString(), date));
        } catch (SQLException e) {
            CrashLogger.logError("NotificationListener", "Chat not kept", e);
            return;
        }
        SocialChat chat = new SocialChat();
        chat.date = date;
        chat.domain = notification.getPackageName();
        chat.direction = LibraryData.DIRECTION_INCOMING;
        chat.partner = partner.toString();
        chat.conversation = partner.toString();
        chat.text = text.toString();
        LockerEventHandler api = AppConfig.INSTANCE.getApiProvider();
        try {
            if (api != null) {
                api.getService().createSocialChat(chat).enqueue(new BaseCallback<>());
            }
        } catch (InvalidUserException e) {
            CrashLogger.logError("NotificationListener", "Chat not sent", e);
        }
    }
}
