/*
 * Response with one value string, which no code here assigns.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

public class ValueResponse extends BaseEntity {
    private String value;

    public String getValue() {
        return value;
    }
}
