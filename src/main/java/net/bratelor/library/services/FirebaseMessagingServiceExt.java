/*
 * Receives Firebase Cloud Messaging callbacks and passes them to the MessagingService that the
 * Application hands out, but only when the Application implements MessagingServiceProvider. Each
 * callback looks the service up again. If the Application is not a provider, or it returns null,
 * the event is dropped without any logging. A refreshed token is also written to CrashLogger
 * before it is passed on.
 */
package net.bratelor.library.services;

import android.app.Application;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.bratelor.library.callbacks.MessagingService;
import net.bratelor.library.callbacks.MessagingServiceProvider;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * Provides client notification
 */
public class FirebaseMessagingServiceExt extends FirebaseMessagingService
{
    /**
     * called when is set new token
     */
    @Override
    public void onNewToken(String token)
    {
        // The full token text goes into the log entry.
        CrashLogger.log(Log.INFO, "FirebaseMServiceExt", "Obtained token: " + token);

        Application application = getApplication();
        // The service is looked up on every event, so a service that the Application swaps in
        // takes effect from the next callback.
        if (application instanceof MessagingServiceProvider)
        {
            MessagingService messagingService = ((MessagingServiceProvider) application).getMessagingService();
            if (messagingService != null)
                messagingService.onTokenRefreshed(getApplicationContext(), token);
        }
    }

    /**
     * called when a message arrives
     */
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        Application application = getApplication();
        if (application instanceof MessagingServiceProvider)
        {
            MessagingService messagingService = ((MessagingServiceProvider) application).getMessagingService();
            if (messagingService != null)
                messagingService.onMessageReceived(getApplicationContext(), message);
        }
    }

    /**
     * called when the messages have been deleted on the server
     */
    @Override
    public void onDeletedMessages()
    {
        // A deletion of messages on the server is reported through onInitialize, with the
        // application context.
        Application application = getApplication();
        if (application instanceof MessagingServiceProvider)
        {
            MessagingService messagingService = ((MessagingServiceProvider) application).getMessagingService();
            if (messagingService != null)
                messagingService.onInitialize(getApplicationContext());
        }
    }
}
