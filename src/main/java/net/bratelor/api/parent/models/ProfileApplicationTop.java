/*
 * Holds one record that links a profile to an application, with a date, an integer duration and a
 * list of range strings, filled and written by its generated JSON mapper. application and profile
 * hold numeric ids, while applicationObject can carry the full nested Application.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ProfileApplicationTop implements Serializable {
    public Long id;
    public Date date;
    public Long profile;
    public Long application;
    public Application applicationObject;
    public int duration;
    public List<String> ranges;

    @Override
    public String toString() {
        // StringBuilder.append prints unset reference fields as "null", so this is safe to call on
        // a partly filled instance.
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("{");
        sb.append("id: ").append( this.id ).append( ", " );
        sb.append("date: ").append( this.date ).append( ", " );
        sb.append("profile: ").append( this.profile ).append( ", " );
        sb.append("application: ").append( this.application ).append( ", " );
        sb.append("applicationObject: ").append( this.applicationObject ).append( ", " );
        sb.append("duration: ").append( this.duration ).append( ", " );
        sb.append("ranges: ").append( this.ranges ).append( "}" );
        return sb.toString();
    }
}
