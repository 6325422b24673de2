/*
 * Response with one text field that nothing here assigns.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

public class TextResponse extends BaseEntity {
    private String text;

    public String getText() {
        return text;
    }
}
