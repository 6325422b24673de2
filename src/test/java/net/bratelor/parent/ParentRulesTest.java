package net.bratelor.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.parent.activities.tabs.RulesTabsActivity;
import net.bratelor.parent.appsmodes.RulesTabsFragment;
import net.bratelor.parent.rules.schedule.RulesScheduleFragment;
import net.bratelor.parent.rules.schedule.RulesTimeLimitFragment;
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
 * The parent sets a child's schedules and daily time limits: from the rules screen the dashboard
 * opens, through the editor it starts, to what the backend stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentRulesTest {
    private static final String SCHEDULES = "profile/schedule/";
    private static final String TIME_LIMITS = "profile/time-limit/";
    private static final long APP = 77;

    private final ParentSession session = new ParentSession();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private long games;
    private Profile profile;

    @Before
    public void setUp() throws Exception {
        session.start();
        games = session.backend.createShared("application/category/", Map.of("name", "Games", "group", "games"));
        session.backend.createShared("application/category/", Map.of("name", "Education", "group", "school"));
        Map<String, Object> chess = Map.of("id", APP, "name", "Chess", "code", "org.chess", "mode", 0);
        long id = session.backend.create(ParentSession.EMAIL, "profile/",
                Map.of("name", "Mia", "gender", "F", "os", "Android", "applications", List.of(chess)));

        profile = new Profile();
        profile.id = id;
        profile.name = "Mia";
        profile.gender = "F";
        profile.os = "Android";
        Application app = new Application();
        app.id = APP;
        app.name = "Chess";
        app.code = "org.chess";
        profile.applications = new ArrayList<>(List.of(app));
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void parentCreatesScheduleWithDaysHoursAnAppAndACategory() {
        RulesTabsActivity rules = openRules();
        // the first tap opens the menu, the second opens a new schedule
        click(rules.findViewById(R.id.rules_schedule_fab));
        click(rules.findViewById(R.id.rules_schedule_fab));
        DetailsActivity details = openDetails(rules);
        RulesScheduleFragment editor = fragment(details, RulesScheduleFragment.class);
        View view = awaitCategories(editor);

        ((EditText) view.findViewById(R.id.et_schedule_name)).setText("School hours");
        click(view.findViewById(R.id.cb_schedule_day_mon));
        click(view.findViewById(R.id.cb_schedule_day_wed));
        pickTime(editor, view.findViewById(R.id.btn_schedule_from_time), 8, 0);
        pickTime(editor, view.findViewById(R.id.btn_schedule_to_time), 14, 30);
        click(view.findViewById(R.id.cb_schedule_category_games));
        click(view.findViewById(R.id.cb_schedule_category_apps));
        pickFirstApp(editor);
        click(view.findViewById(R.id.btn_save));

        Map<String, Object> schedule = session.awaitRecords(SCHEDULES, records -> !records.isEmpty()).get(0);
        assertEquals("School hours", schedule.get("name"));
        assertEquals(profile.id.intValue(), ((Number) schedule.get("profile")).intValue());
        assertEquals(true, schedule.get("day_mon"));
        assertEquals(true, schedule.get("day_wed"));
        assertEquals(false, schedule.get("day_fri"));
        assertTrue(String.valueOf(schedule.get("begin_time")).startsWith("08:00"));
        assertTrue(String.valueOf(schedule.get("end_time")).startsWith("14:30"));
        assertEquals(List.of((int) APP), ints(schedule.get("applications")));
        assertEquals(List.of((int) games), ints(schedule.get("application_categories")));
        ParentSession.await(() -> details.isFinishing() ? true : null, "the editor to close");
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void parentEditsThenDeletesSchedule() {
        Map<String, Object> night = new HashMap<>(Map.of("profile", profile.id, "name", "Night", "is_enabled", true,
                "day_sat", true, "begin_time", "21:00:00", "end_time", "23:00:00"));
        night.put("application_categories", List.of(games));
        long id = session.backend.create(ParentSession.EMAIL, SCHEDULES, night);

        RulesTabsActivity rules = openRules();
        DetailsActivity details = openListedRule(rules);
        RulesScheduleFragment editor = fragment(details, RulesScheduleFragment.class);
        View view = awaitCategories(editor);
        EditText name = view.findViewById(R.id.et_schedule_name);
        assertEquals("Night", name.getText().toString());
        name.setText("Late night");
        click(view.findViewById(R.id.cb_schedule_day_sun));
        click(view.findViewById(R.id.btn_save));

        session.awaitRecords(SCHEDULES, records -> "Late night".equals(records.get(0).get("name")));
        Map<String, Object> edited = session.backend.records(SCHEDULES).get(0);
        assertEquals(id, ((Number) edited.get("id")).longValue());
        assertEquals(true, edited.get("day_sun"));
        assertEquals(List.of((int) games), ints(edited.get("application_categories")));

        DetailsActivity again = openListedRule(openRules());
        fragment(again, RulesScheduleFragment.class);
        assertTrue(shadowOf(again).clickMenuItem(R.id.action_delete));
        session.awaitRecords(SCHEDULES, List::isEmpty);
    }

    @Test
    public void scheduleWithoutNameIsRefusedWithTheCodesMessage() {
        RulesTabsActivity rules = openRules();
        click(rules.findViewById(R.id.rules_schedule_fab));
        click(rules.findViewById(R.id.rules_schedule_fab));
        DetailsActivity details = openDetails(rules);
        RulesScheduleFragment editor = fragment(details, RulesScheduleFragment.class);
        View view = awaitCategories(editor);
        click(view.findViewById(R.id.cb_schedule_day_mon));
        pickTime(editor, view.findViewById(R.id.btn_schedule_from_time), 8, 0);
        pickTime(editor, view.findViewById(R.id.btn_schedule_to_time), 9, 0);
        click(view.findViewById(R.id.cb_schedule_category_games));
        click(view.findViewById(R.id.btn_save));
        ParentSession.idle();

        assertEquals(details.getString(R.string.data_exception), ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        assertTrue(session.backend.records(SCHEDULES).isEmpty());
    }

    @Test
    public void parentCreatesDailyTimeLimit() {
        RulesTabsActivity rules = openRules();
        click(rules.findViewById(R.id.rules_schedule_fab));
        click(rules.findViewById(R.id.rules_time_limit_fab));
        DetailsActivity details = openDetails(rules);
        RulesTimeLimitFragment editor = fragment(details, RulesTimeLimitFragment.class);
        View view = awaitCategories(editor);

        ((EditText) view.findViewById(R.id.et_schedule_name)).setText("Games");
        click(view.findViewById(R.id.cb_schedule_day_sat));
        click(view.findViewById(R.id.cb_schedule_day_sun));
        TimePicker daily = view.findViewById(R.id.tv_time_limit_time_picker);
        daily.setHour(1);
        daily.setMinute(30);
        click(view.findViewById(R.id.cb_schedule_category_games));
        click(view.findViewById(R.id.btn_save));

        Map<String, Object> limit = session.awaitRecords(TIME_LIMITS, records -> !records.isEmpty()).get(0);
        assertEquals("Games", limit.get("name"));
        assertEquals(90 * 60, ((Number) limit.get("time_limit")).intValue());
        assertEquals(true, limit.get("day_sat"));
        assertEquals(true, limit.get("day_sun"));
        assertEquals(false, limit.get("day_mon"));
        assertEquals(List.of((int) games), ints(limit.get("application_categories")));
    }

    @Test
    public void parentEditsThenDeletesDailyTimeLimit() {
        Map<String, Object> chess = new HashMap<>(Map.of("profile", profile.id, "name", "Chess", "is_enabled", true,
                "day_mon", true, "time_limit", 3600));
        chess.put("applications", List.of(APP));
        session.backend.create(ParentSession.EMAIL, TIME_LIMITS, chess);

        RulesTabsActivity rules = openRules();
        ((androidx.viewpager.widget.ViewPager) rules.findViewById(R.id.viewpager)).setCurrentItem(1);
        DetailsActivity details = openListedRule(rules);
        RulesTimeLimitFragment editor = fragment(details, RulesTimeLimitFragment.class);
        View view = awaitCategories(editor);
        TimePicker daily = view.findViewById(R.id.tv_time_limit_time_picker);
        assertEquals(1, daily.getHour());
        daily.setHour(2);
        click(view.findViewById(R.id.btn_save));

        session.awaitRecords(TIME_LIMITS, records -> ((Number) records.get(0).get("time_limit")).intValue() == 7200);
        assertEquals(List.of((int) APP), ints(session.backend.records(TIME_LIMITS).get(0).get("applications")));

        ParentSession.await(() -> details.isFinishing() ? true : null, "the editor to close");
        RulesTabsActivity again = openRules();
        ((androidx.viewpager.widget.ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        DetailsActivity editAgain = openListedRule(again);
        fragment(editAgain, RulesTimeLimitFragment.class);
        assertTrue(shadowOf(editAgain).clickMenuItem(R.id.action_delete));
        session.awaitRecords(TIME_LIMITS, List::isEmpty);
    }

    // ---- the way in, as the dashboard and the rules screen start it ----

    /** The dashboard's schedule entry: RulesTabsActivity on its first tab with the child's profile. */
    private RulesTabsActivity openRules() {
        Intent intent = new Intent(session.app, RulesTabsActivity.class);
        intent.putExtra("arg_section_number", 0);
        intent.putExtra("arg_profile", profile);
        ActivityController<RulesTabsActivity> controller = Robolectric.buildActivity(RulesTabsActivity.class, intent).setup();
        screens.add(controller);
        ParentSession.idle();
        return controller.get();
    }

    /** The editor that the rules screen started for a result. */
    private DetailsActivity openDetails(Activity from) {
        Intent intent = ParentSession.await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            return started != null ? started.intent : null;
        }, "the editor to start");
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        screens.add(controller);
        ParentSession.idle();
        return controller.get();
    }

    /** Taps the first rule the current tab lists and opens its editor. */
    private DetailsActivity openListedRule(RulesTabsActivity rules) {
        RecyclerView list = ParentSession.await(() -> {
            for (Fragment page : rules.getSupportFragmentManager().getFragments()) {
                if (page instanceof RulesTabsFragment && page.isResumed() && page.getUserVisibleHint() && page.getView() != null) {
                    RecyclerView found = page.getView().findViewById(R.id.main_form);
                    layout(found);
                    return found.getVisibility() == View.VISIBLE && found.getChildCount() > 0 ? found : null;
                }
            }
            return null;
        }, "the listed rule");
        // the first row that is a rule, not a section's header
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!(list.getAdapter() instanceof net.bratelor.library.adapters.SectionAdapter)
                    || ((net.bratelor.library.adapters.SectionAdapter) list.getAdapter()).sectionedPositionToPosition(i) >= 0) {
                click(list.getChildAt(i));
                break;
            }
        }
        return openDetails(rules);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return ParentSession.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return type.cast(fragment);
                }
            }
            return null;
        }, type.getSimpleName());
    }

    /** The editor shows its form once the categories arrived. */
    private static View awaitCategories(Fragment editor) {
        return ParentSession.await(() -> {
            View games = editor.getView().findViewById(R.id.cb_schedule_category_games);
            return games.getVisibility() == View.VISIBLE ? editor.getView() : null;
        }, "the categories");
    }

    private static void pickTime(Fragment editor, View button, int hour, int minute) {
        click(button);
        DialogFragment dialog = ParentSession.await(() -> (DialogFragment) editor.getChildFragmentManager()
                .findFragmentByTag("TimePickerDialogFragment"), "the time picker");
        ParentSession.idle();
        TimePicker picker = dialog.getDialog().findViewById(R.id.tv_time_limit_time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ParentSession.idle();
    }

    /** Ticks the first app in the app picker and confirms. */
    private static void pickFirstApp(Fragment editor) {
        DialogFragment dialog = ParentSession.await(() -> (DialogFragment) editor.getChildFragmentManager()
                .findFragmentByTag("RulesAppsSelectionFragment"), "the app picker");
        ParentSession.idle();
        RecyclerView apps = dialog.getDialog().findViewById(R.id.main_form);
        layout(apps);
        assertNotNull(apps.getChildAt(0));
        click(apps.getChildAt(0));
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ParentSession.idle();
    }

    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ParentSession.idle();
    }

    private static List<Integer> ints(Object values) {
        List<Integer> list = new ArrayList<>();
        for (Object value : (List<?>) values) {
            list.add(((Number) value).intValue());
        }
        return list;
    }
}
