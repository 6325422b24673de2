/*
 * Holds one position as boxed longitude and latitude. Either may be null when the JSON lacks it or
 * sets it to null.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class GeoTrackPosition implements Serializable
{
    public Double lng;

    public Double lat;

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("lng: ").append(lng).append(", ")
                .append("lat: ").append(lat)
                .append("}")
                .toString();
    }
}
