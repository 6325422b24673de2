package net.bratelor.lagoon2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.RemoteMessage;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.bratelor.backend.Backend;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AccountDao;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.dao.BlockedDomainDao;
import net.bratelor.lagoon2.database.dao.PackageInfoDao;
import net.bratelor.lagoon2.database.dao.ProfileDao;
import net.bratelor.lagoon2.database.dao.RuleDao;
import net.bratelor.lagoon2.database.dao.TimeLimitDao;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.ApplicationCategory;
import net.bratelor.lagoon2.database.timelimit.ApplicationOverride2;
import net.bratelor.lagoon2.database.timelimit.CallLimit;
import net.bratelor.lagoon2.database.timelimit.DomainWhiteList;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.messaging.FMServiceImpl;
import net.bratelor.lagoon2.utils.workmanager.AccountWorker;
import net.bratelor.lagoon2.utils.workmanager.AppCategoriesWorker;
import net.bratelor.lagoon2.utils.workmanager.AppsCreateWorker;
import net.bratelor.lagoon2.utils.workmanager.CallLimitsWorker;
import net.bratelor.lagoon2.utils.workmanager.DomainsWhiteListWorker;
import net.bratelor.lagoon2.utils.workmanager.PinUpdateWorker;
import net.bratelor.lagoon2.utils.workmanager.PushTokenUpdateWorker;
import net.bratelor.lagoon2.utils.workmanager.SchedulesWorker;
import net.bratelor.lagoon2.utils.workmanager.TimeLimitsWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChildWorkersTest {
    private static final String EMAIL = ChildSession.EMAIL;

    private final ChildSession session = new ChildSession();
    private Backend backend;
    private Application app;
    private long profile;

    @Before
    public void setUp() throws Exception {
        session.start();
        backend = session.backend;
        app = session.app;
        profile = session.profile;
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    private ListenableWorker.Result run(Class<? extends ListenableWorker> worker, Data input) throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input != null ? input : Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return ((androidx.work.Worker) worker.getConstructor(Context.class, WorkerParameters.class)
                .newInstance(app, params)).doWork();
    }

    private static Data value(String value) {
        return new Data.Builder().putString("worker_value_1", value).build();
    }

    @Test
    public void rulesAreDownloadedIntoTheDatabase() throws Exception {
        Map<String, Object> schedule = new HashMap<>(Map.of("profile", profile, "name", "School", "is_enabled", true,
                "day_mon", true, "begin_time", "08:00:00", "end_time", "12:00:00"));
        schedule.put("applications", List.of(5));
        schedule.put("application_categories", List.of(2));
        backend.create(EMAIL, "profile/schedule/", schedule);
        Map<String, Object> limit = new HashMap<>(Map.of("profile", profile, "name", "Games", "is_enabled", true,
                "day_tue", true, "time_limit", 3600));
        limit.put("application_categories", List.of(2));
        backend.create(EMAIL, "profile/time-limit/", limit);
        backend.create(EMAIL, "profile/calllimit/", Map.of("profile", profile, "is_enabled", true, "mode", 1,
                "numbers", List.of(Map.of("number", "+100200"))));
        backend.create(EMAIL, "profile/rule/internet/url/", Map.of("url", "school.example", "action", "A"));
        backend.create(EMAIL, "profile/rule/internet/url/", Map.of("url", "games.example", "action", "B"));
        long games = backend.createShared("application/category/", Map.of("name", "Games", "group", "games"));

        assertEquals(ListenableWorker.Result.success(), run(SchedulesWorker.class, null));
        assertEquals(ListenableWorker.Result.success(), run(TimeLimitsWorker.class, null));
        assertEquals(ListenableWorker.Result.success(), run(CallLimitsWorker.class, null));
        assertEquals(ListenableWorker.Result.success(), run(DomainsWhiteListWorker.class, null));
        assertEquals(ListenableWorker.Result.success(), run(AppCategoriesWorker.class, null));

        ProfileDao schedules = DatabaseHelperManager.getHelper().getDao(Schedule.class);
        assertEquals(1, schedules.findByApplication(5L, java.util.Calendar.MONDAY).size());
        TimeLimitDao limits = DatabaseHelperManager.getHelper().getDao(TimeLimit.class);
        assertEquals(3600, limits.findByCategoryAndDay(2L, java.util.Calendar.TUESDAY).get(0).getTimeLimit());
        RuleDao callLimits = DatabaseHelperManager.getHelper().getDao(CallLimit.class);
        assertEquals("+100200", callLimits.findEnabledByMode(1).get(0).getNumbers().iterator().next().getNumber());
        BlockedDomainDao whiteList = DatabaseHelperManager.getHelper().getDao(DomainWhiteList.class);
        assertEquals(List.of("school.example"), whiteList.getDomains());
        AccountDao categories = DatabaseHelperManager.getHelper().getDao(ApplicationCategory.class);
        assertEquals("Games", categories.queryForId(games).getName());
    }

    @Test
    public void installedAppsAreSentAndKeptWithTheirServerIdsAndCategories() throws Exception {
        // the server's catalogue knows the app and its category
        backend.createShared("application/", Map.of("code", "com.example.chess", "name", "Chess", "categories", List.of(7)));
        ResolveInfo chess = new ResolveInfo();
        chess.activityInfo = new ActivityInfo();
        chess.activityInfo.packageName = "com.example.chess";
        chess.activityInfo.name = "com.example.chess.Main";
        chess.nonLocalizedLabel = "Chess";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), chess);

        assertEquals(ListenableWorker.Result.success(), run(AppsCreateWorker.class, null));

        // the catalogue's record answers it: no second record, its server id and category are kept
        List<Map<String, Object>> sent = backend.records("application/");
        assertEquals(1, sent.stream().filter(record -> "com.example.chess".equals(record.get("code"))).count());
        AppLimitDao apps = DatabaseHelperManager.getHelper().getDao(Application2.class);
        assertEquals(((Number) sent.get(0).get("id")).longValue(), (long) apps.findByPackage("com.example.chess").getApplicationId());
        assertEquals(7L, (long) apps.findByPackage("com.example.chess").getCategoryId());
        // an app the server does not know yet is stored as sent
        assertEquals(app.getPackageName(), sent.get(1).get("code"));
    }

    @Test
    public void pinAndPushTokenAreSent() throws Exception {
        run(PinUpdateWorker.class, value("4321"));
        assertEquals("4321", AppConfig.INSTANCE.getPin(app));
        assertEquals("4321", backend.records("profile/").get(0).get("unblockPassword"));

        run(PushTokenUpdateWorker.class, value("push-1"));
        assertEquals("push-1", backend.records("device/").get(0).get("push_token"));

    }

    @Test
    public void accountPaidFeaturesComeOnlyFromTheAccount() throws Exception {
        run(AccountWorker.class, null);
        assertFalse(AppConfig.INSTANCE.isPaidGallery());

        backend.updateAccount(EMAIL, Map.of("is_gallery_enabled", true));
        run(AccountWorker.class, null);
        assertTrue(AppConfig.INSTANCE.isPaidGallery());
        assertFalse(AppConfig.INSTANCE.isPaidCapture());
        assertFalse(AppConfig.INSTANCE.isFeatured());
    }

    @Test
    public void pushesRefreshTheirRuleAndPassTheParentsAnswer() throws Exception {
        net.bratelor.parent.ParentSession.push("type", "rule_time_limit");
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("TimeLimitsWorker").get();
        assertEquals(1, work.size());

        AppLimitDao apps = DatabaseHelperManager.getHelper().getDao(Application2.class);
        apps.create(new Application2(77L, 0L, "com.example.chess", 0, 0, 0, false));
        List<Intent> answers = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("net.bratelor.lagoon2.action_override_passed"));
        Bundle answer = new Bundle();
        answer.putString("type", "rule_application_override");
        answer.putString("app_id", "77");
        answer.putString("action", "P");
        answer.putString("duration", "900");
        FMServiceImpl.getInstance().onMessageReceived(app, new RemoteMessage(answer));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("com.example.chess", answers.get(0).getStringExtra("net.bratelor.lagoon2.extra_package_name"));
        PackageInfoDao overrides = DatabaseHelperManager.getHelper().getDao(ApplicationOverride2.class);
        ApplicationOverride2 granted = overrides.findByPackage("com.example.chess");
        assertNotNull(granted);
        assertTrue(granted.getEndDate().getTime() - System.currentTimeMillis() > 800_000);
    }
}
