/*
 * Pairs an id, handed to the BaseEntity constructor, with a ProfileSchedule; both are fixed at
 * construction and the schedule is returned unchanged.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileSchedule;

public class ProfileScheduleIdRequest extends BaseEntity {
    private final ProfileSchedule profileSchedule;

    public ProfileScheduleIdRequest(long id, ProfileSchedule profileSchedule) {
        super(id);
        this.profileSchedule = profileSchedule;
    }

    public ProfileSchedule getProfileSchedule() {
        return profileSchedule;
    }
}
