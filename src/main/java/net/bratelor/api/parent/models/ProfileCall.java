/*
 * Extends GenericProfileCall with an integer duration; the other fields it prints are inherited.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class ProfileCall extends GenericProfileCall implements Serializable {
    public int duration;

    @Override
    public String toString() {
        // Reads the inherited id, profileId, date, direction, msisdn, name and count, and prints
        // null references as "null".
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("{");
        sb.append("id: ").append( this.id ).append( ", " );
        sb.append("profile: ").append( this.profileId ).append( ", " );
        sb.append("date: ").append( this.date ).append( ", " );
        sb.append("direction: ").append( this.direction ).append( ", " );
        sb.append("msisdn: ").append( this.msisdn ).append( ", " );
        sb.append("name: ").append( this.name ).append( ", " );
        sb.append("duration: ").append( this.duration ).append( ", " );
        sb.append("count: ").append( this.count ).append( "}" );
        return sb.toString();
    }
}
