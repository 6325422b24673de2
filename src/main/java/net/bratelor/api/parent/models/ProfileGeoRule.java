/*
 * Holds one geo rule for a profile, with its id, owning profile, name, type string and polygon,
 * and prints them for logging.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class ProfileGeoRule implements Serializable
{
    public Long id;

    public Long profile;

    public String name;

    public String type;

    /**
     * Read from and written to the JSON key poly by the mapper.
     */
    public Polygon polygon;

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());
        builder.append("{");

        builder.append("id: ");
        builder.append(this.id);
        builder.append(", ");

        builder.append("profile: ");
        builder.append(this.profile);
        builder.append(", ");

        builder.append("name: ");
        builder.append(this.name);
        builder.append(", ");

        builder.append("type: ");
        builder.append(this.type);
        builder.append(", ");

        // Printed under the label poly to match the JSON key rather than the field name.
        builder.append("poly: ");
        builder.append(this.polygon);

        builder.append("}");

        return builder.toString();
    }
}
