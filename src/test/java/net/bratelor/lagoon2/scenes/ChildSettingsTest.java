package net.bratelor.lagoon2.scenes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import net.bratelor.backend.Backend;
import net.bratelor.host.AndroidKeyStoreProvider;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.ChildSession;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsActivity;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.utils.workmanager.LoggerWorker;
import net.bratelor.lagoon2.utils.workmanager.PinUpdateWorker;
import net.bratelor.library.LibraryData;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.parent.ParentSession;
import net.bratelor.lagoon2.scenes.gmode.GmodeSettingsActivityExt;
import net.bratelor.parent.scenes.gmode.GmodeTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The child's settings, opened with the intent the status screen builds once the PIN is entered,
 * acting through their views.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildSettingsTest {
    private static final String EMAIL = "parent@example.org";

    private final Backend backend = new Backend();
    private Application app;
    private String token;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        ChildSession.startLogging();
        app = RuntimeEnvironment.getApplication();
        // workers are only queued; each test runs the one it expects with the input it was given
        // (a fresh WorkManager per test, on an in-memory database)
        Configuration configuration = new Configuration.Builder().setExecutor(command -> { }).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        backend.start();
        backend.createAccount(EMAIL, "secret");
        long profile = backend.create(EMAIL, "profile/", new HashMap<>(Map.of("name", "Ann")));
        token = backend.issueToken(EMAIL);
        LibraryData.INSTANCE.initPreferences(app);
        LibraryData.INSTANCE.setCurrentProfileId(profile);
        AppConfig.INSTANCE.initPreferences(app);
        AppConfig.INSTANCE.setAuthToken(app, token);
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

    /** The intent StatusActivity starts once the PIN is right. */
    private SettingsActivity openSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits for the backend stand-in's answers, which arrive on other threads. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // asked once per round: a condition may take what it looks at (a started activity)
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(50);
            idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Runs the queued unique work of that name with the input it was queued with. */
    private ListenableWorker.Result runQueued(Class<? extends ListenableWorker> worker) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker.getSimpleName()).get();
        assertEquals(1, infos.size());
        assertTrue(infos.get(0).getTags().contains("LockerWorker"));
        String id = infos.get(0).getId().toString();
        Data input = Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id).input).get();
        WorkerParameters params = new WorkerParameters(infos.get(0).getId(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return ((androidx.work.Worker) worker.getConstructor(Context.class, WorkerParameters.class)
                .newInstance(app, params)).doWork();
    }

    @Test
    public void aProtectionIsTurnedOnAndOff() {
        AppConfig.INSTANCE.setSettingsBlockEnabled(false);
        SettingsActivity activity = openSettings();
        Switch systemSettings = activity.findViewById(R.id.sw_system_settings);
        TextView title = activity.findViewById(R.id.tv_system_settings_title);

        click(systemSettings);
        assertTrue(AppConfig.INSTANCE.isSettingsBlockEnabled());
        assertTrue(systemSettings.isChecked());
        assertEquals(app.getString(R.string.settings_title_system_settings_disable), title.getText().toString());

        click(systemSettings);
        assertFalse(AppConfig.INSTANCE.isSettingsBlockEnabled());
        assertFalse(systemSettings.isChecked());
        assertEquals(app.getString(R.string.settings_title_system_settings_enable), title.getText().toString());
    }

    @Test
    public void theExtensionModuleUpdateIsDownloadedThenInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = "module apk".getBytes();
        backend.createShared("module/", new HashMap<>(Map.of("version", "3", "link", backend.putFile("mx.apk", apk))));
        // version 1 is installed; the server offers 3
        AppConfig.INSTANCE.setModuleXVersion(1);
        SettingsActivity activity = openSettings();
        await(() -> app.getString(R.string.settings_action_modulex_update)
                .equals(((TextView) activity.findViewById(R.id.btn_modulex)).getText().toString()));

        click(activity.findViewById(R.id.btn_modulex));
        click(activity.findViewById(R.id.btn_continue));

        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install[0].getAction());
        File downloaded = new File(FileHelper.findExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS), "mx.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void thePinIsChanged() throws Exception {
        SettingsActivity settings = openSettings();

        click(settings.findViewById(R.id.btn_change_pin));

        Intent pinStep = shadowOf(settings).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), pinStep.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, pinStep).setup().get();
        idle();
        for (int round = 0; round < 2; round++) {
            for (int key : new int[] {R.id.btn_pin_button_1, R.id.btn_pin_button_3, R.id.btn_pin_button_5, R.id.btn_pin_button_7}) {
                click(register.findViewById(key));
            }
        }

        assertEquals(ListenableWorker.Result.success(), runQueued(PinUpdateWorker.class));
        assertEquals("1357", AppConfig.INSTANCE.getPin(app));
        assertEquals("1357", backend.records("profile/").get(0).get("unblockPassword"));
    }

    @Test
    public void theHiddenLogMenuSendsTheLogs() throws Exception {
        SettingsActivity activity = openSettings();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_logs).isVisible());

        // five taps on the toolbar show the hidden menu
        for (int i = 0; i < 5; i++) {
            click(toolbar);
        }
        assertTrue(toolbar.getMenu().findItem(R.id.action_logs).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_logs, 0);
        idle();

        assertEquals(ListenableWorker.Result.success(), runQueued(LoggerWorker.class));
        // what the settings screen logged as it opened
        String sent = backend.records("app-log/").get(0).get("message").toString();
        assertTrue(sent, sent.contains("[SettingsVM]"));
    }

    @Test
    public void gmodeIsTurnedOnInTheScreenTheSocialSettingsOpenAndOffByTheSwitch() {
        AppConfig.INSTANCE.setParentAuthToken(app, token);
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup();
        SettingsActivity settings = screen.get();
        click(settings.findViewById(R.id.btn_social_settings));
        Switch gmodeSwitch = settings.findViewById(R.id.sw_gmode);

        // off: the switch opens the g-mode screen, where the child's Google sign-in turns it on
        click(gmodeSwitch);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(GmodeSettingsActivityExt.class.getName(), opened.getComponent().getClassName());
        screen.pause();
        ActivityController<GmodeSettingsActivityExt> gmode = Robolectric.buildActivity(GmodeSettingsActivityExt.class, opened).setup();
        click(gmode.get().findViewById(R.id.btn_continue));
        GmodeTest.signIn(gmode.get());
        ParentSession.await(() -> gmode.get().isFinishing() ? true : null, "back to the settings");
        assertEquals(2, backend.records("profile/social/").size());
        assertEquals(true, backend.records("profile/").get(0).get("monitoring_mode"));
        gmode.pause().stop().destroy();
        screen.resume();
        idle();
        assertTrue(gmodeSwitch.isChecked());

        // on, in the social settings opened again: the switch removes the socials and turns g-mode off
        screen.pause().stop().destroy();
        SettingsActivity again = openSettings();
        click(again.findViewById(R.id.btn_social_settings));
        click(again.findViewById(R.id.sw_gmode));
        ParentSession.await(() -> backend.records("profile/social/").isEmpty() ? true : null, "the socials removed");
        ParentSession.await(() -> Boolean.FALSE.equals(backend.records("profile/").get(0).get("monitoring_mode")) ? true : null, "g-mode off");
    }

    @Test
    public void theDeviceIsLoggedOutAfterConfirming() throws Exception {
        // registered with the parent's token, as the wizard leaves the device
        AppConfig.INSTANCE.setParentAuthToken(app, token);
        backend.create(EMAIL, "device/", Map.of("_token", token, "platform", "ANDROID"));
        SettingsActivity activity = openSettings();

        click(activity.findViewById(R.id.btn_exit));
        Fragment settings = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ConfirmDialog dialog = (ConfirmDialog) settings.getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment");
        assertNotNull(dialog);
        click(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        await(() -> backend.records("device/").isEmpty());
        assertFalse(AppConfig.INSTANCE.isRegistered());
        assertEquals(null, AppConfig.INSTANCE.getPin(app));
        Intent restart = shadowOf(app).getNextStartedActivity();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(launcher.getComponent(), restart.getComponent());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
