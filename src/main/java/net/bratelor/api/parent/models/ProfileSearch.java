/*
 * Models a search record that adds the searched text to the fields inherited from
 * GenericProfileUrl. Its mapper reads and writes searchText under the JSON key text, and toString
 * prints both the own and the inherited fields.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class ProfileSearch extends GenericProfileUrl implements Serializable {

    /**
     * Stored under the JSON key text rather than searchText, and null when the key is absent.
     */
    public String searchText;

    @Override
    public String toString() {
        // Labels the field as text to match its JSON key, with the inherited count printed last.
        return new StringBuilder(getClass().getSimpleName())
            .append("{")
            .append("id: ").append(id).append(", ")
            .append("profile: ").append(profileId).append(", ")
            .append("date: ").append(date).append(", ")
            .append("action: ").append(action).append(", ")
            .append("domain: ").append(domainId).append(", ")
            .append("domainObject: ").append(domainObject).append(", ")
            .append("text: ").append(searchText).append(", ")
            .append("count: ").append(count)
            .append("}")
            .toString();
    }
}
