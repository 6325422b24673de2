/*
 * Models a social post by adding a single text field to the fields inherited from
 * GenericProfileSocial. Its mapper reads and writes that field under the JSON key text.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class ProfileSocialPost extends GenericProfileSocial implements Serializable {

    public String text;

    @Override
    public String toString() {
        // Prints the inherited id, profile, date and domain, followed by the post text.
        return new StringBuilder(getClass().getSimpleName())
            .append("{")
            .append("id: ").append(id).append(", ")
            .append("profile: ").append(profileId).append(", ")
            .append("date: ").append(date).append(", ")
            .append("domain: ").append(domain).append(", ")
            .append("text: ").append(text)
            .append("}")
            .toString();
    }
}
