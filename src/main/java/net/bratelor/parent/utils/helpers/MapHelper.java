/*
 * Converts between the app's geo models, which store coordinates as {lng, lat} lists or separate
 * fields, and Google Maps LatLng values, and builds map decorations from them: labelled badge
 * icons, editable circle and polygon overlays, timeline markers and coloured route polylines.
 * Drawing methods feed the converters' output straight to the map; for example, trackPolyline
 * turns track positions into LatLngs with toLatLngs and hands them to drawRoute. The three badge
 * methods inflate a layout, set its image and then share createBadgeDescriptor for rendering.
 * Every member is static, and the only fields are constant colour resource ids.
 */
package net.bratelor.parent.utils.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.maps.android.ui.IconGenerator;
import com.welberio.geo.GeoUtils;
import com.welberio.overlay.CircleOverlay;
import com.welberio.overlay.PolygonOverlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.bratelor.api.parent.models.GeoPosition;
import net.bratelor.api.parent.models.GeoTrackPosition;
import net.bratelor.api.parent.models.ProfileGeoRule;
import net.bratelor.api.parent.models.ProfileGeoTrack;
import net.bratelor.api.parent.models.ProfileGeoTrackLocation;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.ViewUtils;
import net.bratelor.parent.R;

/**
 * maps helper
 */ 
public final class MapHelper 
{

    /**
     * A colour resource id, not a colour int; it must be resolved with getColor before drawing, as
     * trackPolyline does. It colours walking tracks.
     */
    public static final int internetColor = R.color.parent_bg_dashboard_internet_dark;

    /**
     * Resource id for the colour of driving tracks.
     */
    public static final int geoColor = R.color.parent_bg_dashboard_geo_dark;

    /**
     * Resource id for the default track colour, kept for any track type that is neither walking
     * nor driving.
     */
    public static final int otherColor = R.color.parent_bg_dashboard_other;

    /**
     * random color pair: opaque and translucent variant of the same color
     */
    public static int[] randomColorPair() {
        // A new unseeded Random is made on each call, so each call gives an independent colour;
        // the same RGB values are used for both entries of the pair.
        Random rnd = new Random();
        int red = rnd.nextInt(256);
        int green = rnd.nextInt(256);
        int blue = rnd.nextInt(256);

        // Index 0 has full alpha (255), and index 1 has alpha 102, which is 40% of 255, so it
        // shows the same hue as a translucent tint.
        return new int[] {
            Color.argb(255, red, green, blue),
            Color.argb(102, red, green, blue)
        };
    }

    /**
     * convert to latlng
     */
    public static LatLng toLatLng(GeoTrackPosition position) 
    {
        // The separate lng and lat fields are packed in {lng, lat} order so that the list
        // overload's index swap gives the right LatLng.
        return toLatLng(Arrays.asList(position.lng, position.lat));
    }

    /**
     * convert to latlng
     */
    public static LatLng toLatLng(GeoPosition position)
    {
        // The model's coordinates list must already be in {lng, lat} order.
        return toLatLng(position.coordinates);
    }

    /**
     * coordinates to latlng
     *
     * @param coordinates {lng, lat}
     */
    public static LatLng toLatLng(List<Double> coordinates)
    {
        // A null or empty list returns null. A list with one element passes this check but then
        // throws IndexOutOfBoundsException in get(1).
        if(!LibraryHelper.isNullOrEmpty(coordinates))
        {
            // Example: [13.4, 52.5] gives LatLng(lat 52.5, lng 13.4), because index 1 is the
            // latitude and index 0 is the longitude.
            return new LatLng(coordinates.get(1), coordinates.get(0));
        }
        return null;
    }

    /**
     * latlng to coordinates {lng, lat}
     */
    public static List<Double> toCoordinates(LatLng latLng)
    {
        // This is the inverse of toLatLng(List): LatLng(52.5, 13.4) becomes [13.4, 52.5]. A null
        // input returns null instead of a list.
        if(latLng != null)
        {
            List<Double> coordinates = new ArrayList<>(2);
            coordinates.add(latLng.longitude);
            coordinates.add(latLng.latitude);

            return coordinates;
        }
        return null;
    }

    /**
     * convert to latlng
     */
    public static List<LatLng> toLatLngs(List<GeoTrackPosition> positions) 
    {
        List<LatLng> latLngObjects;
        // Null or empty input gives a new empty list rather than null, so callers can iterate the
        // result without checking it.
        if(!LibraryHelper.isNullOrEmpty(positions)) 
        {
            latLngObjects = new ArrayList<>(positions.size());

            for(GeoTrackPosition p : positions) 
            {
                // One LatLng is added per position, in input order, so indices match between input
                // and output.
                latLngObjects.add(toLatLng(p));
            }
        }
        else 
        {
            latLngObjects = new ArrayList<>();
        }

        return latLngObjects;
    }

    public static List<LatLng> coordinatesToLatLngs(List<List<Double>> coordinatesList)
    {

        List<LatLng> latLngObjects;
        if(!LibraryHelper.isNullOrEmpty(coordinatesList))
        {
            latLngObjects = new ArrayList<>(coordinatesList.size());

            for(List<Double> coordinates : coordinatesList)
            {
                // An empty inner list becomes a null element, so the result keeps the input's size
                // but may contain nulls.
                latLngObjects.add(toLatLng(coordinates));
            }
        }
        else
        {
            latLngObjects = new ArrayList<>();
        }

        return latLngObjects;
    }

    public static List<List<Double>> toCoordinateLists(List<LatLng> latLngs)
    {
        List<List<Double>> coordinateObjects;
        if(!LibraryHelper.isNullOrEmpty(latLngs))
        {
            coordinateObjects = new ArrayList<>(latLngs.size());

            for(LatLng latLng : latLngs)
            {
                // A null LatLng becomes a null entry rather than being skipped.
                coordinateObjects.add(toCoordinates(latLng));
            }
        }
        else
        {
            coordinateObjects = new ArrayList<>();
        }

        return coordinateObjects;
    }

    /**
     * The same as badgeIconFromResource except that it inflates the zone badge layout instead of
     * the plain badge layout.
     */
    public static BitmapDescriptor zoneBadgeIconFromResource(Context context, String text,
                                                                                int iconResource)
    {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.parent_view_map_zone_badge, null, false);

        // The layout must contain a view with id amu_image; if it does not, findViewById returns
        // null and the next line throws.
        ImageView zoneMarkerImage = (ImageView) contentView.findViewById(R.id.amu_image);

        zoneMarkerImage.setImageResource(iconResource);

        return createBadgeDescriptor(context, text, contentView);
    }
    /**
     * creates badge icon for location from an image resource
     */
    public static BitmapDescriptor badgeIconFromResource(Context context, String text,
                                                                             int iconResource)
    {
        View contentView = LayoutInflater.from(context).inflate(R.layout.parent_view_map_badge, null, false);

        ImageView zoneMarkerImage = (ImageView) contentView.findViewById(R.id.amu_image);

        zoneMarkerImage.setImageResource(iconResource);

        return createBadgeDescriptor(context, text, contentView);
    }

    /**
     * creates badge icon for location from a bitmap
     */
    public static BitmapDescriptor badgeIconFromBitmap(Context context, String text,
                                                                            Bitmap bitmap)
    {
        View contentView = LayoutInflater.from(context).inflate(R.layout.parent_view_map_badge, null, false);

        ImageView zoneMarkerImage = (ImageView) contentView.findViewById(R.id.amu_image);

        zoneMarkerImage.setImageBitmap(bitmap);

        return createBadgeDescriptor(context, text, contentView);
    }

    /**
     * creates BitmapDescriptor with icon with background and label
     */
    private static BitmapDescriptor createBadgeDescriptor(Context context,
                                                                              String label, View contentView)
    {
        // A fresh generator is built per icon. Background, content view and text style must be set
        // before makeIcon, which renders them into one bitmap and writes the label into the
        // content view's amu_text view if the layout has one.
        IconGenerator mIconGenerator = new IconGenerator(context);

        mIconGenerator.setBackground(ContextCompat.getDrawable(context, R.drawable.parent_bg_badge));

        mIconGenerator.setContentView(contentView);

        mIconGenerator.setTextAppearance(R.style.ParentTheme_Design_TextView_Dark);

        Bitmap icon = mIconGenerator.makeIcon(label);

        return BitmapDescriptorFactory.fromBitmap(icon);
    }

    /**
     * draw geo rule polygon
     */
    public static PolygonOverlay geoRuleCircle(final Context context, GoogleMap map,
                                               final ProfileGeoRule geoRule)
    {
        // Both handle bitmaps use the geo colour and differ only in size, which comes from two
        // different dimensions.
        Resources resources = context.getResources();
        Bitmap geoCenterMarkerBitmap = ViewUtils.createCircleBitmap(
             resources.getDimensionPixelSize(R.dimen.parent_geo_edit_center_icon_size), 0,
                resources.getColor(R.color.parent_bg_dashboard_geo_dark));
        Bitmap geoCircleMarkerBitmap = ViewUtils.createCircleBitmap(
             resources.getDimensionPixelSize(R.dimen.parent_geo_edit_radius_icon_size), 0,
                resources.getColor(R.color.parent_bg_dashboard_geo_dark));

        // create icons
        BitmapDescriptor labelIcon = zoneBadgeIconFromResource(context, geoRule.name,
                ResourceMappers.getGeoGlyphIcon(context, geoRule.type));

        BitmapDescriptor centerMarkerIcon = BitmapDescriptorFactory.fromBitmap(geoCenterMarkerBitmap);
        BitmapDescriptor radiusMarkerIcon = BitmapDescriptorFactory.fromBitmap(geoCircleMarkerBitmap);

        // generate colors
        int[] colors = randomColorPair();

        // geoRule.polygon must be non-null. Its ring is in {lng, lat} order and is converted point
        // by point; an empty point becomes a null vertex.
        PolygonOverlay polygonOverlay = new PolygonOverlay(map, coordinatesToLatLngs(geoRule.polygon.getRing()),
                colors[0], colors[1], resources.getDimension(R.dimen.parent_geo_edit_stroke_width),
                labelIcon, centerMarkerIcon, radiusMarkerIcon);

        // The rule id is stored as the overlay's tag so that callers can map an overlay back to
        // its rule. A null id throws NullPointerException here.
        polygonOverlay.setTag(geoRule.id.longValue());
        polygonOverlay.setAnchor(0.8f, .5f);

        return polygonOverlay;
    }

    /**
     * draw radius circle
     */
    public static CircleOverlay geoCircle(Context context, GoogleMap map, LatLng position,
                                          double radius)
    {
        Resources resources = context.getResources();
        // The fill uses the geo colour and the stroke uses the blue text colour; geoCircleBetween
        // uses the same pair.
        int fillColor = resources.getColor(R.color.parent_bg_dashboard_geo_dark);
        int strokeColor = resources.getColor(R.color.parent_blue_text_color_light);

        return geoCircleWithColors(context, map, position, radius, fillColor, strokeColor);
    }

    /**
     * draw radius circle with radius being the distance between both positions
     */
    public static CircleOverlay geoCircleBetween(final Context context, GoogleMap map, LatLng position,
                                                 LatLng position2)
    {
        final Resources resources = context.getResources();
        int fillColor = resources.getColor(R.color.parent_bg_dashboard_geo_dark);
        int strokeColor = resources.getColor(R.color.parent_blue_text_color_light);

        // The radius is the distance in metres from the centre to the second point, while the
        // first point stays the centre. For example, a second point 500 m away gives a circle of
        // radius 500.
        final double radius = GeoUtils.distanceMeters(position, position2);

        return geoCircleWithColors(context, map, position, radius, fillColor, strokeColor);
    }

    public static CircleOverlay geoCircleWithColors(final Context context, GoogleMap map,
                                                               LatLng position, final double radius,
                                                               int fillColor, int strokeColor)
    {
        final Resources resources = context.getResources();
        Bitmap geoCenterMarkerBitmap = ViewUtils.createCircleBitmap(
             resources.getDimensionPixelSize(R.dimen.parent_geo_edit_center_icon_size),  0, fillColor);
        // Unlike the centre bitmap, which passes 0 as the second argument, the radius handle
        // passes its icon size for both of the first two arguments.
        Bitmap geoCircleMarkerBitmap = ViewUtils.createCircleBitmap(
             resources.getDimensionPixelSize(R.dimen.parent_geo_edit_radius_icon_size),
                 resources.getDimensionPixelSize(R.dimen.parent_geo_edit_radius_icon_size), fillColor);

        // The label icon is always the default home glyph, whatever the caller passes.
        BitmapDescriptor labelIcon = BitmapDescriptorFactory.fromResource(R.drawable.parent_ic_geo_glyph_home_default);
        BitmapDescriptor centerMarkerIcon = BitmapDescriptorFactory.fromBitmap(geoCenterMarkerBitmap);
        BitmapDescriptor radiusMarkerIcon = BitmapDescriptorFactory.fromBitmap(geoCircleMarkerBitmap);

        // The colours are passed as stroke then fill here, whereas geoRuleCircle passes the opaque
        // colour first and the translucent one second.
        CircleOverlay circleOverlay = new CircleOverlay(map, position, radius,
                strokeColor, fillColor, resources.getDimension(R.dimen.parent_geo_edit_stroke_width),
                labelIcon, centerMarkerIcon, radiusMarkerIcon);

        return circleOverlay;
    }

    /**
     * creates timeline marker icon with text
     */
    public static Marker timelineMarker(final Context context, GoogleMap map, LatLng position,
                                                  String text)
    {
        // A null text is replaced with the localised no-activity string, so every timeline badge
        // has a label.
        if(text ==  null)
        {
            text = context.getResources().getString(R.string.no_activity);
        }
        // An anchor of (0, 0) puts the icon's top-left corner on the position. A zIndex of 1 draws
        // the marker above markers left at the default zIndex of 0.
        final Marker marker = map.addMarker(new MarkerOptions()
                .position(position)
                .anchor(0.0F, 0.0F)
                .icon(badgeIconFromResource(context, text, R.drawable.parent_ic_timeline_marker))
                .zIndex(1.0F));

        return marker;
    }

    /**
     * creates timeline marker for track
     */
    public static Marker trackStartMarker(final Context context, GoogleMap map,
                                                    ProfileGeoTrack track)
    {
        // If the track has no location, no marker is added and the method returns null, so callers
        // must check for null.
        if(track.location != null)
            return timelineMarker(context, map, MapHelper.toLatLng(track.location), track.locationName);

        return null;
    }

    /**
     * creates timeline marker for activity location
     */
    public static Marker locationMarker(final Context context, GoogleMap map,
                                                  ProfileGeoTrackLocation item)
    {
        // Same rule as trackStartMarker: no location means no marker and a null result.
        if(item.location != null)
            return timelineMarker(context, map, MapHelper.toLatLng(item.location), item.locationName);

        return null;
    }

    /**
     * draws route through points
     */
    public static Polyline drawRoute(final Context context, GoogleMap map,
                                        List<LatLng> points, int color)
    {
        // Polyline width is in screen pixels, so the route has the same thickness at every zoom
        // level.
        final float width = 14;

        // The value named alpha is passed to jointType below, not used as transparency.
        final int alpha = 2;

        // Round caps are applied at both ends of the polyline. An empty points list still adds a
        // polyline, but it has no visible segments.
        return map.addPolyline (new PolylineOptions ()
                .addAll (points)
                .width (width)
                .color (color)
                .jointType (alpha)
                .startCap (new RoundCap ())
                .endCap (new RoundCap ()));
    }

    /**
     * draw route for track
     */
    public static Polyline trackPolyline(final Context context, GoogleMap map,
                                            ProfileGeoTrack track)
    {
        // This holds a resource id until the last line resolves it with getColor.
        int color = otherColor;

        // Switching on a null trackType throws NullPointerException. Any type other than
        // walking or driving keeps otherColor.
        switch(track.trackType)
        {
            case TYPE_WALKING:
                color = internetColor;
                break;
            case TYPE_DRIVING:
                color = geoColor;
                break;
        }

        // A null or empty track list becomes an empty point list, so the polyline is still added
        // but draws nothing.
        return drawRoute(context, map, toLatLngs(track.track), context.getResources().getColor(color));
    }

}
