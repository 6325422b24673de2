package net.bratelor.library.callbacks;

/**
 * Messaging service provider
 */
public interface MessagingServiceProvider
{
	/**
	 * Gets the messaging handler
	 *
	 * @return handler
	 */
	MessagingService getMessagingService();
}
