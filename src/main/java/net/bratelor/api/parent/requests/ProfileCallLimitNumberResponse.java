/*
 * Response holding a ProfileCallLimitNumber; nothing here assigns it, so it reads null unless set
 * from outside this class.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileCallLimitNumber;

public class ProfileCallLimitNumberResponse extends BaseEntity {
    private ProfileCallLimitNumber profileCallLimitNumber;

    public ProfileCallLimitNumber getProfileCallLimitNumber() {
        return profileCallLimitNumber;
    }
}
