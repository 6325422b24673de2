/*
 * Models one chat message by adding the direction, text, partner and conversation strings to the
 * fields inherited from GenericProfileSocial. The mapper reads and writes each field under the
 * JSON key of the same name.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class ProfileSocialChat extends GenericProfileSocial implements Serializable {

    /**
     * A free-form string taken from the JSON key direction, with no set of allowed values.
     */
    public String direction;

    public String text;

    public String partner;

    public String conversation;

    @Override
    public String toString() {
        // Prints the inherited id, profile, date and domain, then the chat fields in the same
        // order as their declarations.
        return new StringBuilder(getClass().getSimpleName())
            .append("{")
            .append("id: ").append(id).append(", ")
            .append("profile: ").append(profileId).append(", ")
            .append("date: ").append(date).append(", ")
            .append("domain: ").append(domain).append(", ")
            .append("direction: ").append(direction).append(", ")
            .append("text: ").append(text).append(", ")
            .append("partner: ").append(partner).append(", ")
            .append("conversation: ").append(conversation)
            .append("}")
            .toString();
    }
}
