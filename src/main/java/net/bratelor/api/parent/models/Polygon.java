package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  Polygon model
 */
public class Polygon implements Serializable
{
    /** type of polygon */
    public String type;

    /** multipolygon coordinates: polygons of rings of points */
    public List<List<List<List<Double>>>> coordinates;


    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{"
                + "type: " + type + ", "
                + "coordinates: " + coordinates + "}";
    }

    /**
     * Get single ring of a polygon
     * @return one ring of a polygon (without inner rings)
     */
    public List<List<Double>> getRing()
    {
        // <MultiPolygon>
        //    <Polygon>
        //       <Ring>
        //          <Point> - single coordinate
        return coordinates != null ? coordinates.get(0).get(0) : null;
    }

    /**
     * Set new ring coordinates for a polygon
     * @param ring a list of points
     */
    public void setRing(List<List<Double>> ring)
    {
        // This replaces every existing polygon. The result holds exactly one polygon with exactly
        // one ring, and that ring is the given list itself, null included.
        List<List<List<Double>>> multiPolygon = new ArrayList<>(1);
        multiPolygon.add(ring);
        coordinates = new ArrayList<>(1);
        coordinates.add(multiPolygon);

    }
}
