/*
 * Models a time-window rule by adding a begin time, an end time and two flags to the weekday and
 * category flags inherited from GenericRule. compareTo orders schedules by begin time. The time
 * getters fall back to whole-day bounds from ApiUtils when a time is unset, and the has methods
 * tell an explicit time from that fallback. The two day checks test the weekday flags against the
 * current date. The JSON mapper fills the public fields directly when parsing but reads the times
 * through the getters when serializing, so an unset time is written out as its default.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.sql.Time;
import java.util.Calendar;

import net.bratelor.api.util.ApiUtils;

public class ProfileSchedule extends GenericRule implements Serializable, Comparable {

    /**
     * Read and written under the JSON key is_call_disabled.
     */
    public boolean isCallDisabled;

    /**
     * Read and written under the JSON key is_block_all.
     */
    public boolean isBlockAll;

    /**
     * Null means unset: getBeginTime then returns ApiUtils.startOfDay and hasBeginTime returns
     * false.
     */
    public Time beginTime;

    /**
     * Null means unset: getEndTime then returns ApiUtils.endOfDay and hasEndTime returns false.
     */
    public Time endTime;

    @Override
    public int compareTo(Object other) {
        // Comparable is used raw, so the cast throws ClassCastException for anything that is not a
        // ProfileSchedule. Sorting schedules with it orders them by begin time alone and ignores
        // days and end times.
        return compareBeginTime((ProfileSchedule) other);
    }

    @Override
    public String toString() {
        // Prints the inherited GenericRule fields next to this class's fields. The times are read
        // from the fields, not the getters, so an unset time prints as null.
        return new StringBuilder(getClass().getSimpleName())
            .append("{")
            .append("id: ").append(id).append(", ")
            .append("profile: ").append(profileId).append(", ")
            .append("name: ").append(name).append(", ")
            .append("isEnabled: ").append(isEnabled).append(", ")
            .append("isCallDisabled: ").append(isCallDisabled).append(", ")
            .append("isBlockAll: ").append(isBlockAll).append(", ")
            .append("isMonday: ").append(isMonday).append(", ")
            .append("isTuesday: ").append(isTuesday).append(", ")
            .append("isWednesday: ").append(isWednesday).append(", ")
            .append("isThursday: ").append(isThursday).append(", ")
            .append("isFriday: ").append(isFriday).append(", ")
            .append("isSaturday: ").append(isSaturday).append(", ")
            .append("isSunday: ").append(isSunday).append(", ")
            .append("beginTime: ").append(beginTime).append(", ")
            .append("endTime: ").append(endTime).append(", ")
            .append("applications: ").append(applications).append(", ")
            .append("categories: ").append(categories).append(", ")
            .append("isGamesDisabled: ").append(isGamesDisabled).append(", ")
            .append("isMultimediaDisabled: ").append(isMultimediaDisabled)
            .append(", ").append("isReadingDisabled: ").append(isReadingDisabled).append(", ")
            .append("isSchoolDisabled: ").append(isSchoolDisabled).append(", ")
            .append("isSocialDisabled: ").append(isSocialDisabled).append(", ")
            .append("isOtherDisabled: ").append(isOtherDisabled)
            .append("}")
            .toString();
    }

    /**
     * Compare begin time with another
     * @param other Other schedule
     * @return -1,0 or 1
     */
    public int compareBeginTime(ProfileSchedule other) {
        // Compares the stored fields, not the defaulted getters. For example, 08:00 against 07:30
        // is after, so it returns 1; 07:30 against 08:00 returns -1; two equal times fall through
        // to 0.
        if(beginTime.after(other.beginTime)) {
            return 1;
        } else if(beginTime.before(other.beginTime)) {
            return -1;
        }

        return 0;
    }

    /**
     * Get begin time
     * @return Begin time, or the default if not set
     */
    public Time getBeginTime() {
        // Returns the whole-day start instead of null. Callers that must tell an explicit time
        // from this default should check hasBeginTime.
        if(beginTime != null) {
            return beginTime;
        }

        return ApiUtils.startOfDay;
    }

    /**
     * Whether begin time was set
     */
    public boolean hasBeginTime() {
        return beginTime != null;
    }

    /**
     * Get end time
     * @return End time, or the default if not set
     */
    public Time getEndTime() {
        // Returns the whole-day end when no end time is set, matching getBeginTime's fallback.
        if(endTime != null) {
            return endTime;
        }

        return ApiUtils.endOfDay;
    }

    /**
     * Whether end time was set
     */
    public boolean hasEndTime() {
        return endTime != null;
    }

    /**
     * Schedule for today enabled
     * @return True if is enabled
     */
    public boolean isActiveToday() {
        // Calendar.getInstance reads the current date in the default time zone, so the result
        // follows the device clock. For example, on a Wednesday only isWednesday is checked, and
        // flags set for other days do not count.
        switch(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                if(isMonday) {
                    return true;
                }
                break;
            case Calendar.TUESDAY:
                if(isTuesday) {
                    return true;
                }
                break;
            case Calendar.WEDNESDAY:
                if(isWednesday) {
                    return true;
                }
                break;
            case Calendar.THURSDAY:
                if(isThursday) {
                    return true;
                }
                break;
            case Calendar.FRIDAY:
                if(isFriday) {
                    return true;
                }
                break;
            case Calendar.SATURDAY:
                if(isSaturday) {
                    return true;
                }
                break;
            case Calendar.SUNDAY:
                if(isSunday) {
                    return true;
                }
                break;
        }

        // Reached when today's flag is false. All seven DAY_OF_WEEK values have a case, so there
        // is no other path here.
        return false;
    }

    /**
     * Check if schedule is set for yesterday
     * @return True if yesterday was set
     */
    public boolean isActiveYesterday() {
        // Checks the flag for the day before today. Monday wraps back to isSunday and Sunday
        // checks isSaturday, so on a Tuesday the answer is isMonday.
        switch(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                if(isSunday) {
                    return true;
                }
                break;
            case Calendar.TUESDAY:
                if(isMonday) {
                    return true;
                }
                break;
            case Calendar.WEDNESDAY:
                if(isTuesday) {
                    return true;
                }
                break;
            case Calendar.THURSDAY:
                if(isWednesday) {
                    return true;
                }
                break;
            case Calendar.FRIDAY:
                if(isThursday) {
                    return true;
                }
                break;
            case Calendar.SATURDAY:
                if(isFriday) {
                    return true;
                }
                break;
            case Calendar.SUNDAY:
                if(isSaturday) {
                    return true;
                }
                break;
        }

        return false;
    }
}
