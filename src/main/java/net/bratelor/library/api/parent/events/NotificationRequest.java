package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;
import net.bratelor.library.api.parent.models.AccountNotification;

/**
 * Account notification request
 */
public class NotificationRequest extends BaseEvent
{
    private final AccountNotification notification;

    /**
     * Creates a new notification request
     *
     * @param deviceId
     * @param notification
     */
    public NotificationRequest(long deviceId, AccountNotification notification)
    {
        // The device id becomes the BaseEvent id, while the notification is kept only in this
        // class, by reference.
        super(deviceId);
        this.notification = notification;
    }

    /**
     * @return the notification
     */
    public AccountNotification getNotification()
    {
        return notification;
    }
}
