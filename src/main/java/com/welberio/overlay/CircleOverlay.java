/*
 * Editable circle on a GoogleMap, made of a Circle, a draggable center marker and a radius handle
 * marker. The handle starts hidden and sits radius meters due east of the center. The owner
 * forwards marker clicks and drags to onMarkerClick and onMarkerDrag, which move or resize only
 * the map objects. The center and radius fields keep the construction values, and reset restores
 * them. Clicking the center marker shows the handle and the highlight icon, which starts edit mode
 * until reset.
 */
package com.welberio.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.welberio.geo.GeoUtils;

import java.util.List;

public class CircleOverlay implements MeasurableOverlay{
    private final Circle circle;
    private final Marker centerMarker;
    private final Marker radiusMarker;
    /**
     * Stays -1 until setTag is called.
     */
    private long tag = -1;
    private LatLng center;
    private BitmapDescriptor normalIcon;
    private BitmapDescriptor highlightIcon;
    private double radius;

    public CircleOverlay(GoogleMap map,LatLng center,double radius,int stroke,int fill,float zIndex,BitmapDescriptor normalIcon,BitmapDescriptor highlightIcon,BitmapDescriptor dragIcon){
        LatLng dragPosition;
        this.center = center;
        this.radius = radius;

        this.normalIcon = normalIcon;
        this.highlightIcon = highlightIcon;

        centerMarker = map.addMarker(new MarkerOptions().position(center).icon(normalIcon).anchor(0.5f,0.5f).draggable(true));
        dragPosition = GeoUtils.offsetEast(center,radius);
        radiusMarker = map.addMarker(new MarkerOptions().position(dragPosition).icon(dragIcon).anchor(0.5f, 0.5f).draggable(true).visible(false));

        circle = map.addCircle(new CircleOptions().center(center).radius(radius).zIndex(zIndex).strokeColor(stroke).fillColor(fill));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The handle's visibility acts as the edit-mode flag, so a second click does not re-enter
        // editing.
        if(marker.equals(centerMarker)){
            if(!radiusMarker.isVisible()){
                startEditing();
            }
        }
        // Falls through to onMarkerDrag, so a click on either marker reports true and the circle
        // stays aligned with the center marker.
        return onMarkerDrag(marker);
    }

    @Override
    public boolean onMarkerDrag(Marker marker) {
        if(marker.equals(centerMarker)){
            circle.setCenter(marker.getPosition());
            // Keeps the handle at the current radius due east of the new center, so a later handle
            // drag starts from a consistent distance.
            radiusMarker.setPosition(GeoUtils.offsetEast(marker.getPosition(),circle.getRadius()));
            return true;
        } else if(marker.equals(radiusMarker)){
            // The handle can be dragged in any direction, and the new radius is its distance from
            // the center; a handle dropped 250 m north makes a 250 m circle.
            double distance = GeoUtils.distanceMeters(centerMarker.getPosition(),radiusMarker.getPosition());
            circle.setRadius(distance);
            return true;
        }
        return false;
    }


    public void startEditing(){
        centerMarker.setIcon(highlightIcon);
        radiusMarker.setVisible(true);
    }

    @Override
    public void reset() {
        centerMarker.setIcon(normalIcon);
        radiusMarker.setVisible(false);

        centerMarker.setPosition(center);
        radiusMarker.setPosition(GeoUtils.offsetEast(center, radius));

        circle.setCenter(center);
        circle.setRadius(radius);
    }

    public void setZIndex(float zIndex) {
        centerMarker.setZIndex(zIndex);
        radiusMarker.setZIndex(zIndex);
        circle.setZIndex(zIndex);
    }

    @Override
    public void setVisible(boolean visible) {
        centerMarker.setVisible(visible);

        circle.setVisible(visible);
        // Showing the overlay leaves the handle hidden; it reappears only through startEditing.
        if(!visible) radiusMarker.setVisible(visible);
    }

    public void setEditable(boolean editable){
        centerMarker.setDraggable(editable);
        radiusMarker.setDraggable(editable);
    }

    @Override
    public LatLng getCenter() {
        // Reports the live position, which differs from the stored center after a drag.
        return centerMarker.getPosition();
    }

    public void setTitle(String title) {
        centerMarker.setTitle(title);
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
        radiusMarker.remove();
        circle.remove();
        normalIcon = null;
        highlightIcon = null;
        center = null;
        radius = 0;
    }

    @Override
    public double getExtent() {
        // Current radius in meters, including any handle drag not yet undone by reset.
        return circle.getRadius();
    }

    public LatLngBounds getBounds(){
        // Both getBounds and getPoints use the live center and radius, not the stored ones.
        return GeoUtils.boundsOf(GeoUtils.circleVertices(centerMarker.getPosition(),circle.getRadius()));
    }

    public List<LatLng> getPoints(){return GeoUtils.circleVertices(centerMarker.getPosition(), circle.getRadius());}


}
