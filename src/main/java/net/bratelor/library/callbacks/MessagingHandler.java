package net.bratelor.library.callbacks;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Cloud Messaging handler
 */
public interface MessagingHandler
{
	/**
	 * initializes a messaging service
	 * @param context environment
	 */
	void initialize(Context context);

	/**
	 * Handles a cloud messaging message
	 * @param context environment
	 * @param message remote message
	 */
	void handleMessage(Context context, RemoteMessage message);

	/**
	 * Handles a cloud messaging token
	 * @param context env
	 * @param firebaseToken token
	 */
	void handleToken(Context context, String firebaseToken);
}
