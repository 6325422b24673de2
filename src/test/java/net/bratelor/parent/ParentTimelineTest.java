package net.bratelor.parent;

import static net.bratelor.parent.ParentSession.layOut;
import static net.bratelor.parent.ParentSession.mapOf;
import static net.bratelor.parent.ParentSession.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.parent.scenes.timeline.TimelineTabsActivity;
import net.bratelor.parent.scenes.timeline.fragments.TimelineDayMapFragment;
import net.bratelor.parent.scenes.timeline.fragments.TimelinePlacesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The timeline, opened with the intent the dashboard builds when the timeline is paid: a day's
 * tracks and stays on the list and the map, and the places the child visits.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentTimelineTest {
    private static final double LAT = 48.2082;
    private static final double LNG = 16.3738;

    private final ParentSession session = new ParentSession();
    private Profile profile;
    private ActivityController<TimelineTabsActivity> screen;

    @Before
    public void setUp() throws Exception {
        session.start();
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

    private static String today(String time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "T" + time
                + new SimpleDateFormat("Z", Locale.US).format(new Date());
    }

    private static Map<String, Object> point(double lat, double lng) {
        return Map.of("type", "Point", "coordinates", List.of(lng, lat));
    }

    private TimelineTabsActivity openTimeline() {
        Intent intent = new Intent(session.app, TimelineTabsActivity.class)
                .putExtra("arg_section_number", 0)
                .putExtra("arg_profile", profile);
        screen = Robolectric.buildActivity(TimelineTabsActivity.class, intent).setup();
        ParentSession.idle();
        return screen.get();
    }

    private static <T> List<T> shapes(GoogleMap map, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object shape : map.getShapes()) {
            if (type.isInstance(shape)) {
                found.add(type.cast(shape));
            }
        }
        return found;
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

    private static boolean shows(Activity activity, View view, String text) {
        layOut(activity);
        return texts(view).stream().anyMatch(shown -> shown.contains(text));
    }

    @Test
    public void aDaysTracksAndStaysShowOnTheListAndTheMap() {
        session.backend.create(ParentSession.EMAIL, "profile/geotrack/", Map.of("profile", profile.id,
                "date", today("09:00:00"), "begin_time", today("09:00:00"), "end_time", today("10:00:00"),
                "type", 0, "location", point(LAT, LNG), "location_name", "School", "duration", 3600));
        session.backend.create(ParentSession.EMAIL, "profile/geotrack/", Map.of("profile", profile.id,
                "date", today("10:00:00"), "begin_time", today("10:00:00"), "end_time", today("10:20:00"),
                "type", 1, "duration", 1200, "track_length", 1500,
                "track", List.of(Map.of("lat", LAT, "lng", LNG), Map.of("lat", LAT + 0.01, "lng", LNG + 0.01))));
        // a track of another day stays off this day
        session.backend.create(ParentSession.EMAIL, "profile/geotrack/", Map.of("profile", profile.id,
                "date", "2001-01-01T09:00:00+0000", "type", 0, "location", point(0, 0), "location_name", "Elsewhere"));

        TimelineTabsActivity activity = openTimeline();
        TimelineDayMapFragment day = page(activity, TimelineDayMapFragment.class);
        GoogleMap map = mapOf(day);

        Polyline walk = ParentSession.await(() -> shapes(map, Polyline.class).isEmpty() ? null : shapes(map, Polyline.class).get(0), "the walk on the map");
        assertEquals(List.of(new LatLng(LAT, LNG), new LatLng(LAT + 0.01, LNG + 0.01)), walk.getPoints());
        List<Marker> stays = shapes(map, Marker.class);
        assertEquals(1, stays.size());
        assertEquals(new LatLng(LAT, LNG), stays.get(0).getPosition());

        ParentSession.await(() -> shows(activity, day.getView(), "School") && shows(activity, day.getView(), "Walking") ? true : null,
                "the stay and the walk on the day's list");
        assertTrue(texts(day.getView()).stream().noneMatch(text -> text.contains("Elsewhere")));
    }

    @Test
    public void thePlacesTheChildVisitsAreListedAndMarked() {
        session.backend.create(ParentSession.EMAIL, "profile/geotracklocation/", Map.of("profile", profile.id,
                "location", point(LAT, LNG), "location_name", "School", "type_name", "school", "counter", 3,
                "last_visited", today("09:00:00")));

        TimelineTabsActivity activity = openTimeline();
        TimelinePlacesFragment places = page(activity, TimelinePlacesFragment.class);
        GoogleMap map = mapOf(places);

        Marker school = ParentSession.await(() -> shapes(map, Marker.class).isEmpty() ? null : shapes(map, Marker.class).get(0), "the place on the map");
        assertEquals(new LatLng(LAT, LNG), school.getPosition());
        String visited = FormatUtils.formatDateWithPattern(new Date(), "MMM d, yyyy");
        ParentSession.await(() -> shows(activity, places.getView(), "School") && shows(activity, places.getView(), "3 visits")
                && shows(activity, places.getView(), visited) ? true : null, "the place and its last visit on the list");
    }
}
