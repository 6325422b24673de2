package net.bratelor.lagoon2.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.payloads.LoadTokenEvent;
import net.bratelor.backend.Backend;
import net.bratelor.host.AndroidKeyStoreProvider;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.ChildSession;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.model.UserAccount;
import net.bratelor.lagoon2.scenes.login.fast.LoginFastActivity;
import net.bratelor.lagoon2.scenes.register.ProfileActivity;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.scenes.register.RegisterActivity.Step;
import net.bratelor.lagoon2.timers.ConditionalRegisterTask;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.LibraryData;
import net.bratelor.lagoon2.scenes.gmode.GmodeActivityExt;
import net.bratelor.parent.scenes.gmode.GmodeTest;

import com.squareup.otto.Subscribe;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * The child's registration wizard, each job started from the intent its navigator builds, acting
 * through the views, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterWizardTest {
    private static final String EMAIL = "parent@example.org";
    private static final String PASSWORD = "secret1";
    private static final String DEVICE_ID = "3f6b2a91c0d4e875";

    private final Backend backend = new Backend();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        // the id Android gives the device at its first start; the app reads it when it opens its settings
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        ReflectionHelpers.setField(AppConfig.INSTANCE, "mSharedPreferences", null);
        backend.start();
        ChildSession.startPicasso(app);
        // the app's manifest does not merge WorkManager's own initializer
        ChildSession.startWorkManager(app, new androidx.work.Configuration.Builder().build());
        LibraryData.INSTANCE.initPreferences(app);
        AppConfig.INSTANCE.initPreferences(app);
        AppConfig.INSTANCE.init(app);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        AppConfig.INSTANCE.destroy();
        backend.stop();
        ChildSession.forget();
    }

    /** Shows a screen; the one shown before goes to the background, as the system does. */
    private <A extends Activity> A show(Class<A> type, Intent intent) {
        if (!screens.isEmpty()) {
            screens.remove(screens.size() - 1).pause().stop();
        }
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private RegisterActivity show(Intent intent) {
        return show(RegisterActivity.class, intent);
    }

    /** The next screen asked for, once the answers of the backend have come back. */
    private Intent nextScreen() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        fail("no screen was opened");
        return null;
    }

    private static Step step(Intent intent) {
        return (Step) intent.getSerializableExtra("arg_section_number");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        assertTrue(screen.findViewById(id).performClick());
    }

    private Map<String, Object> profileNamed(String name) {
        for (Map<String, Object> profile : backend.records("profile/")) {
            if (name.equals(profile.get("name"))) {
                return profile;
            }
        }
        fail("no profile " + name + " in " + backend.records("profile/"));
        return null;
    }

    @Test
    public void aNewParentAccountIsCreatedAndItsEmailValidated() throws Exception {
        RegisterActivity user = show(new Intent(app, RegisterActivity.class).putExtra("arg_section_number", Step.User));
        type(user, R.id.et_first_name, "Pat");
        type(user, R.id.et_last_name, "Doe");
        type(user, R.id.et_email, EMAIL);
        click(user, R.id.btn_continue);

        Intent passwordStep = nextScreen();
        assertEquals(Step.UserPassword, step(passwordStep));
        RegisterActivity password = show(passwordStep);
        type(password, R.id.et_password, PASSWORD);
        type(password, R.id.et_password_repeat, PASSWORD);
        click(password, R.id.btn_continue);

        Intent validationStep = nextScreen();
        assertEquals(Step.UserValidation, step(validationStep));
        assertEquals(false, backend.account(EMAIL).get("verified"));

        RegisterActivity validation = show(validationStep);
        String code = backend.verificationCode(EMAIL);
        int[] fields = {R.id.et_validation_code1, R.id.et_validation_code2, R.id.et_validation_code3,
                R.id.et_validation_code4, R.id.et_validation_code5, R.id.et_validation_code6};
        for (int i = 0; i < fields.length; i++) {
            type(validation, fields[i], code.substring(i, i + 1));
        }
        click(validation, R.id.btn_continue);

        Intent moduleSelection = nextScreen();
        assertEquals(Step.ModuleSelection, step(moduleSelection));
        assertEquals(EMAIL, ((UserAccount) moduleSelection.getSerializableExtra("arg_profile_data")).email);
        assertEquals(true, backend.account(EMAIL).get("verified"));
        assertTrue(validation.isFinishing());
    }

    @Test
    public void aWrongCodeLeavesTheEmailUnvalidated() throws Exception {
        backend.createAccount(EMAIL, PASSWORD);
        UserAccount parent = new UserAccount();
        parent.email = EMAIL;
        parent.password = PASSWORD;
        RegisterActivity validation = show(new Intent(app, RegisterActivity.class)
                .putExtra("arg_section_number", Step.UserValidation).putExtra("arg_profile_data", parent));
        String wrong = backend.verificationCode(EMAIL).equals("000000") ? "111111" : "000000";
        int[] fields = {R.id.et_validation_code1, R.id.et_validation_code2, R.id.et_validation_code3,
                R.id.et_validation_code4, R.id.et_validation_code5, R.id.et_validation_code6};
        for (int i = 0; i < fields.length; i++) {
            type(validation, fields[i], wrong.substring(i, i + 1));
        }
        click(validation, R.id.btn_continue);

        long end = System.currentTimeMillis() + 10_000;
        TextView description = validation.findViewById(R.id.tv_description);
        String error = validation.getString(R.string.login_validation_exception);
        while (!error.contentEquals(description.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(error, description.getText().toString());
        assertEquals(false, backend.account(EMAIL).get("verified"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aChildProfileIsCreatedAndTheDeviceRegistered() throws Exception {
        backend.createAccount(EMAIL, PASSWORD);
        UserAccount parent = new UserAccount();
        parent.email = EMAIL;
        parent.password = PASSWORD;
        // as RegisterNavigator.openProfile(parent, false) builds it after the module selection
        Intent profileStep = new Intent(app, ProfileActivity.class)
                .putExtra("arg_generic_id", (String) null).putExtra("arg_auth_token", (String) null)
                .putExtra("arg_profile_data", parent).putExtra("arg_is_parent", false);
        ProfileActivity profile = show(ProfileActivity.class, profileStep);
        type(profile, R.id.et_profile_name, "Ben");
        click(profile, R.id.btn_continue);

        Intent ageStep = nextScreen();
        assertEquals(Step.Age, step(ageStep));
        RegisterActivity age = show(ageStep);
        ((RadioButton) age.findViewById(R.id.rb_age_3)).setChecked(true);
        click(age, R.id.btn_continue);

        Intent avatarStep = nextScreen();
        assertEquals(Step.Avatar, step(avatarStep));
        RegisterActivity avatar = show(avatarStep);
        click(avatar, R.id.btn_skip);

        Intent summaryStep = nextScreen();
        assertEquals(Step.Summary, step(summaryStep));
        RegisterActivity summary = show(summaryStep);
        assertEquals("Ben", ((TextView) summary.findViewById(R.id.tv_description)).getText().toString());
        assertEquals(LockerHelper.getAgeRangeLabel(summary, 3), ((TextView) summary.findViewById(R.id.tv_age)).getText().toString());
        click(summary, R.id.btn_summary_yes);

        Intent next = nextScreen();
        Map<String, Object> ben = profileNamed("Ben");
        assertEquals(3, ((Number) ben.get("ageCategory")).intValue());
        assertEquals("ANDROID", ben.get("os"));
        assertTrue(AppConfig.INSTANCE.isRegistered());
        assertEquals(((Number) ben.get("id")).longValue(), (long) LibraryData.INSTANCE.getCurrentProfileId());
        // g-mode is off and no partner app is installed: its step comes next; skipped, the wizard goes on
        GmodeActivityExt gmode = show(GmodeActivityExt.class, next);
        click(gmode, R.id.btn_skip);
        Intent setup = nextScreen();
        assertEquals(Step.PermissionsCore, step(setup));
        assertFalse(AppConfig.INSTANCE.isGmode());
        assertTrue(backend.records("profile/social/").isEmpty());
    }

    /** The cookies of the parent's log-in, as the library's log-in screen hands them on. */
    private String[] logIn() throws Exception {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(backend.url() + "login/")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"username\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}")).build();
        String session = null;
        String csrf = null;
        try (Response response = client.newCall(request).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                String value = cookie.split(";")[0];
                if (value.startsWith("sessionid=")) session = value;
                if (value.startsWith("csrftoken=")) csrf = value;
            }
        }
        assertNotNull(session);
        assertNotNull(csrf);
        return new String[]{session, csrf};
    }

    @Test
    public void theFastLogInLandsInTheWizardWhereAnExistingProfileIsPickedAndItsGmodeSetUp() throws Exception {
        backend.createAccount(EMAIL, PASSWORD);
        long ann = backend.create(EMAIL, "profile/", new HashMap<>(Map.of("name", "Ann")));
        String[] cookies = logIn();

        // as library LoginNavigator.openFastLogin starts it
        Intent fastLogIn = new Intent(app, LoginFastActivity.class)
                .putExtra("arg_generic_id", cookies[0]).putExtra("arg_auth_token", cookies[1])
                .putExtra("arg_email", EMAIL).putExtra("arg_password", PASSWORD);
        show(LoginFastActivity.class, fastLogIn);

        Intent profilesStep = nextScreen();
        assertEquals(RegisterActivity.class.getName(), profilesStep.getComponent().getClassName());
        assertEquals(Step.Profiles, step(profilesStep));
        assertEquals(EMAIL, ((UserAccount) profilesStep.getSerializableExtra("arg_profile_data")).email);
        // back from the wizard, the fast log-in does not log in and open the wizard again
        List<LoadTokenEvent> logIns = new ArrayList<>();
        Object watcher = new Object() {
            @Subscribe
            public void onLogIn(LoadTokenEvent event) {
                logIns.add(event);
            }
        };
        EventBus.getInstance().register(watcher);
        screens.get(0).pause().stop().restart().resume();
        EventBus.getInstance().unregister(watcher);
        assertTrue(logIns.isEmpty());

        RegisterActivity profiles = show(profilesStep);
        RecyclerView list = profiles.findViewById(R.id.rv_profiles);
        long end = System.currentTimeMillis() + 10_000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // turned, the step shows the loaded profiles again
        profiles = (RegisterActivity) screens.get(screens.size() - 1).recreate().get();
        list = profiles.findViewById(R.id.rv_profiles);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Ann", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(row.itemView.performClick());

        Intent next = nextScreen();
        assertTrue(AppConfig.INSTANCE.isRegistered());
        assertEquals(ann, (long) LibraryData.INSTANCE.getCurrentProfileId());
        assertEquals(DEVICE_ID, profileNamed("Ann").get("deviceId"));

        // g-mode for Ann: her Google sign-in is stored as her Socials, her g-mode is on and the wizard goes on
        GmodeActivityExt gmode = show(GmodeActivityExt.class, next);
        click(gmode, R.id.btn_google);
        GmodeTest.signIn(gmode);
        Intent setup = nextScreen();
        assertEquals(Step.PermissionsCore, step(setup));
        assertEquals(true, profileNamed("Ann").get("monitoring_mode"));
        List<Map<String, Object>> socials = backend.records("profile/social/");
        assertEquals(2, socials.size());
        assertEquals(ann, ((Number) socials.get(0).get("profile")).longValue());
        assertTrue(AppConfig.INSTANCE.isGmode());
    }

    @Test
    public void aGrantedSetupStepMovesOnToTheNextOne() throws Exception {
        shadowOf(app).grantPermissions(LockerHelper.getBasicPermissions());
        RegisterActivity core = show(new Intent(app, RegisterActivity.class).putExtra("arg_section_number", Step.PermissionsCore));
        click(core, R.id.btn_continue);

        Intent next = nextScreen();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Step.PermissionsLocation, step(next));
    }

    @Test
    public void aSkippedSetupStepIsNotAskedAgain() throws Exception {
        shadowOf(app).grantPermissions(LockerHelper.getAllRequiredPermissions());
        AppConfig.INSTANCE.setSkipCapture(true);
        AppConfig.INSTANCE.setSkipModuleX(true);
        RegisterActivity overlay = show(new Intent(app, RegisterActivity.class).putExtra("arg_section_number", Step.Overlay));
        click(overlay, R.id.btn_skip);

        Intent next = nextScreen();
        assertTrue(AppConfig.INSTANCE.isSkipOverlay());
        assertNotEquals(Step.Overlay, step(next));
    }

    @Test
    public void thePollingTaskBringsTheWizardBackOnceThePermissionIsGranted() throws Exception {
        // as OverlayFragment schedules it when it sends the user to the system settings
        ConditionalRegisterTask task = new ConditionalRegisterTask(app, false, Step.Overlay);
        ShadowSettings.setCanDrawOverlays(false);
        task.run();
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        task.run();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(Step.Overlay, step(back));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(false, back.getBooleanExtra("arg_is_set_pin", true));
    }

    @Test
    public void theFinalStepOpensTheStatusScreen() throws Exception {
        RegisterActivity last = show(new Intent(app, RegisterActivity.class).putExtra("arg_section_number", Step.Final));
        click(last, R.id.btn_continue);

        Intent next = nextScreen();
        assertEquals("net.bratelor.lagoon2.scenes.dashboard.status.StatusActivity", next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
