/*
 * Shows a profile's last known location and its geo rules as shapes on a Google map, and lets the
 * user create or edit a rule by placing and dragging an editable circle and then naming it. Rules
 * are requested in onRefresh and the location in checkNetwork, and the answers arrive as bus
 * events in onGeoRulesLoaded and onCurrentGeoLoaded. Each answer sets a flag, and showGeoData
 * draws only once the map, the location and the rules are all ready, which is the check
 * isBackIntercepted makes. Selecting a shape turns on edit mode, which hides the other shapes.
 * Saving in PlaceNameDialog calls onPlaceSaved, which posts a create or update request. The
 * location button polls for a fresh position for up to 30 seconds.
 */
package net.bratelor.parent.details;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Polygon;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileGeo;
import net.bratelor.api.parent.models.ProfileGeoRule;
import net.bratelor.api.parent.requests.IdRequest;
import net.bratelor.api.parent.requests.LoadGeoRulesRequest;
import net.bratelor.api.parent.requests.ProfileGeoRequest;
import net.bratelor.api.parent.requests.ProfileGeoRuleIdRequest;
import net.bratelor.api.parent.requests.ProfileGeoRuleRequest;
import net.bratelor.api.parent.wrappers.ProfileGeoRulesWrapper;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.ViewUtils;
import net.bratelor.library.utils.transform.BorderedCircleTransformation;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.bus.events.GeoRuleAddedEvent;
import net.bratelor.parent.bus.events.GeoRuleUpdatedEvent;
import net.bratelor.parent.dialogs.GeoHintDialog;
import net.bratelor.parent.dialogs.PlaceNameDialog;
import net.bratelor.parent.utils.helpers.MapHelper;
import net.bratelor.parent.utils.helpers.ParentHelper;

import com.welberio.overlay.CircleOverlay;
import com.welberio.overlay.MeasurableOverlay;
import com.welberio.overlay.PolygonOverlay;

/**
 * Serves as the map's click, marker-drag and ready callback and as the place-name dialog's
 * listener, so all map interaction ends up changing this one object's fields.
 */
public class GeoMapDetailsFragment extends BaseBindingFragment
        implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, OnMapReadyCallback, PlaceNameDialog.PlaceNameListener {

    /**
     * Null until onMapReady; onAddRuleClicked and onLocationClicked use it without a check, so
     * they assume the map has already arrived.
     */
    private GoogleMap googleMap;
    /**
     * Set once in onMapReady and never cleared; it is one of the three flags isBackIntercepted
     * combines.
     */
    private boolean mapReady;

    private ProgressBar locationSpinner;
    private LinearLayout selectFabLayout;
    private LinearLayout editFabLayout;

    private FloatingActionButton locationFab;

    /**
     * Set when a location is accepted or restored; onRefresh clears it so that a redraw waits for
     * a new location.
     */
    private boolean geoLoaded;
    /**
     * Set when a rule list arrives or is restored; onRefresh clears it together with geoLoaded.
     */
    private boolean rulesLoaded;
    private boolean restoredFromState;

    /**
     * Rebuilt by addProfileMarker; clearShapes only drops this reference, because
     * googleMap.clear() removes the marker from the map.
     */
    private Marker profileMarker;
    /**
     * Accuracy circle around the profile marker; hidden while edit mode is on and shown again when
     * it ends.
     */
    private CircleOverlay radiusCircle;
    /**
     * Null until the first rule list arrives, and checkNetwork sets it back to null.
     */
    private List<ProfileGeoRule> geoRules;
    /**
     * Overlays on the map: one per loaded rule plus any circle being created; edit mode hides all
     * of them except selectedShape.
     */
    private List<MeasurableOverlay> shapes = new ArrayList<>();
    /**
     * Polygon rule currently being edited through a substitute circle; when it is non-null,
     * onPlaceSaved sends an update instead of a create.
     */
    private PolygonOverlay editingPolygon;
    private ProfileGeo profileGeo;
    /**
     * The editable circle, non-null while edit mode is on; onMapClick ignores taps while it is
     * set.
     */
    private CircleOverlay selectedShape;
    private Profile profile;

    /**
     * Start of the current polling window; locationTimeout measures elapsed time from this value.
     */
    Date lastLocationRequestTime = new Date();
    /**
     * Created on the thread that constructs the fragment and used only to schedule
     * locationTimeout.
     */
    final Handler handler = new Handler();

    /**
     * Each run within 30 seconds of lastLocationRequestTime requests the location again and
     * reschedules itself 5 seconds later. For example, runs at 5, 10, 15, 20 and 25 seconds each
     * repost, and the run at about 30 seconds takes the else branch. onStop and an accepted
     * location in onCurrentGeoLoaded both cancel the pending run.
     */
    final Runnable locationTimeout = new Runnable() {
        @Override
        public void run() {
            // keep polling the current location for 30 seconds
            if (new Date().getTime() - lastLocationRequestTime.getTime() < 30000) {
                // request location
                EventBus.getInstance().post(new IdRequest(getProfile().id));
                // check location again after 5 secs in queue
                handler.postDelayed(this, 5000);
            } else {
                // Timed out: the marker gets back its default text and the spinner is hidden.
                updateMarkerTitle(getSafeString(R.string.parent_details_geo_marker_snippet));
                locationSpinner.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Creates the fragment with the given arguments.
     */
    public static GeoMapDetailsFragment newInstance(Bundle args) {

        // The arguments are read later: arg_profile in onViewCreated and getProfile, and arg_type
        // when deciding whether to start create mode.
        final GeoMapDetailsFragment fragment = new GeoMapDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.parent_fragment_geo_map_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map lives in a child fragment and onMapReady arrives asynchronously, so nothing here
        // can touch googleMap yet.
        final SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map_fragment);
        mapFragment.getMapAsync(this);

        // The spinner comes from the activity's layout, not from this fragment's view, so the
        // hosting activity has to contain it.
        locationSpinner = (ProgressBar) getActivity().findViewById(R.id.geo_location_fab_spinner);

        editFabLayout = view.findViewById(R.id.geo_fab_edit_layout);

        FloatingActionButton button = view.findViewById(R.id.geo_create_fab);
        button.setOnClickListener(v -> onCreateRuleClicked(v));

        button = view.findViewById(R.id.geo_cancel_fab);
        button.setOnClickListener(v -> onCancelClicked(v));

        selectFabLayout = view.findViewById(R.id.geo_fab_select_layout);
        locationFab = view.findViewById(R.id.geo_location_fab);
        locationFab.setOnClickListener(v -> onLocationClicked(v));

        // When the page is already visible at creation, the one-time hint is scheduled here,
        // because setUserVisibleHint may have run while locationFab was still null.
        if (getUserVisibleHint() && locationFab != null) {
            locationFab.postDelayed(() -> showMapInfoWhenAttached(), 500);
        }

        button = view.findViewById(R.id.geo_rule_fab);
        button.setOnClickListener(v -> onAddRuleClicked(v));

        if (getArguments() != null) {
            // The field stays null without arguments; getProfile then resolves the profile from
            // the arguments through ParentHelper.
            profile = (Profile) getArguments().getSerializable("arg_profile");
        }

        // when restored - close a name dialog left open and restore the loaded data
        if (savedInstanceState != null) {
            final PlaceNameDialog dialog = (PlaceNameDialog) getChildFragmentManager().findFragmentByTag("GeoDialogFragment");
            if (dialog != null) {
                dialog.dismiss();
            }

            // restore state
            profileGeo = (ProfileGeo) savedInstanceState.getSerializable("arg_profile_geo");
            // Unchecked cast: onSaveInstanceState stores the list under this key as a
            // Serializable.
            geoRules = (List<ProfileGeoRule>) savedInstanceState.getSerializable("arg_geo_rules_list");

            // Marking both loads as done lets onMapReady(GoogleMap) draw the restored data without
            // a request. restoredFromState makes the next onStart skip the reload once.
            geoLoaded = true;
            rulesLoaded = true;
            restoredFromState = true;
        }
    }

    /**
     * Collects the existing rule names for the dialog. Then it opens either the edit variant,
     * prefilled with the selected rule's type and name, or newInstanceForDomains for a circle with
     * no rule; a tag of -1 takes the second branch.
     */
    private void onCreateRuleClicked(View v) {

        final List<String> namesList = new ArrayList<>();
        if (!LibraryHelper.isNullOrEmpty(geoRules)) {
            for (ProfileGeoRule rule : geoRules) {
                namesList.add(rule.name);
            }
        }
        String type = null;
        String name = null;
        final DialogFragment dialog;
        // for edit case - check a rule for selected shape
        if (hasSelectedShape() && selectedShape.getTag() != -1L) {
            // detect a type of selected place AND name
            for (ProfileGeoRule rule : geoRules) {
                // Rule shapes are tagged with their rule id; if no rule matches, type and name
                // stay null and the dialog opens unfilled.
                if (rule.id.equals(selectedShape.getTag())) {
                    type = rule.type;
                    name = rule.name;
                    break;
                }
            }
            dialog = PlaceNameDialog.newInstance(this, namesList, type, name);
        } else {
            dialog = PlaceNameDialog.newInstanceForDomains(this, namesList);
        }

        // While the fragment is inactive the click has no visible effect.
        if (isActive()) {
            dialog.show(getChildFragmentManager(), "GeoDialogFragment");
        }
    }

    private void onCancelClicked(View v) {

        // Leaves edit mode without saving, so the edited circle is discarded.
        setEditMode(false);
    }

    /**
     * Centres the map on the last known position, asks for a new one and starts the 30-second
     * poll; with no known position it does nothing.
     */
    private void onLocationClicked(View v) {

        if (profileGeo != null && profileGeo.getPosition() != null) {
            LatLng latLng = MapHelper.toLatLng(profileGeo.getPosition());
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            // The request carries a fresh ProfileGeo that holds only the profile id.
            ProfileGeo geo = new ProfileGeo();
            geo.profile = getProfile().id;
            EventBus.getInstance().post(new ProfileGeoRequest(geo));

            // Reset before scheduling, so the poll window starts at this click and not at an
            // earlier one.
            lastLocationRequestTime = new Date();
            handler.postDelayed(locationTimeout, 5000);

            // The title stays empty while the spinner runs; a timeout or a rebuilt marker sets it
            // again.
            updateMarkerTitle(null);
            locationSpinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the map hint at most once: the AppSettings flag is set before the dialog opens, so
     * later calls skip it, and a detached fragment skips it too.
     */
    private void showMapInfoWhenAttached() {
        if (!AppSettings.INSTANCE.isMapInfoShowed() && isActive() && !isDetached()) {
            AppSettings.INSTANCE.setMapInfoShowed(true);

            ParentHelper.showInfoDialog(
                    getActivity(), locationFab, getString(R.string.parent_dialog_map_info_description)
            );
        }
    }

    /**
     * Starts a new circle at the map view's centre by treating the centre pixel as a tap.
     */
    private void onAddRuleClicked(View v) {
        final View mapView = getChildFragmentManager().findFragmentById(R.id.map_fragment).getView();

        // The centre pixel becomes coordinates; for example, a 1080 by 1920 view uses pixel (540,
        // 960).
        final LatLng latLng = googleMap.getProjection().fromScreenLocation(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
        onMapClick(latLng);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pairs with unregister in onStop, so bus responses are delivered here only between start
        // and stop.
        EventBus.getInstance().register(this);
        // don't reload if restored from saved state
        if (restoredFromState) {
            restoredFromState = false;
        } else if (profileGeo == null) {
            // A reload happens only when no location is held, so coming back to the page keeps the
            // current map.
            onRefresh();
        }
    }

    /**
     * Back pressed while a shape is selected leaves edit mode and consumes the key; otherwise the
     * base class decides.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // leave edit mode
        if (keyCode == KeyEvent.KEYCODE_BACK && hasSelectedShape()) {
            setEditMode(false);

            return true;
        }

        return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // locationFab is null before onViewCreated, so visibility that arrives that early is
        // handled in onViewCreated instead.
        if (isVisibleToUser && locationFab != null) {
            // show the map info once
            locationFab.postDelayed(() -> showMapInfoIfNeeded(), 500);
        }
    }

    private void showMapInfoIfNeeded() {
        if (!AppSettings.INSTANCE.isMapInfoShowed() && isActive()) {
            AppSettings.INSTANCE.setMapInfoShowed(true);

            ParentHelper.showInfoDialog(
                    getActivity(), locationFab, getString(R.string.parent_dialog_map_info_description)
            );
        }
    }

    /**
     * Wipes the map and both loaded flags, then requests the profile's rules; showGeoData can run
     * again only after rules and a location have both been accepted.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        clearShapes();
        geoLoaded = false;
        rulesLoaded = false;

        final Map<String, String> map = new HashMap<>();
        // The filter has one key, profile, holding the id as text; for example, id 42 becomes
        // "42".
        map.put("profile", String.valueOf(getProfile().id));
        EventBus.getInstance().post(new LoadGeoRulesRequest(map));
    }

    /**
     * Switches to the loading state, forgets the held location and rules, and requests the
     * location for this profile again.
     */
    @Override
    protected void checkNetwork() {
        super.checkNetwork();

        updateViewState(Resource.Status.LOADING);
        // With no held location, onCurrentGeoLoaded accepts the next response whatever its date.
        profileGeo = null;
        geoRules = null;

        EventBus.getInstance().post(new IdRequest(getProfile().id));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removes any pending poll so it cannot post requests or touch views after the fragment
        // stops.
        handler.removeCallbacks(locationTimeout);
        locationSpinner.setVisibility(View.GONE);

        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // onViewCreated restores both values under the same keys; the list is cast to Serializable
        // to be stored.
        outState.putSerializable("arg_profile_geo", profileGeo);
        outState.putSerializable("arg_geo_rules_list", (Serializable) geoRules);
    }

    /**
     * Prefers the field set from the arguments, with ParentHelper.resolveProfile as the fallback.
     * An empty profile still comes back after a toast, so callers go on using its id.
     */
    protected Profile getProfile() {

        final Profile profile = ParentHelper.resolveProfile(this.profile, getArguments());

        if (profile.isEmpty) {
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        }

        return profile;
    }

    /**
     * updates marker title
     */
    void updateMarkerTitle(String title) {

        // Does nothing before the first marker exists.
        if (profileMarker != null) {
            profileMarker.setTitle(title);

            // re-show the info window to refresh its title
            if (profileMarker.isInfoWindowShown()) {
                profileMarker.hideInfoWindow();
                profileMarker.showInfoWindow();
            }
        }
    }

    /**
     * adds marker
     */
    void addProfileMarker(Bitmap bitmap) {

        // Acts only when a position is known; with a null bitmap the marker keeps the map's
        // default icon.
        if (profileGeo != null && profileGeo.getPosition() != null) {
            // move map to current position
            LatLng latLng = MapHelper.toLatLng(profileGeo.getPosition());

            String lastSeen;
            if (profileGeo.getDate() != null) {
                lastSeen = FormatUtils.formatDateTime(profileGeo.getDate(), getContext());
            } else {
                lastSeen = getSafeString(R.string.no_activity);
            }
            final String title = String.format(
                    getSafeString(R.string.parent_details_geo_marker_title), lastSeen
            );

            final MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            // Anchor (0.2, 0.5) puts the location point at one fifth of the icon's width and half
            // its height.
            options.anchor(0.2f, 0.5f);
            options.title(title);
            options.snippet(null);
            if (bitmap != null) {
                options.icon(MapHelper.badgeIconFromBitmap(getActivity(), getProfile().name, bitmap));
            }
            options.zIndex(1.0f);
            // The earlier marker is removed first, so repeated loads leave a single profile
            // marker.
            if (profileMarker != null) profileMarker.remove();
            profileMarker = googleMap.addMarker(options);
            profileMarker.showInfoWindow();

            final Resources resources = getActivity().getResources();

            // The radius is the reported accuracy; zero and negative values both give 0, so for
            // example an accuracy of -1 draws a zero-radius circle.
            radiusCircle = MapHelper.geoCircleWithColors(
                    getActivity(),
                    googleMap,
                    latLng,
                    profileGeo.geoAccuracy > 0 ? profileGeo.geoAccuracy : 0,
                    resources.getColor(R.color.parent_other_text_color_light),
                    resources.getColor(R.color.parent_other_text_color_light)
            );
            // Z index 0.90 keeps the accuracy circle below the marker, which sits at 1.0.
            radiusCircle.setZIndex(0.90f);
            radiusCircle.setEditable(false);

            // Jumps to zoom 12 without animation every time the marker is rebuilt.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));

            // in create mode, start placing a new rule
            if (TextUtils.equals(getArguments().getString("arg_type"), "TYPE_CREATE")) {
                // The event carries no rule, so onGeoRuleMapCalled starts a new circle at the map
                // centre. showGeoData fires the same event when there is no position, so create
                // mode starts either way. Repeats are ignored while a shape is selected, because
                // onMapClick(LatLng) returns early.
                EventBus.getInstance().post(new GeoRuleAddedEvent(0L, null));
            }
        }
    }

    /**
     * checks whether a shape is selected
     */
    private boolean hasSelectedShape() {
        return selectedShape != null;
    }

    /**
     * toggles edit mode
     */
    private void setEditMode(boolean editing) {
        // edit mode
        if (editing) {
            // The hint opens only when the user has not turned it off and the fragment is active.
            if (!AppSettings.INSTANCE.getNotShowGeoHint() && isActive()) {
                // show hint dialog
                new GeoHintDialog().show(getChildFragmentManager(), "GeoHintFragment");
            }

            // Every shape except the selected one is hidden; a polygon that selectShape already
            // hid stays hidden.
            for (MeasurableOverlay shape : shapes) {
                if (!shape.equals(selectedShape)) {
                    shape.setVisible(false);
                }
            }

            if (radiusCircle != null) radiusCircle.setVisible(false);
            selectFabLayout.setVisibility(View.GONE);
            editFabLayout.setVisibility(View.VISIBLE);
        }
        // not edit mode
        else {
            // The selected circle is released and taken out of shapes. The remaining shapes are
            // then reset and shown, which brings back a polygon that selectShape had hidden.
            if (hasSelectedShape()) {
                selectedShape.release();
                shapes.remove(selectedShape);
            }
            selectedShape = null;
            editingPolygon = null;

            // restore shapes
            for (MeasurableOverlay shape : shapes) {
                shape.reset();
                shape.setVisible(true);
            }
            if (radiusCircle != null) {
                radiusCircle.setVisible(true);
            }
            editFabLayout.setVisibility(View.GONE);
            selectFabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * sets current selected item
     */
    private void selectShape(final MeasurableOverlay shape) {

        // A polygon is not edited itself. It is hidden, and an editable circle with the same
        // centre, extent, tag and title takes its place, while editingPolygon keeps it for
        // onPlaceSaved.
        if (shape instanceof PolygonOverlay) {
            editingPolygon = (PolygonOverlay) shape;
            shape.setVisible(false);

            selectedShape = MapHelper.geoCircle(getActivity(), googleMap, shape.getCenter(), shape.getExtent());
            selectedShape.setTag(shape.getTag());
            selectedShape.setTitle(shape.getTitle());
            selectedShape.startEditing();

            // Adding the substitute circle to shapes lets setEditMode(false) release and remove it
            // later.
            shapes.add(selectedShape);
        } else {
            selectedShape = (CircleOverlay) shape;
            selectedShape.startEditing();
        }

        setEditMode(true);
    }

    /**
     * clears map shapes
     */
    private void clearShapes() {

        // Only the list is emptied here; googleMap.clear() below removes the drawn overlays and
        // the marker.
        if (!LibraryHelper.isNullOrEmpty(shapes)) shapes.clear();

        profileMarker = null;

        if (radiusCircle != null) {
            radiusCircle.release();
            radiusCircle = null;
        }

        // Guarded because onRefresh can reach this before onMapReady has set the map.
        if (googleMap != null) googleMap.clear();
    }

    /**
     * Sets up the controls and listeners, shows the select buttons, and draws at once if both
     * responses have already been accepted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        final UiSettings settings = googleMap.getUiSettings();
        settings.setMapToolbarEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setCompassEnabled(true);
        settings.setZoomControlsEnabled(false);

        this.googleMap.setOnMarkerDragListener(this);
        this.googleMap.setOnMapClickListener(this);
        // The custom adapter builds the marker's window from its title and snippet.
        this.googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());

        selectFabLayout.setVisibility(View.VISIBLE);
        mapReady = true;

        if (isBackIntercepted()) showGeoData();
    }

    /**
     * Creates a circle from the tap out to the screen point (height / 4, width / 4), selects it
     * and centres the camera on the tap. For example, a 1080 by 1920 view gives Point(480, 270).
     * Taps are ignored while a shape is being edited.
     */
    @Override
    public void onMapClick(final LatLng latLng) {
        if (hasSelectedShape()) return;

        final View mapView = getChildFragmentManager().findFragmentById(R.id.map_fragment).getView();
        final LatLng northEast = googleMap.getProjection().fromScreenLocation(new Point(mapView.getHeight() / 4, mapView.getWidth() / 4));

        final CircleOverlay circle;
        // Equal points would leave no distance between them, so that case uses the zoom-based
        // radius instead.
        if (!latLng.equals(northEast)) {
            circle = MapHelper.geoCircleBetween(getActivity(), googleMap, latLng, northEast);
        } else {
            // fallback to a radius based on the screen width and zoom
            final DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Used when the tap lands exactly on that point. The radius is widthPixels * 10000
            // divided by the camera zoom; for example, 1080 * 10000 = 10,800,000 before the
            // division.
            circle = MapHelper.geoCircle(getActivity(), googleMap, latLng, metrics.widthPixels * 10000 / googleMap.getCameraPosition().zoom);
        }

        // Added before selectShape so the new circle is already in shapes when setEditMode hides
        // the others.
        shapes.add(circle);
        selectShape(circle);
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /**
     * With nothing selected, a drag selects the first shape that claims the marker and centres the
     * camera on the editable circle. Otherwise the drag goes straight to the selected circle.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        if (!hasSelectedShape()) {
            MeasurableOverlay shape = null;
            for (MeasurableOverlay item : shapes) {
                if (item.onMarkerClick(marker)) {
                    shape = item;
                    break;
                }
            }

            if (shape != null) {
                selectShape(shape);
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(selectedShape.getCenter()));
            }
        } else {
            selectedShape.onMarkerDrag(marker);
        }
    }

    /**
     * Cancelling the name dialog leaves edit mode and the circle unchanged.
     */
    @Override
    public void onPlaceCancelled() {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

        forwardMarkerToShapes(marker);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

        forwardMarkerToShapes(marker);
    }

    /**
     * Hands the marker to each shape in turn and stops at the first one that reports handling it.
     */
    private void forwardMarkerToShapes(Marker marker) {

        for (MeasurableOverlay shape : shapes) {
            if (shape.onMarkerDrag(marker)) {
                break;
            }
        }
    }

    /**
     * When the place is neither new nor a polygon edit, nothing is sent and edit mode stays on.
     */
    @Override
    public void onPlaceSaved(String place, String name, boolean isNew) {
        // A new place is created; an edit saves over the polygon it started from.
        if (isNew || editingPolygon != null) {
            // close the ring by repeating the first point
            final List<List<Double>> coordinates = MapHelper.toCoordinateLists(selectedShape.getPoints());
            // For example, points [A, B, C] become [A, B, C, A]; an empty point list would throw
            // at get(0).
            coordinates.add(coordinates.get(0));
            final Polygon polygon = new Polygon();
            polygon.type = "MultiPolygon";
            polygon.setRing(coordinates);

            final ProfileGeoRule geoRule = new ProfileGeoRule();
            geoRule.profile = getProfile().id;
            geoRule.name = name;
            geoRule.type = place;
            geoRule.polygon = polygon;

            if (!isNew) {
                // The update keeps the polygon's rule id, and the polygon leaves shapes so that
                // resetting shapes does not bring it back.
                geoRule.id = editingPolygon.getTag();
                // change rule
                EventBus.getInstance().post(
                        new ProfileGeoRuleIdRequest(editingPolygon.getTag(), geoRule)
                );
                shapes.remove(editingPolygon);
            } else {
                // create rule
                EventBus.getInstance().post(new ProfileGeoRuleRequest(geoRule));
            }


            // Leaving edit mode also removes the edited circle; onGeoRuleLoaded draws a circle for
            // any ProfileGeoRule that later arrives on the bus.
            setEditMode(false);
        }
    }

    /**
     * True only once the map, the location and the rule list are all ready; every call to
     * showGeoData is gated on it.
     */
    @Override
    public boolean isBackIntercepted() {

        return mapReady && geoLoaded && rulesLoaded;
    }


    /**
     * shows the loaded rules and the current location on the map
     */
    private void showGeoData() {
        // Switches to the response state and draws one circle per rule. It then either builds the
        // avatar bitmap on a background thread for the marker or reports that no location exists.
        updateViewState(Resource.Status.RESPONSE);

        // fill shapes
        if (!LibraryHelper.isNullOrEmpty(geoRules)) {
            for (ProfileGeoRule rule : geoRules) {
                shapes.add(MapHelper.geoRuleCircle(getActivity(), googleMap, rule));
            }
        }

        // add current profile marker
        if (profileGeo != null && profileGeo.getPosition() != null) {
            final MarkerBitmapTask task = new MarkerBitmapTask(getActivity());
            // The avatar path and gender are passed in this order, and createMarkerBitmap reads
            // them as args[0] and args[1].
            task.execute(getProfile().avatar, getProfile().gender);
        } else {
            ViewUtils.showMessageDialog(
                    getActivity(),
                    getSafeString(R.string.parent_no_data_geo),
                    R.style.ParentTheme_Design_Geo_Dialog
            );
            // in create mode, start placing a new rule
            if (TextUtils.equals(getArguments().getString("arg_type"), "TYPE_CREATE")) {
                EventBus.getInstance().post(new GeoRuleAddedEvent(0L, null));
            }
        }
    }

    /**
     * removes a deleted rule and its shape
     */
    @Subscribe
    public void onGeoRuleRemoveCalled(GeoRuleUpdatedEvent event) {
        // Runs only when both lists have entries; it removes every rule with the event's id but at
        // most one shape, which is released from the map first.
        if (!LibraryHelper.isNullOrEmpty(geoRules) && !LibraryHelper.isNullOrEmpty(shapes)) {
            final List<ProfileGeoRule> toRemove = new ArrayList<>();
            for (ProfileGeoRule rule : geoRules) {
                if (rule.id.longValue() == event.getRule().id) {
                    toRemove.add(rule);
                }
            }
            geoRules.removeAll(toRemove);

            final List<MeasurableOverlay> shapesToRemove = new ArrayList<>();
            for (MeasurableOverlay shape : shapes) {
                if (shape.getTag() == event.getRule().id) {
                    shape.release();
                    shapesToRemove.add(shape);

                    break;
                }
            }
            shapes.removeAll(shapesToRemove);
        }
    }

    /**
     * selects the shape of an existing rule, or starts a new one at the map center
     */
    @Subscribe
    public void onGeoRuleMapCalled(final GeoRuleAddedEvent event) {
        // Ignored until the map exists.
        if (googleMap != null) {
            // for new rule
            final ProfileGeoRule rule = event.getRule();
            // A null rule or an empty shape list starts a new circle at the view's centre, the
            // same way onAddRuleClicked does.
            if (rule == null || LibraryHelper.isNullOrEmpty(shapes)) {
                final View mapView = getChildFragmentManager().findFragmentById(R.id.map_fragment).getView();
                final LatLng latLng = googleMap.getProjection().fromScreenLocation(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
                onMapClick(latLng);
            } else {
                // remove edit panel if present
                if (hasSelectedShape()) {
                    setEditMode(false);
                }

                // update camera
                MeasurableOverlay shape = null;
                for (MeasurableOverlay item : shapes) {
                    if (rule.id.equals(item.getTag())) {
                        shape = item;
                        break;
                    }
                }

                // If no shape carries the rule's id, nothing is selected; otherwise the camera
                // fits the selected circle's bounds with no padding.
                if (shape != null) {
                    selectShape(shape);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(selectedShape.getBounds(), 0));
                }
            }
        }
    }

    /**
     * A response is accepted unless it and the held location carry equal timestamps. For example,
     * held 1000 ms and received 1000 ms is ignored and polling continues, while different times or
     * a missing date on either side redraw the map.
     */
    @Subscribe
    public void onCurrentGeoLoaded(ProfileGeo profileGeo) {
        // filters by date of last location
        if(this.profileGeo == null
                || profileGeo.getDate() == null
                || this.profileGeo.getDate() == null
                || this.profileGeo.getDate().getTime() != profileGeo.getDate().getTime()) {
            // location received
            handler.removeCallbacks(locationTimeout);
            locationSpinner.setVisibility(View.GONE);

            // clearShapes empties the map, so showGeoData redraws rules and marker from the start;
            // if the gate is still closed, the map stays empty until it opens.
            clearShapes();
            this.profileGeo = profileGeo;
            geoLoaded = true;

            if (isBackIntercepted()) showGeoData();
        }
    }

    @Subscribe
    public void onGeoRulesLoaded(ProfileGeoRulesWrapper geoRulesWrapper) {
        // Each rule list replaces the old one with a copy and clears the map; drawing still waits
        // for the map and a location.
        clearShapes();
        geoRules = new ArrayList<>(geoRulesWrapper.results);
        rulesLoaded = true;

        if (isBackIntercepted()) showGeoData();
    }

    /**
     * Adds one rule and draws it at once, without the readiness gate, so googleMap has to be set
     * already.
     */
    @Subscribe
    public void onGeoRuleLoaded(ProfileGeoRule geoRule) {
        if(geoRule == null) return;

        if (geoRules == null) {
            geoRules = new ArrayList<>(1);
        }
        geoRules.add(geoRule);
        // fill shapes
        shapes.add(MapHelper.geoRuleCircle(getActivity(), googleMap, geoRule));
    }

    /**
     * One inflated view is reused for every info window. When getInfoWindow returns null the map
     * calls getInfoContents, and because that also returns null the map's default window is shown.
     */
    private class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private final View infoView;

        MarkerInfoWindowAdapter() {
            infoView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.parent_custom_info_window, null, false);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            final String title = marker.getTitle();
            final String description = marker.getSnippet();
            // Without title and snippet no info window is shown.
            if (title == null && description == null) {
                return null;
            }
            populateInfoView(marker, infoView);

            return infoView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        /**
         * Empty text instead of null keeps the reused view from showing another marker's values;
         * the snippet row is hidden when there is no snippet.
         */
        private void populateInfoView(Marker marker, View view) {

            final String title = marker.getTitle();
            // Handle title
            final TextView titleText = view.findViewById(R.id.title);
            if (title != null) {
                titleText.setText(title);
            } else {
                titleText.setText("");
            }

            // Handle snippet
            final String snippet = marker.getSnippet();
            final TextView snippetText = view.findViewById(R.id.snippet);
            if (snippet != null) {
                snippetText.setText(snippet);
                snippetText.setVisibility(View.VISIBLE);
            } else {
                snippetText.setText("");
                snippetText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the avatar on a background thread with Picasso's blocking get(). The result, possibly
     * null, then goes to addProfileMarker on the main thread.
     */
    private class MarkerBitmapTask extends AsyncTask<String, Void, Bitmap> {

        private final Context context;

        @Override
        protected Bitmap doInBackground(String... params) {

            return createMarkerBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            showMarkerBitmap(bitmap);
        }

        MarkerBitmapTask(Context context) {
            this.context = context;
        }

        /**
         * Uses the avatar URL when there is one. Otherwise it uses the girl placeholder for gender
         * "F" and the boy placeholder for anything else, including null. Every source is resized,
         * cropped and ringed in the same way.
         */
        protected Bitmap createMarkerBitmap(String... args) {
            final String avatarPath = args[0];
            final String gender = args[1];

            Bitmap bitmap = null;

            // The ring's width and colour are read from resources and passed to each
            // BorderedCircleTransformation below.
            final int dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
            final int primaryTextColorDark = context.getResources().getColor(R.color.parent_primary_text_color_dark);
            // download avatar
            try {
                if (!TextUtils.isEmpty(avatarPath)) {
                    bitmap = Picasso.get()
                            .load(avatarPath)
                            .resizeDimen(R.dimen.parent_geo_avatar_size, R.dimen.parent_geo_avatar_size)
                            .centerCrop()
                            .transform(new BorderedCircleTransformation(primaryTextColorDark, dividerSize))
                            .get();
                } else if (TextUtils.equals(gender, "F")) {
                    bitmap = Picasso.get()
                            .load(R.drawable.parent_im_placeholder_girl)
                            .resizeDimen(R.dimen.parent_geo_avatar_size, R.dimen.parent_geo_avatar_size)
                            .centerCrop()
                            .transform(new BorderedCircleTransformation(primaryTextColorDark, dividerSize))
                            .get();
                } else {
                    bitmap = Picasso.get()
                            .load(R.drawable.parent_im_placeholder_boy)
                            .resizeDimen(R.dimen.parent_geo_avatar_size, R.dimen.parent_geo_avatar_size)
                            .centerCrop()
                            .transform(new BorderedCircleTransformation(primaryTextColorDark, dividerSize))
                            .get();
                }
            } catch (IOException e) {
                // A failed load is logged and null is returned, so the marker falls back to the
                // default icon.
                CrashLogger.logError("GeoMapDetailsFragment", "Profile marker bitmap failed", e);
            }

            return bitmap;
        }

        /**
         * adds bitmap to the map
         */
        protected void showMarkerBitmap(Bitmap bitmap) {
            // Skipped when the fragment is no longer active, since the bitmap can arrive after the
            // user has left.
            if (isActive()) {
                addProfileMarker(bitmap);
            }
        }
    }
}
