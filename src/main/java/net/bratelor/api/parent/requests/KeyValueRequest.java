/*
 * Immutable request carrying one key string and one value string, both stored as passed, null
 * included, and returned unchanged by their getters.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

public class KeyValueRequest extends BaseEntity {
    private final String key;
    private final String value;

    public KeyValueRequest(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
