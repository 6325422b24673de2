package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * A daily time limit, in minutes, for the apps and categories of a rule.
 */
public class ProfileTimeLimit extends GenericRule implements Serializable {

    public int timeLimit;

    public int timeLimitOverride;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "id: " + id + ", " +
                "profile: " + profileId + ", " +
                "name: " + name + ", " +
                "isEnabled: " + isEnabled + ", " +
                "timeLimit: " + timeLimit + ", " +
                "timeLimitOverride: " + timeLimitOverride + ", " +
                "applications: " + applications + ", " +
                "categories: " + categories + "}";
    }
}
