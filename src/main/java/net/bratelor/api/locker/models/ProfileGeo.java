/*
 * Holds a date plus six doubles for position, altitude, speed, bearing and accuracy, each 0.0
 * until set.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Profile geo api model
 */
public class ProfileGeo implements Serializable
{
    public Date date;
    public double latitude;
    public double longitude;
    public double altitude;
    public double speed;
    public double bearing;
    public double accuracy;

    /**
     * Generic toString
     * @return the full string notation of the object
     */
    @Override
    public String toString()
    {
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("date: ").append(date).append(", ")
                .append("location: " + String.format(" %.6f,%.6f", latitude, longitude)).append(", ")
                .append("altitude: ").append(altitude).append(", ")
                .append("speed: ").append(speed).append(", ")
                .append("bearing: ").append(bearing).append(", ")
                .append("accuracy: ").append(accuracy)
                .append("}")
                .toString();
    }
}
