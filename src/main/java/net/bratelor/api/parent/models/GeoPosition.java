/*
 * Model holding a type label and a list of coordinate numbers, converted to and from JSON by its
 * companion mapper.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.List;

public class GeoPosition implements Serializable
{
    public String type;

    /**
     * After parsing, this may be null, empty or contain null entries.
     */
    public List<Double> coordinates;

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("type: ").append(type).append(", ")
                .append("coordinates: ").append(coordinates)
                .append("}")
                .toString();
    }
}
