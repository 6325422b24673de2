/*
 * Stand-in for the Google Maps SDK (it needs Play services, and renders map tiles): the map keeps
 * what is added to it and draws nothing. Only the members this app calls.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> map;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(List<Object> map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    /** A copy of the line's points. */
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public void remove() { map.remove(this); }
}
