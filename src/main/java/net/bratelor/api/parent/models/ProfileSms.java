/*
 * Models one text message by adding the text, media and content type to the call fields inherited
 * from GenericProfileCall. Its mapper fills and writes these public fields directly.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class ProfileSms extends GenericProfileCall implements Serializable {

    /**
     * Read from and written to the JSON key text.
     */
    public String messageText;

    public String media;

    public String contentType;

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
            .append("{")
            .append("id: ").append(id).append(", ")
            .append("profile: ").append(profileId).append(", ")
            .append("date: ").append(date).append(", ")
            .append("direction: ").append(direction).append(", ")
            .append("msisdn: ").append(msisdn).append(", ")
            .append("name: ").append(name).append(", ")
            .append("text: ").append(messageText).append(", ")
            .append("media: ").append(media).append(", ")
            .append("count: ").append(count)
            .append("}")
            .toString();
    }
}
