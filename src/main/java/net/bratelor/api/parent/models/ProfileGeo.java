/*
 * Holds one geo entry for a profile: id, name, accuracy, action and two optional sets of position
 * and date. The getters prefer the primary field and fall back to the geoPosition pair, and
 * toString prints through the getters.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

public class ProfileGeo implements Serializable
{
    public Long id;

    public String name;

    public GeoPosition position;

    public Date date;

    public int geoAccuracy;

    public Long profile;

    public Long geo;

    public String action;

    public GeoPosition geoPosition;

    public Date geoPositionModificationDate;

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());
        builder.append("{");

        builder.append("id: ");
        builder.append(this.id);
        builder.append(", ");

        builder.append("name: ");
        builder.append(this.name);
        builder.append(", ");

        builder.append("position: ");
        // Prints the resolved position, so the geoPosition fallback appears here under the
        // position label. geoPosition and geoPositionModificationDate are not printed on their
        // own.
        builder.append(getPosition());
        builder.append(", ");

        builder.append("date: ");
        builder.append(getDate());
        builder.append(", ");

        builder.append("geoAccuracy: ");
        builder.append(this.geoAccuracy);
        builder.append(", ");

        builder.append("profile: ");
        builder.append(this.profile);
        builder.append(", ");

        builder.append("geo: ");
        builder.append(this.geo);
        builder.append(", ");

        builder.append("action: ");
        builder.append(this.action);

        builder.append("}");

        return builder.toString();
    }

    public GeoPosition getPosition()
    {
        // Returns position when it is set and geoPosition otherwise, so the result is null only
        // when both are null.
        return this.position != null ? this.position : this.geoPosition;
    }

    public Date getDate()
    {
        // Returns date when it is set and geoPositionModificationDate otherwise.
        return this.date != null ? this.date : this.geoPositionModificationDate;
    }
}
