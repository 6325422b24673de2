package net.bratelor.parent.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.bratelor.api.parent.models.Account;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.ParentSession;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.scenes.MiscScreenLauncher;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.scenes.misc.MiscActivity;
import net.bratelor.parent.scenes.misc.fragments.SubscriptionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The parent opens a child's details: each section started with the intent the navigator builds,
 * against what the backend stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentDetailsTest {
    private final ParentSession session = new ParentSession();
    private Profile profile;
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        session.start();
        AppSettings.INSTANCE.init(session.app);
        profile = new Profile();
        profile.id = session.backend.create(ParentSession.EMAIL, "profile/", Map.of("name", "Mia", "os", "ANDROID"));
        profile.name = "Mia";
        profile.os = "ANDROID";
        profile.isAppReviewEnabled = false;
        profile.isGalleryWifiRequired = false;
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        session.stop();
    }

    /** A child's app as the server lists it on the profile, in no category yet. */
    private static Application application(long id, String name, String code) {
        Application app = new Application();
        app.id = id;
        app.name = name;
        app.code = code;
        app.categories = new ArrayList<>();
        return app;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    /** The details screen as the dashboard and DetailsNavigator start it. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(session.app, type)).setup();
        screen = controller;
        return controller.get();
    }

    @Test
    public void theInternetSectionListsTheSitesTheChildVisited() {
        long category = session.backend.createShared("domain/category/", Map.of("name", "Video", "group", "multimedia"));
        long domain = session.backend.createShared("domain/", Map.of("name", "Tube", "url", "tube.example", "categories", List.of(category)));
        session.backend.create(ParentSession.EMAIL, "profile/rule/internet/", Map.of("profile", profile.id, "name", "web", "urls", List.of()));
        session.backend.create(ParentSession.EMAIL, "profile/log/url/", Map.of("profile", profile.id, "date", now(),
                "url", "https://tube.example/cats", "title", "Cats", "domain", domain, "action", "P"));

        DetailsActivity details = open(DetailsActivity.class, new Intent()
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.Internet)
                .putExtra("arg_profile", profile));

        String shown = ParentSession.awaitListText(details, "https://tube.example/cats");
        assertTrue(shown, shown.contains("Cats"));
    }

    @Test
    public void theAppSectionStoresTheBlockTheParentChose() {
        Category games = new Category();
        games.id = 7L;
        games.group = "games";
        Application app = application(55L, "Blocks", "org.example.blocks");
        app.categories.add(7L);
        List<Category> categories = new ArrayList<>(List.of(games));

        // as DetailsNavigator.openAppDetails builds it
        Activity details = open(DetailsActivity.class, new Intent()
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.App)
                .putExtra("arg_profile", profile)
                .putExtra("arg_app", app)
                .putExtra("arg_categories_list", (Serializable) categories));
        details.findViewById(R.id.rb_mode_black).performClick();
        details.findViewById(R.id.btn_save).performClick();

        Map<String, Object> mode = session.awaitRecords("profile/application/mode/", records -> !records.isEmpty()).get(0);
        assertEquals(1, ((Number) mode.get("mode")).intValue());
        assertEquals(55L, ((Number) mode.get("application")).longValue());
        assertEquals((long) profile.id, ((Number) mode.get("profile")).longValue());
    }

    @Test
    public void aScreenTimeRowsBlockAndAllowAreStored() {
        Application app = application(55L, "Blocks", "org.example.blocks");
        profile.applications = new ArrayList<>(List.of(app));
        session.backend.create(ParentSession.EMAIL, "profile/log/applicationfull/",
                Map.of("profile", profile.id, "application", 55, "date", now(), "duration", 600));
        DetailsActivity details = open(DetailsActivity.class, new Intent()
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.Apps)
                .putExtra("arg_profile", profile));
        ParentSession.awaitListText(details, "Blocks");
        GenericDetailsAdapter.OnItemActionListener screenTime = (GenericDetailsAdapter.OnItemActionListener)
                details.getSupportFragmentManager().findFragmentById(R.id.container);

        // the row's menu: Block, then Allow
        screenTime.onItemAction(0, R.id.action_deny);
        session.awaitRecords("profile/application/mode/", records -> records.size() == 1);
        screenTime.onItemAction(0, R.id.action_allow);

        List<Map<String, Object>> modes = session.awaitRecords("profile/application/mode/", records -> records.size() == 2);
        assertEquals(List.of(1, 0), List.of(((Number) modes.get(0).get("mode")).intValue(), ((Number) modes.get(1).get("mode")).intValue()));
        assertEquals(55L, ((Number) modes.get(1).get("application")).longValue());
        assertEquals((long) profile.id, ((Number) modes.get(1).get("profile")).longValue());
    }

    /** Binds row 0, then row 1 into the same holder, as a scrolled list reuses it: row 1's background. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Drawable reusedBackground(Activity details) {
        RecyclerView list = ParentSession.findList(details.getWindow().getDecorView());
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertNotNull(holder.itemView.getBackground());
        adapter.bindViewHolder(holder, 1);
        return holder.itemView.getBackground();
    }

    @Test
    public void aPlainRowKeepsNoBlockedBackgroundFromTheRowItReuses() {
        profile.applications = new ArrayList<>(List.of(application(55L, "Blocks", "org.example.blocks"),
                application(56L, "Chess", "org.example.chess")));
        String date = now();
        session.backend.create(ParentSession.EMAIL, "profile/log/applicationfull/",
                Map.of("profile", profile.id, "application", 55, "date", date, "duration", 600, "action", "B"));
        session.backend.create(ParentSession.EMAIL, "profile/log/applicationfull/",
                Map.of("profile", profile.id, "application", 56, "date", date, "duration", 600));
        Activity apps = open(DetailsActivity.class, new Intent()
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.Apps)
                .putExtra("arg_profile", profile));
        ParentSession.awaitListText(apps, "Chess");
        assertNull(reusedBackground(apps));
        screen.pause().stop().destroy();

        long category = session.backend.createShared("domain/category/", Map.of("name", "Video", "group", "multimedia"));
        long domain = session.backend.createShared("domain/", Map.of("name", "Tube", "url", "tube.example", "categories", List.of(category)));
        session.backend.create(ParentSession.EMAIL, "profile/rule/internet/", Map.of("profile", profile.id, "name", "web", "urls", List.of()));
        session.backend.create(ParentSession.EMAIL, "profile/log/url/", Map.of("profile", profile.id, "date", date,
                "url", "https://tube.example/blocked", "title", "Blocked", "domain", domain, "action", "B"));
        session.backend.create(ParentSession.EMAIL, "profile/log/url/", Map.of("profile", profile.id, "date", date,
                "url", "https://tube.example/plain", "title", "Plain", "domain", domain));
        Activity internet = open(DetailsActivity.class, new Intent()
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.Internet)
                .putExtra("arg_profile", profile));
        ParentSession.awaitListText(internet, "https://tube.example/plain");
        assertNull(reusedBackground(internet));
    }

    @Test
    public void turningThePinOffForgetsThePin() {
        AppSettings.INSTANCE.setPin(session.app, "1234");

        Activity details = open(DetailsActivity.class, new Intent()
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.Settings)
                .putExtra("arg_profile", profile));
        ParentSession.idle();
        android.widget.Switch pin = details.findViewById(R.id.sw_settings_pin_code);
        assertTrue(pin.isChecked());
        pin.performClick();

        assertFalse(AppSettings.INSTANCE.isSecure());
    }

    @Test
    public void theSubscriptionShowsWhatThePlanLacksAndOpensTheUpgradePage() {
        Account account = new Account();
        account.fastLogin = "F4ST";
        account.isInternetEnabled = true;
        account.isTimelineEnabled = false;
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        MiscScreenLauncher.openSubscription(dashboard, account, SubscriptionFragment.ContentType.Timeline);
        Intent started = shadowOf(dashboard).getNextStartedActivity();

        Activity subscription = open(MiscActivity.class, started);
        ParentSession.idle();
        String features = ((TextView) subscription.findViewById(R.id.subscription_features)).getText().toString();
        assertTrue(features, features.contains(session.app.getString(R.string.parent_subscription_feature_timeline)));
        assertFalse(features, features.contains(session.app.getString(R.string.parent_subscription_feature_internet)));

        subscription.findViewById(R.id.btn_upgrade).performClick();
        Intent browser = shadowOf(subscription).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppSettings.IAP_URL + "F4ST", browser.getDataString());
        // nothing is granted on this screen
        assertFalse(AppSettings.INSTANCE.isPaidTimeline());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(subscription).getResultCode());
    }
}
