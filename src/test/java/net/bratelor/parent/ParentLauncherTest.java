package net.bratelor.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import net.bratelor.lagoon2.scenes.login.overlord.OverlordActivity;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.library.LibraryData;
import net.bratelor.library.login.scenes.login.LoginActivity;
import net.bratelor.parent.activities.dashboard.DashboardActivity;
import net.bratelor.parent.scenes.login.fast.LoginFastActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher, started from the launch intent as the home screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class ParentLauncherTest {
    private final ParentSession session = new ParentSession();

    @Before
    public void setUp() throws Exception {
        session.startSignedOut();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    private ActivityController<OverlordActivity> launch() {
        Intent launch = session.app.getPackageManager().getLaunchIntentForPackage(session.app.getPackageName());
        assertEquals(OverlordActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<OverlordActivity> screen = Robolectric.buildActivity(OverlordActivity.class, launch).setup();
        ParentSession.idle();
        return screen;
    }

    @Test
    public void unregisteredDeviceOffersLogInAndRegistration() {
        OverlordActivity launcher = launch().get();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        launcher.findViewById(net.bratelor.lagoon2.R.id.btn_login).performClick();
        Intent login = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginActivity.Section.Login, login.getSerializableExtra("arg_section_number"));

        // the buttons take one tap at a time: the next once the first was handled
        ParentSession.idle();
        launcher.findViewById(net.bratelor.lagoon2.R.id.btn_register).performClick();
        Intent register = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(RegisterActivity.Step.User, register.getSerializableExtra("arg_section_number"));
    }

    @Test
    public void registeredParentStartsOnTheDashboard() {
        session.signIn();
        OverlordActivity launcher = launch().get();

        Intent dashboard = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(dashboard);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
    }

    /** The screen a step started, once the backend answered; the step left goes to the background. */
    private Intent next(ActivityController<?> left, String what) {
        Intent started = ParentSession.await(() -> shadowOf(session.app).getNextStartedActivity(), what);
        left.pause().stop();
        return started;
    }

    private static ActivityController<LoginActivity> show(Intent step) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, step).setup();
        ParentSession.idle();
        return screen;
    }

    @Test
    public void theParentSignsInFromTheLauncherAndLandsOnTheDashboard() {
        ActivityController<OverlordActivity> launcher = launch();
        launcher.get().findViewById(net.bratelor.lagoon2.R.id.btn_login).performClick();
        ActivityController<LoginActivity> login = show(next(launcher, "the log-in"));
        ((EditText) login.get().findViewById(net.bratelor.library.login.R.id.et_email)).setText(ParentSession.EMAIL);
        login.get().findViewById(net.bratelor.library.login.R.id.btn_continue).performClick();
        ActivityController<LoginActivity> password = show(next(login, "the password step"));
        ((EditText) password.get().findViewById(net.bratelor.library.login.R.id.et_password)).setText("secret");
        password.get().findViewById(net.bratelor.library.login.R.id.btn_continue).performClick();
        ActivityController<LoginActivity> sides = show(next(password, "the side to choose"));
        sides.get().findViewById(net.bratelor.library.login.R.id.btn_parent).performClick();
        Intent fast = next(sides, "the fast log-in");
        assertEquals(LibraryData.FAST_LOGIN_PARENT, fast.getComponent().getClassName());

        ActivityController<LoginFastActivity> fastLogin = Robolectric.buildActivity(LoginFastActivity.class, fast).setup();
        Intent dashboard = next(fastLogin, "the dashboard");

        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(dashboard.getBooleanExtra("arg_is_login", false));
        assertTrue(AppSettings.INSTANCE.isRegistered());
        assertNotNull(AppSettings.INSTANCE.getAuthToken(session.app));
    }
}
