package net.bratelor.library.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.bratelor.backend.Backend;
import net.bratelor.library.LibraryData;
import net.bratelor.library.login.scenes.login.LoginActivity;
import net.bratelor.library.login.scenes.login.fragments.LoginStatusFragment;
import net.bratelor.library.login.scenes.login.fragments.PasswordRecoveryStatusFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The parent's log-in, from the intent the launcher's OverlordNavigator.openLogin builds, through
 * the views, against the backend stand-in. Each step starts a new LoginActivity; the test follows
 * the started intents and stops the screen it leaves, as the system does.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String EMAIL = "parent@example.org";
    private static final String PASSWORD = "secret-42";

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private ActivityController<LoginActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.start();
        backend.createAccount(EMAIL, PASSWORD);
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        backend.stop();
    }

    /** The intent OverlordNavigator.openLogin builds. */
    private Intent openLogin() {
        Intent intent = new Intent(app, LoginActivity.class);
        intent.putExtra("arg_section_number", LoginActivity.Section.Login);
        return intent;
    }

    private void start(Intent intent) {
        screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        idle();
    }

    /** Waits for the screen to start the next one; a LoginActivity replaces the current screen. */
    private Intent awaitStarted() {
        LoginActivity activity = screen.get();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null, "a started activity");
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            ActivityController<LoginActivity> left = screen.pause();
            screen = Robolectric.buildActivity(LoginActivity.class, next).setup();
            left.stop();
            idle();
        }
        return next;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    private <T extends android.view.View> T view(int id) {
        return screen.get().findViewById(id);
    }

    private void type(int id, String text) {
        EditText field = view(id);
        field.requestFocus();
        field.setText(text);
    }

    /** A tap: only an enabled view takes it. */
    private void click(int id) {
        assertTrue(view(id).isEnabled());
        view(id).performClick();
        idle();
    }

    private LoginActivity.Section section(Intent intent) {
        return (LoginActivity.Section) intent.getSerializableExtra("arg_section_number");
    }

    private String text(int id) {
        return app.getString(id);
    }

    /** E-mail, then password: the screen the password leads to. */
    private Intent signIn(String password) {
        start(openLogin());
        type(R.id.et_email, EMAIL);
        click(R.id.btn_continue);
        Intent passwordStep = awaitStarted();
        assertEquals(LoginActivity.Section.LoginPassword, section(passwordStep));
        assertEquals(EMAIL, passwordStep.getStringExtra("arg_email"));

        type(R.id.et_password, password);
        click(R.id.btn_continue);
        return password.equals(PASSWORD) ? awaitStarted() : null;
    }

    /** The MFA screen with its method listed. */
    private void reachValidation() {
        backend.updateAccount(EMAIL, Map.of("mfa", true));
        Intent validation = signIn(PASSWORD);
        assertEquals(LoginActivity.Section.LoginValidation, section(validation));
        ListView options = view(R.id.lv_validation_options);
        await(() -> options.getAdapter() != null && options.getAdapter().getCount() == 1, "the MFA options");
    }

    private String askForCode(String previous) {
        click(R.id.btn_resend_code);
        await(() -> backend.lastMfaCode(EMAIL) != null && !backend.lastMfaCode(EMAIL).equals(previous), "a new MFA code");
        return backend.lastMfaCode(EMAIL);
    }

    private void enterCode(String code) {
        int[] fields = {R.id.et_validation_code1, R.id.et_validation_code2, R.id.et_validation_code3,
                R.id.et_validation_code4, R.id.et_validation_code5, R.id.et_validation_code6};
        for (int i = 0; i < fields.length; i++) {
            type(fields[i], code.substring(i, i + 1));
        }
        click(R.id.btn_continue);
    }

    private static void assertFastLogin(String className, Intent intent) {
        assertEquals(className, intent.getComponent().getClassName());
        assertEquals(EMAIL, intent.getStringExtra("arg_email"));
        assertEquals(PASSWORD, intent.getStringExtra("arg_password"));
        assertTrue(intent.getStringExtra("arg_generic_id").startsWith("sessionid="));
        assertTrue(intent.getStringExtra("arg_auth_token").startsWith("csrftoken="));
    }

    @Test
    public void parentWithMfaSignsInAsksForANewCodeAndChoosesTheParentSide() {
        reachValidation();
        String first = askForCode(null);
        String second = askForCode(first);
        assertNotEquals(first, second);

        enterCode(second);
        Intent modules = awaitStarted();
        assertEquals(LoginActivity.Section.ModuleSelection, section(modules));

        click(R.id.btn_parent);
        Intent fast = awaitStarted();
        assertFastLogin(LibraryData.FAST_LOGIN_PARENT, fast);
        assertEquals("net.bratelor.parent.scenes.login.fast.LoginFastActivity", fast.getComponent().getClassName());
    }

    @Test
    public void parentWithoutMfaGoesFromThePasswordToTheChildSide() {
        Intent modules = signIn(PASSWORD);
        assertEquals(LoginActivity.Section.ModuleSelection, section(modules));

        click(R.id.btn_locker);
        assertFastLogin(LibraryData.FAST_LOGIN_LOCKER, awaitStarted());
    }

    @Test
    public void unknownEmailShowsTheLogInStatusScreen() {
        start(openLogin());
        type(R.id.et_email, "nobody@example.org");
        click(R.id.btn_continue);

        Intent status = awaitStarted();
        assertEquals(LoginActivity.Section.LoginStatus, section(status));
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginStatusFragment);

        click(R.id.btn_continue);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void wrongPasswordShowsItsMessageAndStays() {
        signIn("not-the-password");

        TextView description = view(R.id.tv_description);
        await(() -> text(R.string.login_password_failed).equals(description.getText().toString()), "the failure text");
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsItsMessageAndStays() {
        reachValidation();
        String code = askForCode(null);
        String wrong = (code.charAt(0) == '9' ? "0" : String.valueOf(code.charAt(0) - '0' + 1)) + code.substring(1);

        enterCode(wrong);
        TextView description = view(R.id.tv_description);
        await(() -> text(R.string.login_validation_exception).equals(description.getText().toString()), "the failure text");
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void passwordRecoveryIsSentAndShowsItsStatus() {
        start(openLogin());
        type(R.id.et_email, EMAIL);
        click(R.id.btn_continue);
        awaitStarted();

        click(R.id.btn_forgot);
        Intent recovery = awaitStarted();
        assertEquals(LoginActivity.Section.PasswordRecovery, section(recovery));
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, recovery.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);

        click(R.id.btn_continue);
        Intent status = awaitStarted();
        assertEquals(LoginActivity.Section.PasswordRecoveryStatus, section(status));
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof PasswordRecoveryStatusFragment);
        List<Map<String, Object>> sent = backend.records("account/passwordrecovery/");
        assertEquals(1, sent.size());
        assertEquals(EMAIL, sent.get(0).get("email"));

        click(R.id.btn_continue);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void codeCanBeSentOnlyWhenComplete() {
        reachValidation();
        assertFalse(view(R.id.btn_continue).isEnabled());

        type(R.id.et_validation_code1, "1");
        assertFalse(view(R.id.btn_continue).isEnabled());
        assertTrue(view(R.id.et_validation_code2).hasFocus());

        for (int id : new int[] {R.id.et_validation_code2, R.id.et_validation_code3, R.id.et_validation_code4,
                R.id.et_validation_code5, R.id.et_validation_code6}) {
            type(id, "1");
        }
        assertTrue(view(R.id.btn_continue).isEnabled());
    }
}
