/*
 * Editable polygon on a GoogleMap, built from a Polygon, a draggable center marker and one hidden
 * draggable marker per vertex. The center marker sits at the center of the points' bounding box,
 * and the vertex markers are kept in the same order as the points. The owner forwards marker
 * clicks and drags: dragging the center moves every vertex, and dragging a vertex reshapes the
 * polygon and recenters the center marker. The points list and center field hold the construction
 * state, which reset reapplies; lastCenter carries the center marker position from one drag event
 * to the next.
 */
package com.welberio.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import com.welberio.geo.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class PolygonOverlay implements MeasurableOverlay{
    private final Polygon polygon;
    private final Marker centerMarker;
    private final List<Marker> vertexMarkers;
    /**
     * Center marker position after the last handled event; a center drag moves the vertices by the
     * offset from this position.
     */
    private LatLng lastCenter;
    private long tag = -1;
    private LatLng center;
    private List<LatLng> points;
    private BitmapDescriptor normalIcon;
    private BitmapDescriptor highlightIcon;

    public PolygonOverlay(GoogleMap map, List<LatLng> points, int stroke, int fill, float zIndex, BitmapDescriptor norIcon, BitmapDescriptor highIcon, BitmapDescriptor vertIcon){
        center = GeoUtils.boundsOf(points).getCenter();
        // The given list is kept and read again by reset, so point i must stay aligned with
        // vertexMarkers entry i.
        this.points = points;
        lastCenter = center;
        normalIcon = norIcon;
        highlightIcon = highIcon;

        centerMarker = map.addMarker(new MarkerOptions().position(center).icon(norIcon).anchor(0.5f,0.5f).draggable(true));

        vertexMarkers = new ArrayList<>(points.size());
        for(LatLng vertex:points){
            Marker marker = map.addMarker(new MarkerOptions().position(vertex).icon(vertIcon).anchor(0.5f,0.5f).draggable(true).visible(false));
            vertexMarkers.add(marker);
        }

        polygon = map.addPolygon(new PolygonOptions().addAll(points).zIndex(zIndex).strokeColor(stroke).fillColor(fill));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if(marker.equals(centerMarker)){
            // The first vertex marker's visibility acts as the edit-mode flag.
            if(!vertexMarkers.get(0).isVisible()) startEditing();
        }
        return onMarkerDrag(marker);
    }

    @Override
    public boolean onMarkerDrag(Marker marker) {
        if(marker.equals(centerMarker)) {
            // Deltas are raw degrees since the previous event: lastCenter (10, 20) and the marker
            // at (10.5, 19.8) give +0.5 and -0.2, which moves vertex (11, 21) to (11.5, 20.8).
            double latDelta = marker.getPosition().latitude-lastCenter.latitude;
            double longtDelta = marker.getPosition().longitude-lastCenter.longitude;
            List<LatLng> points = new ArrayList<>(polygon.getPoints().size());
            for(Marker vertex:vertexMarkers){
                LatLng t = vertex.getPosition();
                LatLng p = new LatLng(t.latitude+latDelta,t.longitude+longtDelta);
                vertex.setPosition(p);
                points.add(p);
            }
            polygon.setPoints(points);
            // Updating lastCenter makes each drag event apply only its own step.
            lastCenter = centerMarker.getPosition();
            return true;
        } else {
            for(int i=0;i<vertexMarkers.size();i++){
                // Marker index i matches polygon point i because both were built from the points
                // in the same order.
                if(marker.equals(vertexMarkers.get(i))){
                    List<LatLng> points = polygon.getPoints();
                    points.set(i,marker.getPosition());
                    polygon.setPoints(points);
                    LatLngBounds bounds = GeoUtils.boundsOf(points);
                    // The bounding box of the reshaped points may have moved, so the center marker
                    // is placed again. lastCenter follows it so that a later center drag does not
                    // make the vertices jump.
                    centerMarker.setPosition(bounds.getCenter());
                    lastCenter = centerMarker.getPosition();
                    return true;
                }
            }
        }
        return false;
    }

    public void startEditing(){
        centerMarker.setIcon(highlightIcon);
        for(int i=0;i<vertexMarkers.size();i++){
            vertexMarkers.get(i).setVisible(true);
        }
    }

    @Override
    public void reset() {
        centerMarker.setIcon(normalIcon);
        for(int i=0;i<vertexMarkers.size();i++){
            vertexMarkers.get(i).setVisible(false);
        }

        // Resetting lastCenter together with the marker stops the next center drag from applying
        // an old offset.
        centerMarker.setPosition(center);
        lastCenter = center;
        for(int i=0;i<vertexMarkers.size();i++){
            vertexMarkers.get(i).setPosition(points.get(i));
        }

        polygon.setPoints(points);

    }

    @Override
    public void setVisible(boolean visible) {
        centerMarker.setVisible(visible);

        polygon.setVisible(visible);
        // Showing the overlay leaves the vertex markers hidden; they reappear only through
        // startEditing.
        if(!visible){
            for(Marker marker:vertexMarkers){
                marker.setVisible(visible);
            }
        }
    }

    @Override
    public LatLng getCenter() {
        return centerMarker.getPosition();
    }

    public void setAnchor(float u, float v) {
        centerMarker.setAnchor(u, v);
    }

    @Override
    public String getTitle() {
        return centerMarker.getTitle();
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void release() {
        centerMarker.remove();

        polygon.remove();

        for(Marker marker:vertexMarkers){
            marker.remove();
        }
        vertexMarkers.clear();

        normalIcon = null;
        highlightIcon = null;
    }

    @Override
    public double getExtent() {
        // Distance in meters from the center of the vertices' bounding box to the farthest vertex,
        // using the live marker positions.
        return GeoUtils.maxMarkerSpan(vertexMarkers);
    }

}
