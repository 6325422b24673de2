/*
 * Models a social-group event by adding the group name, group URL and an action string to the
 * fields inherited from GenericProfileSocial. Its mapper reads and writes these public fields
 * under keys of the same names.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class ProfileSocialGroup extends GenericProfileSocial implements Serializable {

    public String groupName;

    public String groupUrl;

    /**
     * A free-form string read from the JSON key action, with no fixed set of values.
     */
    public String action;

    @Override
    public String toString() {
        // Prints action before domain, which differs from the field declaration order, followed by
        // the group name and URL.
        return new StringBuilder(getClass().getSimpleName())
            .append("{")
            .append("id: ").append(id).append(", ")
            .append("profile: ").append(profileId).append(", ")
            .append("date: ").append(date).append(", ")
            .append("action: ").append(action).append(", ")
            .append("domain: ").append(domain).append(", ")
            .append("groupName: ").append(groupName).append(", ")
            .append("groupUrl: ").append(groupUrl)
            .append("}")
            .toString();
    }
}
