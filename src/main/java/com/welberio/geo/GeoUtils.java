/*
 * Static helpers that move between meters and LatLng coordinates for map overlays. maxMarkerSpan
 * chains the others: it takes the center of the markers' bounding box and returns the largest
 * distanceMeters from that center to any marker.
 */
package com.welberio.geo;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;

public final class GeoUtils {
    public static LatLng offsetEast(LatLng p,double meterOffset){
        // 6.371009E6 is the mean Earth radius in meters
        double versine = Math.toDegrees(meterOffset/6.371009E6);
        // Converts the angular offset into longitude degrees, which shrink with cos(latitude);
        // 1000 m gives about 0.008993 degrees, and at latitude 60 (cos 0.5) that becomes about
        // 0.017986 degrees of longitude.
        double offsetLng = versine/Math.cos(Math.toRadians(p.latitude));
        return new LatLng(p.latitude,p.longitude+offsetLng);
    }

    public static double distanceMeters(LatLng a,LatLng b){
        // With a one-element array, distanceBetween fills only result[0], the distance in meters,
        // and leaves out the bearings.
        float[] result = new float[1];
        Location.distanceBetween(a.latitude,a.longitude,b.latitude,b.longitude,result);
        return result[0];
    }

    public static LatLngBounds boundsOf(List<LatLng> points){
        if(points!=null){
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for(LatLng point:points){
                builder.include(point);
            }
            return builder.build();
        } else {
            return null;
        }
    }

    public static double maxDistanceFrom(LatLng origin,List<LatLng> points){
        // Starts at 0, so a null or empty list returns 0.
        double d = 0;
        if(points!=null){
            for(LatLng point:points){
                double d2 = distanceMeters(origin,point);
                if(d<d2) d = d2;
            }
        }
        return d;
    }

    public static double maxMarkerSpan(List<Marker> markers){
        double maxDistance = 0;
        if(markers!=null){
            List<LatLng> points = new ArrayList<>(markers.size());
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for(Marker marker:markers){
                points.add(marker.getPosition());
                builder.include(marker.getPosition());
            }
            maxDistance = maxDistanceFrom(builder.build().getCenter(),points);
        }
        return maxDistance;
    }

    public static List<LatLng> circleVertices(LatLng center,double radius){
        ArrayList<LatLng> points = new ArrayList<>();
        // Headings 0, 15, ..., 345 degrees clockwise from north give 24 points, and the first
        // point is not repeated at the end.
        for(int angle=0;angle<360;angle+=15){
            points.add(SphericalUtil.computeOffset(center, radius, angle));
        }
        return points;
    }
}
