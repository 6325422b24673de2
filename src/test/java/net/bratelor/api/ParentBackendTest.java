package net.bratelor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import net.bratelor.api.api.models.EmptyResponse;
import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.api.parent.models.Account;
import net.bratelor.api.parent.models.LoginOptions;
import net.bratelor.api.parent.models.LoginStatus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.RequestStatus;
import net.bratelor.api.parent.models.Token;
import net.bratelor.api.parent.requests.GenerateLoginChallengeEvent;
import net.bratelor.api.parent.requests.KeyValueRequest;
import net.bratelor.api.parent.requests.LoadProfileRequest;
import net.bratelor.api.parent.requests.LoadTokenRequest;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.api.parent.requests.TextRequest;
import net.bratelor.api.parent.requests.TokenKeyValueRequest;
import net.bratelor.api.parent.requests.TokenRequest;
import net.bratelor.api.parent.requests.ZeroIdRequest;
import net.bratelor.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentBackendTest {
    private static final String EMAIL = "parent@example.org";

    private final Backend backend = new Backend();
    private BusRecorder bus;
    private ParentEventHandler handler;

    @Before
    public void setUp() throws Exception {
        backend.start();
        backend.createAccount(EMAIL, "secret");
        bus = new BusRecorder();
    }

    @After
    public void tearDown() throws Exception {
        if (handler != null) {
            EventBus.getInstance().unregister(handler);
        }
        bus.release();
        backend.stop();
    }

    private void use(ParentEventHandler next) {
        if (handler != null) {
            EventBus.getInstance().unregister(handler);
        }
        handler = next;
        EventBus.getInstance().register(handler);
    }

    private Token credentials(String username, String password, String code) {
        Token token = new Token();
        token.username = username;
        token.password = password;
        token.token = code;
        return token;
    }

    @Test
    public void logInWithMfaEndsInATokenThatLaterCallsCarry() {
        backend.updateAccount(EMAIL, Map.of("mfa", true));
        use(new ParentEventHandler(null));

        EventBus.getInstance().post(new TextRequest(EMAIL));
        assertTrue(bus.await(RequestStatus.class).isSuccessful());

        EventBus.getInstance().post(new TokenRequest(credentials(EMAIL, "secret", null)));
        LoginStatus login = bus.await(LoginStatus.class);
        assertTrue(login.isSuccess);
        assertTrue(login.isMfaEnabled);

        EventBus.getInstance().post(new KeyValueRequest(login.sessionId, login.csrfToken));
        LoginOptions options = bus.await(LoginOptions.class);
        assertEquals(EMAIL, options.accountEmailDevices.get(0).name);

        EventBus.getInstance().post(new GenerateLoginChallengeEvent(login.sessionId, login.csrfToken,
                options.accountEmailDevices.get(0).persistentId));
        bus.events.clear();
        EventBus.getInstance().post(new TokenKeyValueRequest(login.sessionId, login.csrfToken,
                credentials(null, null, waitForCode())));
        bus.await(EmptyResponse.class);

        EventBus.getInstance().post(new LoadTokenRequest(login.sessionId, login.csrfToken, credentials(EMAIL, "secret", null)));
        Token token = bus.await(Token.class);

        use(new ParentEventHandler(token.token));
        bus.events.clear();
        EventBus.getInstance().post(new ZeroIdRequest());
        assertEquals(EMAIL, bus.await(Account.class).email);
    }

    private String waitForCode() {
        for (int i = 0; i < 500 && backend.lastMfaCode(EMAIL) == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return backend.lastMfaCode(EMAIL);
    }

    @Test
    public void wrongPasswordIsRefused() {
        use(new ParentEventHandler(null));

        EventBus.getInstance().post(new TokenRequest(credentials(EMAIL, "wrong", null)));

        LoginStatus login = bus.await(LoginStatus.class);
        assertFalse(login.isSuccess);
        assertEquals(null, login.sessionId);
    }

    @Test
    public void changedProfileReadsBack() {
        Map<String, Object> child = new HashMap<>();
        child.put("name", "Ann");
        child.put("monitoring_mode", false);
        long id = backend.create(EMAIL, "profile/", child);
        use(new ParentEventHandler(backend.issueToken(EMAIL)));

        Profile profile = new Profile();
        profile.name = "Annie";
        profile.monitoringMode = true;
        EventBus.getInstance().post(new ProfileIdRequest(id, profile));
        bus.await(Profile.class);
        bus.events.clear();
        EventBus.getInstance().post(new LoadProfileRequest(id));

        Profile read = bus.await(Profile.class);
        assertEquals("Annie", read.name);
        assertTrue(read.monitoringMode);
        assertEquals("Annie", backend.records("profile/").get(0).get("name"));
    }

    @Test
    public void unknownTokenComesBackAsInvalidUser() {
        use(new ParentEventHandler("not-a-token"));

        EventBus.getInstance().post(new ZeroIdRequest());

        assertNotNull(bus.await(InvalidUserException.class));
    }
}
