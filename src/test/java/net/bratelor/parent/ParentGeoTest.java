package net.bratelor.parent;

import static net.bratelor.parent.ParentSession.layOut;
import static net.bratelor.parent.ParentSession.mapOf;
import static net.bratelor.parent.ParentSession.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.welberio.geo.GeoUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.parent.activities.tabs.GeoTabsActivity;
import net.bratelor.parent.details.GeoDetailsFragment;
import net.bratelor.parent.details.GeoMapDetailsFragment;
import net.bratelor.parent.details.GeoRulesFragment;
import net.bratelor.parent.dialogs.PlaceNameDialog;
import net.bratelor.parent.scenes.details.DetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The parent's places: where the child has been, the child's last place on the map and "find me",
 * geo-fences drawn, moved, resized, named, listed and deleted, and the child's current location,
 * each opened with the intent the dashboard builds, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentGeoTest {
    private static final String RULES = "profile/rule/geo/";
    private static final double LAT = 48.2082;
    private static final double LNG = 16.3738;

    private final ParentSession session = new ParentSession();
    private Profile profile;
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        session.start();
        // the hint shown when a place is edited is not part of these jobs
        AppSettings.INSTANCE.setNotShowGeoHint(true);
        AppSettings.INSTANCE.setMapInfoShowed(true);
        profile = new Profile();
        profile.name = "Mia";
        profile.gender = "F";
        profile.id = session.backend.create(ParentSession.EMAIL, "profile/", Map.of("name", "Mia", "gender", "F"));
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        session.stop();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "T12:00:00"
                + new SimpleDateFormat("Z", Locale.US).format(new Date());
    }

    private static Map<String, Object> point(double lat, double lng) {
        return Map.of("type", "Point", "coordinates", List.of(lng, lat));
    }

    /** A square place about 200 m wide around the given centre, as the server keeps it. */
    private long storeRule(String name, String type, double lat, double lng) {
        double d = 0.001;
        List<List<Double>> ring = List.of(List.of(lng - d, lat - d), List.of(lng + d, lat - d),
                List.of(lng + d, lat + d), List.of(lng - d, lat + d), List.of(lng - d, lat - d));
        return session.backend.create(ParentSession.EMAIL, RULES, Map.of("profile", profile.id, "name", name,
                "type", type, "poly", Map.of("type", "MultiPolygon", "coordinates", List.of(List.of(ring)))));
    }

    private void storeGeo(String action, Long rule) {
        Map<String, Object> geo = new java.util.HashMap<>(Map.of("profile", profile.id, "date", today(),
                "action", action, "position", point(LAT, LNG), "geoAccuracy", 30));
        if (rule != null) {
            geo.put("geo", rule);
        }
        session.backend.create(ParentSession.EMAIL, "profile/log/geo/", geo);
    }

    /** The geo tabs as the dashboard's geo panel opens them. */
    private GeoTabsActivity openGeoTabs() {
        Intent intent = new Intent(session.app, GeoTabsActivity.class)
                .putExtra("arg_section_number", session.app.getResources().getInteger(R.integer.geo_id_map))
                .putExtra("arg_profile", profile);
        ActivityController<GeoTabsActivity> controller = Robolectric.buildActivity(GeoTabsActivity.class, intent).setup();
        screen = controller;
        layOut(controller.get());
        return controller.get();
    }

    /** Measures and places the screen as a 1080 x 1920 display would, so lists bind their rows. */

    private static List<Marker> markers(GoogleMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Object shape : map.getShapes()) {
            if (shape instanceof Marker) {
                markers.add((Marker) shape);
            }
        }
        return markers;
    }

    /** The markers a finger can drag: the centres of the places drawn, before one is edited. */
    private static List<Marker> placeCentres(GoogleMap map) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : markers(map)) {
            if (marker.isDraggable() && marker.isVisible()) {
                found.add(marker);
            }
        }
        return found;
    }

    /** Lets the answers of every page's loads arrive; each page asks for the places. */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            ParentSession.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ParentSession.idle();
    }

    /** The map page once the child's marker and the places are drawn. */
    private static GoogleMap drawnMap(GeoMapDetailsFragment mapPage) {
        GoogleMap map = mapOf(mapPage);
        ParentSession.await(() -> markers(map).stream()
                .filter(marker -> marker.getTitle() != null && marker.getTitle().startsWith("Last seen")).findFirst().orElse(null),
                "the child's marker");
        settle();
        return map;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static boolean shows(Activity activity, Fragment page, String text) {
        layOut(activity);
        return texts(page.getView()).stream().anyMatch(shown -> shown.contains(text));
    }

    /** Names the place in the dialog the save button opened, and saves it. */
    private static AlertDialog namePlace(Fragment mapPage, String name, int typeButton) {
        PlaceNameDialog dialog = ParentSession.await(() ->
                (PlaceNameDialog) mapPage.getChildFragmentManager().findFragmentByTag("GeoDialogFragment"), "the place name dialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertNotNull(alert);
        ((EditText) alert.findViewById(R.id.dialog_et_name)).setText(name);
        ((RadioGroup) alert.findViewById(R.id.dialog_rg_type)).check(typeButton);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ParentSession.idle();
        return alert;
    }

    private static List<LatLng> ringOf(Map<String, Object> rule) {
        List<?> ring = (List<?>) ((List<?>) ((List<?>) ((Map<?, ?>) rule.get("poly")).get("coordinates")).get(0)).get(0);
        List<LatLng> points = new ArrayList<>();
        for (Object point : ring) {
            List<?> coordinates = (List<?>) point;
            points.add(new LatLng(((Number) coordinates.get(1)).doubleValue(), ((Number) coordinates.get(0)).doubleValue()));
        }
        return points;
    }

    private static void assertCircle(List<LatLng> ring, LatLng centre, double radius) {
        assertEquals("a closed ring", ring.get(0), ring.get(ring.size() - 1));
        for (LatLng point : ring) {
            assertEquals(radius, GeoUtils.distanceMeters(centre, point), radius * 0.05);
        }
    }

    @Test
    public void historyListsWhereTheChildHasBeen() {
        long school = storeRule("School", "SCHOOL", LAT, LNG);
        storeGeo("E", school);

        GeoTabsActivity activity = openGeoTabs();
        GeoDetailsFragment history = page(activity, GeoDetailsFragment.class);

        ParentSession.await(() -> shows(activity, history, "Entered \"School\"") ? true : null, "the entry into School in the history");
    }

    @Test
    public void mapShowsTheLastPlaceAndFindMeReachesTheServer() {
        storeGeo("E", null);

        GeoTabsActivity activity = openGeoTabs();
        GeoMapDetailsFragment mapPage = page(activity, GeoMapDetailsFragment.class);
        GoogleMap map = mapOf(mapPage);

        Marker child = ParentSession.await(() -> markers(map).stream()
                .filter(marker -> marker.getTitle() != null && marker.getTitle().startsWith("Last seen")).findFirst().orElse(null),
                "the child's marker");
        assertEquals(LAT, child.getPosition().latitude, 1e-9);
        assertEquals(LNG, child.getPosition().longitude, 1e-9);

        mapPage.getView().findViewById(R.id.geo_location_fab).performClick();

        Map<String, Object> findMe = session.awaitRecords("profile/findme/", records -> !records.isEmpty()).get(0);
        assertEquals(profile.id.longValue(), ((Number) findMe.get("profile")).longValue());
    }

    @Test
    public void aPlaceDrawnOnTheMapIsNamedAndStored() {
        storeGeo("E", null);
        GeoTabsActivity activity = openGeoTabs();
        GeoMapDetailsFragment mapPage = page(activity, GeoMapDetailsFragment.class);
        GoogleMap map = drawnMap(mapPage);

        LatLng centre = new LatLng(LAT + 0.01, LNG + 0.01);
        map.click(centre);
        // the new circle's markers: its centre, then the edge that sets its size
        List<Marker> all = markers(map);
        Marker edge = all.get(all.size() - 1);
        assertEquals(centre, all.get(all.size() - 2).getPosition());
        LatLng edgeTo = new LatLng(centre.latitude, centre.longitude + 0.004);
        map.dragMarker(edge, edgeTo);

        mapPage.getView().findViewById(R.id.geo_create_fab).performClick();
        ParentSession.idle();
        namePlace(mapPage, "Park", R.id.dialog_rb_park);

        Map<String, Object> stored = session.awaitRecords(RULES, records -> !records.isEmpty()).get(0);
        assertEquals("Park", stored.get("name"));
        assertEquals("PARK", stored.get("type"));
        assertEquals(profile.id.longValue(), ((Number) stored.get("profile")).longValue());
        assertCircle(ringOf(stored), centre, GeoUtils.distanceMeters(centre, edgeTo));
    }

    @Test
    public void aStoredPlaceIsMovedAndResized() {
        storeGeo("E", null);
        long home = storeRule("Home", "HOME", LAT, LNG);
        GeoTabsActivity activity = openGeoTabs();
        GeoMapDetailsFragment mapPage = page(activity, GeoMapDetailsFragment.class);
        GoogleMap map = drawnMap(mapPage);

        // a long press on the place's centre picks it for editing
        Marker homeCentre = ParentSession.await(() -> placeCentres(map).isEmpty() ? null : placeCentres(map).get(0), "the place on the map");
        map.dragMarker(homeCentre, homeCentre.getPosition());
        List<Marker> all = markers(map);
        Marker centre = all.get(all.size() - 2);
        Marker edge = all.get(all.size() - 1);

        LatLng movedTo = new LatLng(LAT + 0.02, LNG - 0.02);
        map.dragMarker(centre, movedTo);
        LatLng edgeTo = new LatLng(movedTo.latitude + 0.003, movedTo.longitude);
        map.dragMarker(edge, edgeTo);

        mapPage.getView().findViewById(R.id.geo_create_fab).performClick();
        ParentSession.idle();
        PlaceNameDialog dialog = (PlaceNameDialog) mapPage.getChildFragmentManager().findFragmentByTag("GeoDialogFragment");
        assertEquals("Home", ((EditText) dialog.getDialog().findViewById(R.id.dialog_et_name)).getText().toString());
        namePlace(mapPage, "Home", R.id.dialog_rb_home);

        Map<String, Object> stored = session.awaitRecords(RULES, records -> records.size() == 1
                && Math.abs(ringOf(records.get(0)).get(0).latitude - LAT) > 0.01).get(0);
        assertEquals(home, ((Number) stored.get("id")).longValue());
        assertCircle(ringOf(stored), movedTo, GeoUtils.distanceMeters(movedTo, edgeTo));
    }

    @Test
    public void aNameAlreadyInUseIsRefused() {
        storeGeo("E", null);
        storeRule("Home", "HOME", LAT, LNG);
        GeoTabsActivity activity = openGeoTabs();
        GeoMapDetailsFragment mapPage = page(activity, GeoMapDetailsFragment.class);
        GoogleMap map = drawnMap(mapPage);

        map.click(new LatLng(LAT + 0.05, LNG));
        mapPage.getView().findViewById(R.id.geo_create_fab).performClick();
        ParentSession.idle();
        AlertDialog alert = namePlace(mapPage, "Home", R.id.dialog_rb_home);

        assertTrue(alert.isShowing());
        assertNotNull(((EditText) alert.findViewById(R.id.dialog_et_name)).getError());
        assertEquals(1, session.backend.records(RULES).size());
    }

    @Test
    public void placesAreListedAndOneIsDeleted() {
        storeRule("Home", "HOME", LAT, LNG);
        storeRule("School", "SCHOOL", LAT + 0.01, LNG);
        GeoTabsActivity activity = openGeoTabs();
        GeoRulesFragment list = page(activity, GeoRulesFragment.class);

        ParentSession.await(() -> shows(activity, list, "Home") && shows(activity, list, "School") ? true : null, "both places listed");
        settle();

        // the row's delete action; the server hears of it once the undo bar is gone
        list.onItemAction(0, 0);
        layOut(activity);
        assertEquals(2, session.backend.records(RULES).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        List<Map<String, Object>> left = session.awaitRecords(RULES, records -> records.size() == 1);
        assertEquals("School", left.get(0).get("name"));
    }

    @Test
    public void locationAlarmRingsOnTheChildsDeviceAndSaysSo() {
        Intent intent = new Intent(session.app, DetailsActivity.class)
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.LocationAlarm)
                .putExtra("arg_profile", profile);
        screen = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        ParentSession.idle();

        screen.get().findViewById(R.id.location_alarm_fab).performClick();

        List<Map<String, Object>> beeps = session.awaitRecords("profile/beep/", records -> !records.isEmpty());
        assertEquals(profile.id, Long.valueOf(((Number) beeps.get(0).get("profile")).longValue()));
        ParentSession.await(() -> session.app.getString(R.string.parent_location_alarm_message)
                .equals(ShadowToast.getTextOfLatestToast()) ? true : null, "the alarm's message");
    }
}
