package net.bratelor.library.callbacks;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Cloud Messaging handler
 */
public interface MessagingService
{
	/**
	 * initializes a messaging service
	 * @param context environment
	 */
	void onInitialize(Context context);

	/**
	 * Handles a cloud messaging message
	 * @param context environment
	 * @param message remote message
	 */
	void onMessageReceived(Context context, RemoteMessage message);

	/**
	 * Handles a cloud messaging token
	 * @param context env
	 * @param token token
	 */
	void onTokenRefreshed(Context context, String token);
}
