/*
 * Models a social-media item by adding a URL, a video flag, a comment, a screenshot and an action
 * to the fields inherited from GenericProfileSocial. Its mapper reads and writes each field
 * directly, with isVideo stored under the JSON key video.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class ProfileSocialMedia extends GenericProfileSocial implements Serializable {

    public String url;

    /**
     * Stored under the JSON key video. It is false when the key is absent, and it is always
     * serialized.
     */
    public boolean isVideo;

    public String comment;

    /**
     * Kept as whatever string the JSON carries. No decoding happens here.
     */
    public String screenshot;

    public String action;

    @Override
    public String toString() {
        // Prints the inherited id, profile, date and domain, then the media fields in declaration
        // order.
        return new StringBuilder(getClass().getSimpleName())
            .append("{")
            .append("id: ").append(id).append(", ")
            .append("profile: ").append(profileId).append(", ")
            .append("date: ").append(date).append(", ")
            .append("domain: ").append(domain).append(", ")
            .append("url: ").append(url).append(", ")
            .append("isVideo: ").append(isVideo).append(", ")
            .append("comment: ").append(comment).append(", ")
            .append("screenshot: ").append(screenshot).append(", ")
            .append("action: ").append(action)
            .append("}")
            .toString();
    }
}
