/*
 * Holds one capture event for a profile and an application: its date, an integer type, a session
 * id and two strings for a screenshot and a thumbnail. Its JSON mapper fills and writes these
 * fields, and instances sort by date.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

public class ProfileCaptureEvent implements Serializable, Comparable {
    public Long id;
    public Date date;
    public Long profile;
    public Long application;
    public int type;
    public String sessionId;
    public String screenshot;
    public String thumbnail;
    @Deprecated
    public boolean isSaved;

    @Override
    public int compareTo(Object object) {
        // Throws ClassCastException when the argument is not a ProfileCaptureEvent.
        return compareDate((ProfileCaptureEvent)object);
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("{");
        sb.append("id: ").append( this.id ).append( ", " );
        sb.append("date: ").append( this.date ).append( ", " );
        sb.append("profile: ").append( this.profile ).append( ", " );
        sb.append("application: ").append( this.application ).append( ", " );
        sb.append("type: ").append( this.type ).append( ", " );
        sb.append("sessionId: ").append( this.sessionId ).append( ", " );
        sb.append("screenshot: ").append( this.screenshot ).append( ", " );
        sb.append("thumbnail: ").append( this.thumbnail ).append( ", " );
        sb.append("isSaved: ").append( this.isSaved ).append( "}" );
        return sb.toString();
    }

    // Orders by date, oldest first.
    public int compareDate(ProfileCaptureEvent event) {
        // If either date is null, or both dates are equal, the result is 0; an event at 10:00
        // compared with one at 09:00 returns 1 and sorts after it.
        if ( this.date != null && event.date != null ) {
            if (this.date.after(event.date)) {
                return 1;
            } else if (this.date.before(event.date)) {
                return -1;
            }
        }

        return 0;
    }
}
