/*
 * Immutable result holding a success flag and two optional flags, where null means the flag was
 * not reported. The getters collapse the optional flags to plain booleans, and toString prints
 * them raw, so a missing flag shows as null. Every constructor passes -1L to BaseEntity.
 */
package net.bratelor.library.result;

import net.bratelor.api.model.BaseEntity;

public class StatusResult extends BaseEntity {

    private final boolean successful;

    private final Boolean gmodeSet;

    private final Boolean timelineSet;

    public StatusResult(boolean successful) {

        this(successful, null, null);
    }

    public StatusResult(boolean successful, Boolean gmodeSet) {

        this(successful, gmodeSet, null);
    }

    public StatusResult(boolean successful, Boolean gmodeSet, Boolean timelineSet) {

        super(-1L);
        this.successful = successful;
        this.gmodeSet = gmodeSet;
        this.timelineSet = timelineSet;
    }

    public boolean getSuccessful() {

        return successful;
    }

    public boolean getGmodeSet() {

        // A missing flag and an explicit false both read as false.
        return gmodeSet != null && gmodeSet;
    }

    /**
     * True only when the timeline was reported and not linked; an unreported one reads as false.
     */
    public boolean getTimelineFailed() {

        return timelineSet != null && !timelineSet;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder(getClass().getSimpleName());

        builder.append("{");
        builder.append("isSuccessful: ").append(successful).append(", ");
        builder.append("isGmodeSet: ").append(gmodeSet).append(", ");
        builder.append("isTimelineSet: ").append(timelineSet);
        builder.append("}");

        return builder.toString();
    }

}
