package net.bratelor.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.bratelor.lagoon2.scenes.login.overlord.OverlordActivity;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.library.login.scenes.login.LoginActivity;
import net.bratelor.parent.activities.dashboard.DashboardActivity;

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
        session.start();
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
        AppSettings.INSTANCE.setAuthToken(session.app, null);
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
        OverlordActivity launcher = launch().get();

        Intent dashboard = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(dashboard);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
    }
}
