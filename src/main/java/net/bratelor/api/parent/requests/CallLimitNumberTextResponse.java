/*
 * Response pairing a text string with a ProfileCallLimitNumber; neither field is assigned here, so
 * both read null unless set from outside this class.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileCallLimitNumber;

public class CallLimitNumberTextResponse extends BaseEntity {
    private String text;
    private ProfileCallLimitNumber profileCallLimitNumber;

    public String getText() {
        return text;
    }

    public ProfileCallLimitNumber getProfileCallLimitNumber() {
        return profileCallLimitNumber;
    }
}
