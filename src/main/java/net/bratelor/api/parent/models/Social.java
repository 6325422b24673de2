package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * A child's linked Google or YouTube account, monitored in g-mode.
 */
public class Social implements Serializable
{
    public Long id;

    public Long profile;

    public String social;

    public String externalId;

    /**
     * The signed-in session's cookies, sent with a social login.
     */
    public String cookies;

    public transient SocialType socialType;

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{" +
                "id: " + id + ", " +
                "profile: " + profile + ", " +
                "social: " + social + ", " +
                "externalId: " + externalId + "}";
    }

    void resolveSocialType()
    {
        try
        {
            socialType = social != null ? SocialType.valueOf(social) : null;
        }
        catch (IllegalArgumentException e)
        {
            socialType = null;
        }
    }

    public enum SocialType
    {
        YT,
        GT
    }
}
