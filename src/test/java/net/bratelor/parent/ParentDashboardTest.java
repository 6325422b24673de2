package net.bratelor.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.lagoon2.ChildSession;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.parent.activities.dashboard.DashboardActivity;
import net.bratelor.parent.database.DatabaseHelper;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.database.model.Profile2;
import net.bratelor.parent.items.RuleTypeParser;
import net.bratelor.parent.items.MoreItem;
import net.bratelor.parent.scenes.details.AppsListDetailsActivity;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.scenes.details.GalleryDetailsActivity;
import net.bratelor.parent.scenes.misc.MiscActivity;
import net.bratelor.parent.scenes.misc.fragments.SubscriptionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The parent's dashboard, started as the fast log-in and the launcher start it, acting through its
 * views against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentDashboardTest {
    private static final Map<String, Object> FULL_PLAN = Map.of("is_internet_enabled", true, "is_geo_enabled", true,
            "is_communication_enabled", true, "is_application_enabled", true, "is_social_enabled", true);

    private static final long CHESS = 55;

    private final ParentSession session = new ParentSession();
    private ActivityController<DashboardActivity> screen;
    private long mia;

    @Before
    public void setUp() throws Exception {
        session.start();
        // The device clock reads the host's time, so logs stamped now are today's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        mia = session.backend.create(ParentSession.EMAIL, "profile/", child("Mia"));
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    private static Map<String, Object> child(String name) {
        return Map.of("name", name, "gender", "F", "os", "ANDROID", "state", 0, "applications",
                List.of(Map.of("id", CHESS, "name", "Chess", "code", "org.example.chess", "categories", List.of(7))));
    }

    private Map<String, Object> logOfMia(Object... pairs) {
        Map<String, Object> record = new HashMap<>();
        record.put("profile", mia);
        record.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }

    /** A visit of Mia's to a site of one category, as the child's device logs it. */
    private Map<String, Object> siteOfMia(String action, long id, String url, long category, String name) {
        return logOfMia("count", 1, "action", action,
                "domain_object", Map.of("id", id, "url", url, "categories_object", List.of(Map.of("id", category, "name", name))));
    }

    /** The intent LoginFastNavigator.openDashboard builds (the launcher's has no log-in flag). */
    private DashboardActivity open(boolean isLogin) {
        Intent intent = new Intent(session.app, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (isLogin) {
            intent.putExtra("arg_is_login", true);
        }
        screen = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        ParentSession.idle();
        return screen.get();
    }

    private <T extends View> T view(int id) {
        return screen.get().findViewById(id);
    }

    private String text(int id) {
        TextView view = view(id);
        return view == null ? null : view.getText().toString();
    }

    /** The dashboard of the named child, drawn once every answer arrived. */
    private void awaitDashboardOf(String name) {
        ParentSession.await(() -> name.equals(text(R.id.dashboard_profile_name))
                && view(R.id.dashboard_profile_status_play_text) != null
                && !text(R.id.dashboard_profile_status_play_text).isEmpty() ? true : null, "the dashboard of " + name);
    }

    private void click(int id) {
        view(id).performClick();
        ParentSession.idle();
    }

    /** The item of the menu the drawer on the right shows. */
    private void chooseInMenu(int item) {
        ListView menu = view(R.id.navigation_list);
        @SuppressWarnings("unchecked") int position = ((android.widget.ArrayAdapter<Object>) menu.getAdapter()).getPosition(session.app.getString(item));
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        ParentSession.idle();
    }

    private Intent awaitStarted() {
        return ParentSession.await(() -> shadowOf(screen.get()).getNextStartedActivity(), "a started screen");
    }

    private Integer stateOfMia() {
        for (Map<String, Object> record : session.backend.records("profile/")) {
            if (((Number) record.get("id")).longValue() == mia) {
                return ((Number) record.get("state")).intValue();
            }
        }
        return null;
    }

    @Test
    public void fullPlanShowsTheChildsDayAndPausesAndResumesTheChild() {
        session.backend.updateAccount(ParentSession.EMAIL, FULL_PLAN);
        session.backend.create(ParentSession.EMAIL, "profile/log/call/",
                logOfMia("msisdn", "+15550100199", "name", "Grandma", "direction", "I", "count", 2, "duration", 60));
        session.backend.create(ParentSession.EMAIL, "profile/log/url/", logOfMia("count", 3, "action", "P",
                "domain_object", Map.of("id", 90, "url", "play.example", "categories_object", List.of(Map.of("id", 7, "name", "Games")))));
        long school = session.backend.create(ParentSession.EMAIL, "profile/rule/geo/", Map.of("profile", mia, "name", "School"));
        session.backend.create(ParentSession.EMAIL, "profile/log/geo/", logOfMia("action", "E", "geo", school));
        int whatsapp = session.app.getResources().getInteger(R.integer.chat_id_whatsapp);
        session.backend.create(ParentSession.EMAIL, "profile/log/social/chat/",
                logOfMia("domain", whatsapp, "partner", "Leo", "text", "See you", "direction", "I"));
        open(true);
        awaitDashboardOf("Mia");

        assertEquals("3", text(R.id.dashboard_internet_actions));
        assertEquals("Games", ((MoreItem) ((ListView) view(R.id.dashboard_internet_list)).getItemAtPosition(0)).getName());
        assertEquals("1", text(R.id.dashboard_geo_actions));
        assertTrue(((MoreItem) ((ListView) view(R.id.dashboard_geo_list)).getItemAtPosition(0)).getDescription().toString().contains("School"));
        ListView geos = view(R.id.dashboard_geo_list);
        ImageView entered = geos.getAdapter().getView(0, null, geos).findViewById(R.id.dashboard_more_screenshot);
        assertEquals(R.drawable.parent_ic_geo_in, shadowOf(entered.getDrawable()).getCreatedFromResId());
        assertEquals("1", text(R.id.dashboard_chat_actions));
        assertEquals("Leo", ((MoreItem) ((ListView) view(R.id.dashboard_chat_list)).getItemAtPosition(0)).getDescription());

        assertEquals(View.VISIBLE, view(R.id.dashboard_status_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.dashboard_inactive_layout).getVisibility());
        assertEquals("2/0", text(R.id.dashboard_calls_actions));
        assertEquals(session.app.getString(R.string.parent_dashboard_action_pause), text(R.id.dashboard_profile_status_pause_text));

        click(R.id.dashboard_profile_status_pause);
        ParentSession.await(() -> Integer.valueOf(1).equals(stateOfMia()) ? true : null, "Mia paused on the server");
        ParentSession.await(() -> session.app.getString(R.string.parent_dashboard_action_paused)
                .equals(text(R.id.dashboard_profile_status_pause_text)) ? true : null, "the paused state shown");

        click(R.id.dashboard_profile_status_pause);
        ParentSession.await(() -> Integer.valueOf(0).equals(stateOfMia()) ? true : null, "Mia back on her schedules");
        ParentSession.await(() -> session.app.getString(R.string.parent_dashboard_action_pause)
                .equals(text(R.id.dashboard_profile_status_pause_text)) ? true : null, "the schedules state shown");

        click(R.id.dashboard_profile_status_play);
        ParentSession.await(() -> Integer.valueOf(2).equals(stateOfMia()) ? true : null, "Mia playing");
    }

    @Test
    public void aBlockedSiteTakesTheCautionColourThatItsReusedRowDrops() {
        session.backend.updateAccount(ParentSession.EMAIL, FULL_PLAN);
        session.backend.create(ParentSession.EMAIL, "profile/log/url/", siteOfMia("B", 90, "play.example", 7, "Games"));
        session.backend.create(ParentSession.EMAIL, "profile/log/url/", siteOfMia("P", 91, "news.example", 8, "News"));
        open(true);
        awaitDashboardOf("Mia");

        ListView internet = view(R.id.dashboard_internet_list);
        int games = "Games".equals(((MoreItem) internet.getItemAtPosition(0)).getName()) ? 0 : 1;
        int caution = session.app.getColor(R.color.parent_bg_dashboard_caution);
        View row = internet.getAdapter().getView(games, null, internet);
        assertEquals(caution, ((TextView) row.findViewById(R.id.dashboard_more_title)).getCurrentTextColor());
        row = internet.getAdapter().getView(1 - games, row, internet);
        assertEquals(session.app.getColor(R.color.parent_primary_text_color_dark),
                ((TextView) row.findViewById(R.id.dashboard_more_title)).getCurrentTextColor());
    }

    /** The number on a child's row in the profiles drawer, or null when the row shows none. */
    private String badgeOf(int position) {
        ListView profiles = view(R.id.profiles_list);
        TextView badge = profiles.getAdapter().getView(position, null, profiles).findViewById(R.id.tv_profile_notifications);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void viewingAChildsDashboardClearsOnlyThatChildsBadge() {
        long leo = session.backend.create(ParentSession.EMAIL, "profile/", child("Leo"));
        Map<String, Object> blocked = siteOfMia("B", 90, "play.example", 7, "Games");
        session.backend.create(ParentSession.EMAIL, "profile/log/url/", blocked);
        blocked.put("profile", leo);
        session.backend.create(ParentSession.EMAIL, "profile/log/url/", blocked);
        open(true);
        awaitDashboardOf("Mia");
        ParentSession.await(() -> "1".equals(badgeOf(0)) && "1".equals(badgeOf(1)) ? true : null, "both children's badges");

        // the parent taps Mia's card, then taps it again
        click(R.id.dashboard_profile);
        click(R.id.dashboard_profile);

        assertNull(badgeOf(0));
        assertEquals("1", badgeOf(1));
    }

    @Test
    public void accountWithoutAPlanOffersTheUpgradeInsteadOfTheControls() {
        open(true);
        awaitDashboardOf("Mia");

        assertEquals(View.INVISIBLE, view(R.id.dashboard_status_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.dashboard_inactive_layout).getVisibility());
        assertFalse(view(R.id.dashboard_internet_rules_button).isEnabled());

        click(R.id.dashboard_inactive_button);
        Intent next = awaitStarted();
        assertEquals(MiscActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SubscriptionFragment.ContentType.Dashboard, next.getSerializableExtra("arg_type"));
    }

    @Test
    public void profilesDrawerSwitchesToAnotherChild() {
        session.backend.create(ParentSession.EMAIL, "profile/", child("Noah"));
        open(true);
        awaitDashboardOf("Mia");

        ListView profiles = view(R.id.profiles_list);
        int noah = "Noah".equals(((net.bratelor.api.parent.models.Profile) profiles.getAdapter().getItem(0)).name) ? 0 : 1;
        profiles.performItemClick(profiles.getAdapter().getView(noah, null, profiles), noah, noah);
        ParentSession.idle();

        awaitDashboardOf("Noah");
    }

    @Test
    public void callsPanelOpensTheCallDetailsOfTheChild() {
        session.backend.updateAccount(ParentSession.EMAIL, FULL_PLAN);
        open(true);
        awaitDashboardOf("Mia");

        click(R.id.dashboard_calls);
        click(R.id.dashboard_calls_button);

        Intent next = awaitStarted();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DetailsActivity.DetailsSection.Calls, next.getSerializableExtra("arg_section_number"));
        assertEquals(Long.valueOf(mia), ((net.bratelor.api.parent.models.Profile) next.getSerializableExtra("arg_profile")).id);
    }

    @Test
    public void galleryOpensOnlyWhenThePlanPaysForItAndShowsEachChildsPictures() {
        long ben = session.backend.create(ParentSession.EMAIL, "profile/", child("Ben"));
        String today = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
        session.backend.create(ParentSession.EMAIL, "profile/gallery/", Map.of("profile", mia, "date", today, "type", 0));
        for (int i = 0; i < 2; i++) {
            session.backend.create(ParentSession.EMAIL, "profile/gallery/", Map.of("profile", ben, "date", today, "type", 0));
        }
        open(true);
        awaitDashboardOf("Mia");
        click(R.id.dashboard_profile_gallery_action);
        Intent unpaid = awaitStarted();
        assertEquals(MiscActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(SubscriptionFragment.ContentType.Gallery, unpaid.getSerializableExtra("arg_type"));
        assertFalse(AppSettings.INSTANCE.isPaidGallery());
        screen.pause().stop().destroy();

        session.backend.updateAccount(ParentSession.EMAIL, Map.of("is_gallery_enabled", true, "is_geotrack_enabled", true));
        open(true);
        awaitDashboardOf("Mia");
        ParentSession.await(() -> AppSettings.INSTANCE.isPaidGallery() ? true : null, "the paid gallery");
        assertTrue(AppSettings.INSTANCE.isPaidTimeline());
        click(R.id.dashboard_profile_gallery_action);
        Intent paid = awaitStarted();
        assertEquals(GalleryDetailsActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(2, ((List<?>) paid.getSerializableExtra("arg_profiles_list")).size());

        // Mia's picture under today's heading, then Ben's two
        ActivityController<GalleryDetailsActivity> gallery = Robolectric.buildActivity(GalleryDetailsActivity.class, paid).setup();
        RecyclerView pictures = ParentSession.findList(gallery.get().findViewById(R.id.container));
        ParentSession.await(() -> pictures.getAdapter().getItemCount() == 2 ? true : null, "Mia's picture");
        ((Spinner) gallery.get().findViewById(R.id.toolbar_spinner)).setSelection(1);
        ParentSession.await(() -> pictures.getAdapter().getItemCount() == 3 ? true : null, "Ben's pictures");
        gallery.pause().stop().destroy();
    }

    @Test
    public void theAppsListShowsEachChildsAppsByCategory() {
        long games = session.backend.createShared("application/category/",
                Map.of("name", "Games", "group", session.app.getString(R.string.category_group_games)));
        session.backend.create(ParentSession.EMAIL, "profile/", Map.of("name", "Ben", "os", "ANDROID", "applications",
                List.of(Map.of("id", 56, "name", "Paint", "code", "org.example.paint", "categories", List.of(games)))));
        open(true);
        awaitDashboardOf("Mia");

        chooseInMenu(R.string.parent_navigation_item_apps_list);
        ActivityController<AppsListDetailsActivity> apps = Robolectric.buildActivity(AppsListDetailsActivity.class, awaitStarted()).setup();
        ParentSession.awaitListText(apps.get(), "Chess");
        ((Spinner) apps.get().findViewById(R.id.toolbar_spinner)).setSelection(1);
        String shown = ParentSession.awaitListText(apps.get(), "Paint");
        assertTrue(shown, shown.contains(session.app.getString(R.string.parent_apps_title_games)));
        apps.pause().stop().destroy();
    }

    @Test
    public void pinLockAsksForThePinAndLetsTheRightOneIn() {
        AppSettings.INSTANCE.setPin(session.app, "2580");
        AppSettings.INSTANCE.setSecurePassed(false);
        open(false);

        DialogFragment lock = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("PinLockDialog");
        assertNotNull(lock);
        EditText pin = lock.getDialog().findViewById(R.id.et_pin);
        pin.setText("1111");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(AppSettings.INSTANCE.isSecurePassed());
        assertTrue(lock.isAdded());

        pin.setText("2580");
        for (int i = 0; i < 50 && lock.isAdded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(lock.isAdded());
        assertTrue(AppSettings.INSTANCE.isSecurePassed());
        assertTrue(AppSettings.INSTANCE.isRegistered());
        assertFalse(screen.get().isFinishing());
        awaitDashboardOf("Mia");
    }

    @Test
    public void backOnThePinLockLeavesTheDashboard() {
        AppSettings.INSTANCE.setPin(session.app, "2580");
        AppSettings.INSTANCE.setSecurePassed(false);
        open(false);

        DialogFragment lock = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("PinLockDialog");
        lock.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ParentSession.idle();

        assertTrue(screen.get().isFinishing());
        assertFalse(AppSettings.INSTANCE.isSecurePassed());
    }

    @Test
    public void logOutInTheMenuForgetsThisDeviceAndLeavesNoTokenPinOrPaidFeature() throws Exception {
        session.backend.create(ParentSession.EMAIL, "device/", Map.of("_token", session.token, "platform", "ANDROID"));
        AppSettings settings = AppSettings.INSTANCE;
        settings.setPin(session.app, "2580");
        settings.setSecurePassed(true);
        settings.setPurchaseId("purchase-1");
        settings.setFeatured(true);
        settings.setPaid(true);
        settings.setPaidGallery(true);
        settings.setPaidCapture(true);
        settings.setPaidTimeline(true);
        open(true);
        DatabaseHelperFactory.getHelper().getCachedDao(Notification2.class).create(
                new Notification2(1L, mia, 55L, RuleTypeParser.RuleType.APP_MODE.name(), "Mia asks", new Date()));
        awaitDashboardOf("Mia");

        chooseInMenu(R.string.parent_navigation_item_exit);

        session.awaitRecords("device/", records -> records.isEmpty());
        assertFalse(AppSettings.INSTANCE.isRegistered());
        Intent restart = awaitStarted();
        assertEquals("net.bratelor.lagoon2.scenes.login.overlord.OverlordActivity", restart.getComponent().getClassName());
        assertNull(settings.getAuthToken(session.app));
        assertFalse(settings.isSecure());
        assertNull(settings.getPurchaseId());
        assertFalse(settings.isFeatured() || settings.isPaid() || settings.isPaidGallery()
                || settings.isPaidCapture() || settings.isPaidTimeline());
        assertFalse(settings.isInitialized());

        DatabaseHelperFactory.init(session.app);
        DatabaseHelper database = DatabaseHelperFactory.getHelper();
        assertEquals(0, database.getCachedDao(Notification2.class).countOf());
        assertEquals(0, database.getCachedDao(Profile2.class).countOf());
    }

    @Test
    public void aboutIsReadFromTheMenuAndTheDashboardItemBringsTheDashboardBack() {
        open(true);
        awaitDashboardOf("Mia");

        chooseInMenu(R.string.parent_navigation_item_about);
        assertTrue(text(R.id.tv_about_body), text(R.id.tv_about_body).contains("4.4.333-r"));
        assertEquals(session.app.getString(R.string.parent_navigation_item_about), screen.get().getSupportActionBar().getTitle());

        chooseInMenu(R.string.parent_navigation_item_dashboard);
        assertNull(view(R.id.tv_about_body));
        awaitDashboardOf("Mia");
    }

    @Test
    public void aSettingChangedInTheChildsSettingsIsThereWhenTheyOpenAgain() {
        open(true);
        awaitDashboardOf("Mia");
        Object drawn = screen.get().getSupportFragmentManager().findFragmentById(R.id.container);

        chooseInMenu(R.string.parent_navigation_item_settings);
        ShadowActivity.IntentForResult started = shadowOf(screen.get()).getNextStartedActivityForResult();
        // Android hands a result back only to a screen that asked for one
        assertTrue(started.requestCode >= 0);
        Intent opened = started.intent;
        ActivityController<DetailsActivity> settings = Robolectric.buildActivity(DetailsActivity.class, opened).setup();
        ParentSession.idle();
        settings.get().findViewById(R.id.sw_settings_gallery_wifi).performClick();
        session.awaitRecords("profile/", records -> Boolean.TRUE.equals(records.get(0).get("gallery_wifi_required")));
        int result = shadowOf(settings.get()).getResultCode();
        settings.pause().stop().destroy();
        shadowOf(screen.get()).receiveResult(opened, result, null);
        ParentSession.await(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.container) != drawn ? true : null,
                "the child drawn again");

        chooseInMenu(R.string.parent_navigation_item_settings);
        Profile again = (Profile) awaitStarted().getSerializableExtra("arg_profile");
        assertTrue(again.isGalleryWifiRequired);
    }

    @Test
    public void emailNoticesAreStoredFromTheirSettingsInTheMenu() {
        session.backend.create(ParentSession.EMAIL, "account/email/",
                Map.of("email", ParentSession.EMAIL, "primary", true, "email_notification", false));
        open(true);
        awaitDashboardOf("Mia");

        chooseInMenu(R.string.parent_navigation_item_notifications_settings);
        Intent opened = awaitStarted();
        assertEquals(DetailsActivity.DetailsSection.NotificationsSettings, opened.getSerializableExtra("arg_section_number"));
        ActivityController<DetailsActivity> settings = Robolectric.buildActivity(DetailsActivity.class, opened).setup();
        ParentSession.await(() -> ((BaseStateFragment) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.container)).isBackIntercepted() ? true : null, "the notices loaded");
        settings.get().findViewById(R.id.sw_notifications_types_email).performClick();

        session.awaitRecords("account/email/", records -> Boolean.TRUE.equals(records.get(0).get("email_notification")));
        settings.pause().stop().destroy();
    }

    @Test
    public void theRequestsListNamesTheAppTheChildAskedFor() {
        ParentSession.push("type", "appmode", "app_id", String.valueOf(CHESS), "profile_id", String.valueOf(mia),
                "message", "Mia asks for an app");
        open(true);
        awaitDashboardOf("Mia");

        chooseInMenu(R.string.parent_navigation_item_notifications);
        ActivityController<DetailsActivity> requests = Robolectric.buildActivity(DetailsActivity.class, awaitStarted()).setup();
        String shown = ParentSession.awaitListText(requests.get(), "Mia asks for an app");
        assertTrue(shown, shown.contains("Chess"));
        requests.pause().stop().destroy();
    }

    @Test
    public void theSupportGetsTheFeedbackWithTheAppsLogs() throws Exception {
        ChildSession.startLogging();
        open(true);
        awaitDashboardOf("Mia");

        chooseInMenu(R.string.parent_navigation_item_support);
        DialogFragment feedback = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("FeedbackDialog");
        ((EditText) feedback.getDialog().findViewById(R.id.dialog_et_subject)).setText("Question");
        ((EditText) feedback.getDialog().findViewById(R.id.dialog_et_body)).setText("How do I pause Mia?");
        ((AlertDialog) feedback.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Map<String, Object> sent = session.awaitRecords("account/feedback/", records -> !records.isEmpty()).get(0);
        assertEquals("How do I pause Mia?", sent.get("body"));
        Map<String, Object> log = session.awaitRecords("app-log/", records -> !records.isEmpty()).get(0);
        assertEquals("PARENT", log.get("module"));
        // what the dashboard logged as it opened
        assertTrue(log.get("message").toString(), log.get("message").toString().contains("DashboardActivity"));
    }
}
