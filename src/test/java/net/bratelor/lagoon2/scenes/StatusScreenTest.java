package net.bratelor.lagoon2.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.sql.Time;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.backend.Backend;
import net.bratelor.host.AndroidKeyStoreProvider;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.ChildSession;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.ProfileDao;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.database.timelimit.TimeLimitApplication;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsActivity;
import net.bratelor.lagoon2.scenes.dashboard.status.StatusActivity;
import net.bratelor.library.LibraryData;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The child's status screen, opened as the navigators open it: its lines for the rules in the
 * child's database, and the way to the settings behind the PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusScreenTest {
    private static final String EMAIL = "parent@example.org";

    private final Backend backend = new Backend();
    private Application app;
    private ActivityController<StatusActivity> screen;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        backend.start();
        backend.createAccount(EMAIL, "secret");
        long profile = backend.create(EMAIL, "profile/", new HashMap<>(Map.of("name", "Ann")));
        LibraryData.INSTANCE.initPreferences(app);
        LibraryData.INSTANCE.setCurrentProfileId(profile);
        AppConfig.INSTANCE.initPreferences(app);
        AppConfig.INSTANCE.setAuthToken(app, backend.issueToken(EMAIL));
        AppConfig.INSTANCE.setPin(app, "2468");
        AppConfig.INSTANCE.setSecure(true);
        AppConfig.INSTANCE.init(app);
    }

    @After
    public void tearDown() throws Exception {
        AppConfig.INSTANCE.destroy();
        backend.stop();
        ChildSession.forget();
    }

    /** The intent OverlordNavigator.openStatus and RegisterNavigator.openStatus build. */
    private StatusActivity openStatus() {
        Intent intent = new Intent(app, StatusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen = Robolectric.buildActivity(StatusActivity.class, intent).setup();
        idle();
        return screen.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Asks the chat a question and waits for its answer (it "types" for a second). */
    private static void ask(StatusActivity activity, int button) {
        click(activity.findViewById(button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The texts of the chat's rows, as the list shows them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> chat(StatusActivity activity) {
        RecyclerView list = activity.findViewById(R.id.main_form);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aScheduleBlockingNowIsShownWithItsEnd() throws Exception {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // an hour either side of now, every day, so it runs now whatever the clock says
        Time begin = Time.valueOf(String.format("%02d:00:00", (hour + 23) % 24));
        Time end = Time.valueOf(String.format("%02d:59:00", (hour + 1) % 24));
        ProfileDao schedules = DatabaseHelperManager.getHelper().getDao(Schedule.class);
        schedules.create(new Schedule(4L, "Homework", true, false, false, true, true, true, true, true, true, true, begin, end));
        StatusActivity activity = openStatus();

        ask(activity, R.id.btn_status_schedules);

        Schedule stored = schedules.queryForId(4L);
        String expected = String.format(app.getString(R.string.status_chat_message_schedule_end),
                FormatUtils.formatTime(new Date(stored.getEndTime()), activity));
        assertTrue(chat(activity).toString(), chat(activity).stream().anyMatch(text -> text.startsWith(expected)));
    }

    @Test
    public void aTimeLimitShowsTheTimeLeftForItsApp() throws Exception {
        PackageInfo chess = new PackageInfo();
        chess.packageName = "com.example.chess";
        chess.applicationInfo = new ApplicationInfo();
        chess.applicationInfo.packageName = chess.packageName;
        chess.applicationInfo.nonLocalizedLabel = "Chess";
        shadowOf(app.getPackageManager()).installPackage(chess);
        DatabaseHelperManager.getHelper().getDao(Application2.class)
                .create(new Application2(1L, 2L, "com.example.chess", 0, 600, 0, false));
        TimeLimit limit = new TimeLimit(9L, "Games", true, true, true, true, true, true, true, true, 3600);
        DatabaseHelperManager.getHelper().getDao(TimeLimit.class).create(limit);
        DatabaseHelperManager.getHelper().getDao(TimeLimitApplication.class).create(new TimeLimitApplication(limit, 1L));
        StatusActivity activity = openStatus();

        ask(activity, R.id.btn_status_time_limits);

        // an hour allowed, ten minutes used: fifty minutes left
        String expected = String.format(app.getString(R.string.status_chat_message_time_limits),
                DurationFormatter.formatDuration(activity, 3000 * 1000, 6),
                "Chess");
        assertTrue(chat(activity).toString(), chat(activity).contains(expected));
    }

    @Test
    public void noRulesTodaySaysSo() {
        StatusActivity activity = openStatus();

        ask(activity, R.id.btn_status_time_limits);

        assertTrue(chat(activity).contains(app.getString(R.string.status_chat_message_no_time_limits_1)));
    }

    @Test
    public void theChatGreetsAgainWhenTheScreenIsTurned() {
        openStatus();

        StatusActivity turned = screen.recreate().get();
        idle();

        assertTrue(chat(turned).toString(), chat(turned).contains(app.getString(R.string.status_chat_message_hi)));
    }

    @Test
    public void theSettingsOpenOnlyWithTheRightPin() {
        StatusActivity activity = openStatus();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idle();

        for (int key : new int[] {R.id.btn_pin_button_1, R.id.btn_pin_button_1, R.id.btn_pin_button_1, R.id.btn_pin_button_1}) {
            click(activity.findViewById(key));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (int key : new int[] {R.id.btn_pin_button_2, R.id.btn_pin_button_4, R.id.btn_pin_button_6, R.id.btn_pin_button_8}) {
            click(activity.findViewById(key));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // back on the chat once the settings are open
        assertTrue(activity.findViewById(R.id.btn_status_schedules) != null);
    }
}
