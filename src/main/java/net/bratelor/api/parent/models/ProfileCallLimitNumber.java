/*
 * Holds one number entry in a call limit: its id, the id of the calllimit it belongs to, the
 * number text and a label.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class ProfileCallLimitNumber implements Serializable {
    public Long id;
    public Long callLimit;
    public String number;
    public String label;

    @Override
    public String toString() {
        // Prints null fields as "null".
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("{");
        sb.append("id: ").append( this.id ).append( ", " );
        sb.append("callLimit: ").append( this.callLimit ).append( ", " );
        sb.append("number: ").append( this.number ).append( ", " );
        sb.append("label: ").append( this.label ).append( "}" );
        return sb.toString();
    }
}
