/*
 * Static timeline helpers: one judges whether a geo track is usable from its type and points, the
 * other formats the screen title for the open or closed state.
 */
package net.bratelor.parent.scenes.timeline;

import android.content.Context;

import net.bratelor.api.parent.models.ProfileGeoTrack;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

public final class TimelineUtils {

    /**
     * Walking and driving tracks are always rejected and staying tracks always pass; any other
     * type passes only when its point list is null or empty, so a non-empty track of another type
     * returns false.
     */
    public static boolean isValidTrack(ProfileGeoTrack track) {
        switch(track.trackType) {
            case TYPE_WALKING:
            case TYPE_DRIVING:
                return false;
            case TYPE_STAYING:
                break;
            default:
                if(!LibraryHelper.isNullOrEmpty(track.track)) {
                    return false;
                }
                break;
        }
        return true;
    }

    public static String getTimelineTitle(Context context, String name, boolean opened) {
        return opened ? String.format(context.getString(R.string.parent_timeline_activity_title_opened), name) :
                String.format(context.getString(R.string.parent_timeline_activity_title_closed), name);
    }

}
