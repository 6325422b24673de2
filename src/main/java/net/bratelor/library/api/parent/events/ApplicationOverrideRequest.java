/*
 * Carries a profile id and an application override together as one event; the constructor sets
 * both, and the getter returns the override as given.
 */
package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;
import net.bratelor.library.api.parent.models.ApplicationOverride;

/**
 * Application override request
 */
public class ApplicationOverrideRequest extends BaseEvent
{
    /**
     * Set once in the constructor and never checked for null, so the getter may return null.
     */
    private final ApplicationOverride applicationOverride;

    /**
     * Creates a new request
     *
     * @param profileId
     * @param applicationOverride
     */
    public ApplicationOverrideRequest(long profileId, ApplicationOverride applicationOverride)
    {
        super(profileId);
        this.applicationOverride = applicationOverride;
    }

    /**
     * @return the applicationOverride
     */
    public ApplicationOverride getApplicationOverride()
    {
        return applicationOverride;
    }
}
