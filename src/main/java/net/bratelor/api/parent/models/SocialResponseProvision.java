package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * Json data object holder for social account provision
 */
public class SocialResponseProvision implements Serializable
{
    public String account;

    public String cookies;

    public Long profileId;

    public String social;

    public transient Social.SocialType socialType;

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{" +
                "account: " + account + ", " +
                "profile: " + profileId + ", " +
                "social: " + social + ", " +
                "cookies: " + cookies + ", " +
                "socialType: " + socialType + "}";
    }

    /**
     * Needs social to be set first. The mapper calls this once after reading all fields, and
     * passes social to valueOf even when the key was absent.
     */
    void resolveSocialType()
    {
        socialType = Social.SocialType.valueOf(social);
    }
}
