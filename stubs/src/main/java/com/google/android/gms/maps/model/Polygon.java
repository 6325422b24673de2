/*
 * Stand-in for the Google Maps SDK (it needs Play services, and renders map tiles): the map keeps
 * what is added to it and draws nothing. Only the members this app calls.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Object> map;
    private List<LatLng> points;
    private float zIndex;
    private final int strokeColor;
    private final int fillColor;
    private boolean visible = true;

    public Polygon(List<Object> map, PolygonOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        zIndex = options.zIndex;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    /** A copy of the outline. */
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public int getStrokeColor() { return strokeColor; }
    public int getFillColor() { return fillColor; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void remove() { map.remove(this); }
}
