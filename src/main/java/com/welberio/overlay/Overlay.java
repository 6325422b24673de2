/*
 * Contract for map overlays: marker handlers return whether the marker was theirs, plus center,
 * visibility, reset, identity and release.
 */
package com.welberio.overlay;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public interface Overlay {
    public boolean onMarkerClick(Marker marker);
    public boolean onMarkerDrag(Marker marker);
    LatLng getCenter();
    void reset();
    void setVisible(boolean visible);
    String getTitle();
    long getTag();
    void release();

}
