/*
 * Immutable request wrapping one ProfileSchedule with no explicit id, unlike the id-taking variant
 * that also passes an id to BaseEntity.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileSchedule;

public class ProfileScheduleRequest extends BaseEntity {
    private final ProfileSchedule profileSchedule;

    public ProfileScheduleRequest(ProfileSchedule profileSchedule) {
        this.profileSchedule = profileSchedule;
    }

    public ProfileSchedule getProfileSchedule() {
        return profileSchedule;
    }
}
