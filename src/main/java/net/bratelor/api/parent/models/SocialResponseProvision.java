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
     * Needs social to be set first. The mapper calls this once after reading all fields; the
     * type stays unset when the key is absent, null or not a known social name.
     */
    void resolveSocialType()
    {
        try
        {
            socialType = social == null ? null : Social.SocialType.valueOf(social);
        }
        catch (IllegalArgumentException e)
        {
            socialType = null;
        }
    }
}
