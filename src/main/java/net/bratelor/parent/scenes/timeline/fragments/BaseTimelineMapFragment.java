package net.bratelor.parent.scenes.timeline.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welberio.geo.GeoUtils;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.ViewUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.timeline.views.BottomSheetBehaviorExt;

/**
 * Base Timeline Map Fragment
 */

@SuppressWarnings("squid:MaximumInheritanceDepth")
public abstract class BaseTimelineMapFragment extends BaseBindingFragment implements GoogleMap.OnMapClickListener, OnMapReadyCallback
{
    /**
     * Google map instance
     */
    protected GoogleMap map;
    /**
     * Bottom drawer
     */
    protected BottomSheetBehaviorExt<View> bottomSheet;
    /**
     * Bottom drawer view
     */
    private View drawerView;

    /**
     * Screen title
     */
    protected TextView titleView;

    /**
     * Whether fragment visible to user or not
     */
    protected boolean userVisible;

    /**
     * Constructor
     */
    public BaseTimelineMapFragment() {
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = requireActivity().findViewById(R.id.toolbar_title);

        drawerView = view.findViewById(R.id.bottom_drawer);
        bottomSheet = BottomSheetBehaviorExt.from(drawerView);
        bottomSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        final SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map_fragment);
        mapFragment.getMapAsync(this);

        resizeBottomSheet();
        bindObservers();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        clearMap();
    }

    protected abstract void bindObservers();

    /**
     * Handle map dismiss
     */
    protected abstract void onMapDismissed();

    /**
     * Checks whether the markers contains same location marker
     *
     * @param markers the markers to check
     * @param item    the item to look for
     * @return true if the item is null or found, otherwise false
     */
    protected boolean containsMarker(final List<Marker> markers, final Marker item) {
        if (item == null) {
            return true;
        }
        if (!LibraryHelper.isNullOrEmpty(markers)) {
            for (final Marker marker : markers) {
                if (marker.getPosition().equals(item.getPosition())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Move the map camera so that all given points are visible
     */
    private void fitBounds(final @NonNull List<LatLng> points) {
        final int padding = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        final CameraUpdate bounds = CameraUpdateFactory.newLatLngBounds(GeoUtils.boundsOf(points), padding);
        map.animateCamera(bounds);
    }

    /**
     * Fit camera bounds based on markers locations
     *
     * @param dataResource the locations source
     */
    protected void fitToMarkers(final List<Marker> dataResource) {
        if (!LibraryHelper.isNullOrEmpty(dataResource)) {
            final List<LatLng> points = new ArrayList<>();
            for (Marker marker : dataResource) {
                points.add(marker.getPosition());
            }
            fitBounds(points);
        }
    }

    /**
     * Fit camera bounds based on polyline locations
     *
     * @param dataResource the locations source
     */
    protected void fitToPolylines(final List<Polyline> dataResource) {
        if (!LibraryHelper.isNullOrEmpty(dataResource)) {
            final List<LatLng> points = new ArrayList<>();
            for (Polyline polyline : dataResource) {
                points.addAll(polyline.getPoints());
            }
            fitBounds(points);
        }
    }

    /**
     * clear map and start new drawing
     */
    protected void clearMap()
    {
        if(map != null) {
            map.clear();
        }
    }

    /**
     * Sets the sheet height to the screen height without the appbar and the status bar
     */
    protected void resizeBottomSheet()
    {
        final AppBarLayout appbar = getActivity().findViewById(R.id.appbar);

        /* measure appbar */
        appbar.measure(0, 0);

        final ViewGroup.LayoutParams params = drawerView.getLayoutParams();
        params.height = ViewUtils.getScreenHeight() - (appbar.getMeasuredHeight() + ViewUtils.getStatusBarHeight(getContext()));
        drawerView.setLayoutParams(params);
        bottomSheet.setHideable(true);
    }

    /**
     * Makes the screen title clickable or not
     */
    protected void setTitleClickable(boolean clickable) {
        titleView.setClickable(clickable);
        titleView.setFocusable(clickable);
    }

    /**
     * On map ready event handler
     * @param map the map
     */
    @Override
    public void onMapReady(final GoogleMap map)
    {
        this.map = map;

        /** Configure map UI settings */
        final UiSettings settings = this.map.getUiSettings();
        settings.setMapToolbarEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setCompassEnabled(true);
        settings.setZoomControlsEnabled(false);

        /** Map clicked event */
        this.map.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        onMapDismissed();
    }

    @Override
    public boolean handleKeyEvent(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                return true;
            }
            else if(bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                onMapDismissed();
                return true;
            }
        }
        return super.handleKeyEvent(keyCode, event);
    }
}
