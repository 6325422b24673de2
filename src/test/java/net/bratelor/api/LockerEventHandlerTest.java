package net.bratelor.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidAccountException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.LockerEventHandler;
import net.bratelor.api.locker.models.Account;
import net.bratelor.api.locker.models.Profile;
import net.bratelor.api.locker.models.ProfileUrl;
import net.bratelor.api.locker.models.SuccessEvent;
import net.bratelor.api.locker.payloads.AccountHolderPayload;
import net.bratelor.api.locker.payloads.AccountPayload;
import net.bratelor.api.locker.payloads.CredentialsPayload;
import net.bratelor.api.locker.payloads.DownloadPayload;
import net.bratelor.api.locker.payloads.DownloadProgressPayload;
import net.bratelor.api.locker.payloads.LoadTokenEvent;
import net.bratelor.api.locker.payloads.ProfileSessionPayload;
import net.bratelor.api.locker.payloads.ProfileUrlPayload;
import net.bratelor.api.locker.payloads.ResetPayload;
import net.bratelor.api.locker.payloads.StatusPayload;
import net.bratelor.api.locker.wrappers.AvatarWrapper;
import net.bratelor.api.locker.wrappers.ExtensionModulesWrapper;
import net.bratelor.api.models.AccountStatus;
import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.api.parent.models.LoginStatus;
import net.bratelor.api.parent.models.Token;
import net.bratelor.api.parent.requests.TokenRequest;
import net.bratelor.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockerEventHandlerTest {
    private static final String EMAIL = "parent@example.org";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Backend backend = new Backend();
    private final LockerEventHandler handler = new LockerEventHandler(null);
    private BusRecorder bus;

    @Before
    public void setUp() throws Exception {
        backend.start();
        EventBus.getInstance().register(handler);
        bus = new BusRecorder();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getInstance().unregister(handler);
        bus.release();
        backend.stop();
    }

    private void next() {
        bus.events.clear();
    }

    @Test
    public void newAccountIsCreatedAndItsEmailValidated() {
        Account account = new Account();
        account.email = EMAIL;
        account.password = "secret";
        EventBus.getInstance().post(new AccountPayload(account));
        assertTrue(bus.await(AccountStatus.class).isCreatedOrSuccess());

        next();
        account.verificationCode = "000000".equals(backend.verificationCode(EMAIL)) ? "111111" : "000000";
        EventBus.getInstance().post(new AccountHolderPayload(account));
        assertNotNull(bus.await(InvalidAccountException.class));

        next();
        account.verificationCode = backend.verificationCode(EMAIL);
        EventBus.getInstance().post(new AccountHolderPayload(account));
        assertEquals("success", bus.await(AccountStatus.class).status);
        assertEquals(true, backend.account(EMAIL).get("verified"));
    }

    @Test
    public void signInListsProfilesAndAWrongPasswordIsRefused() {
        backend.createAccount(EMAIL, "secret");
        backend.create(EMAIL, "profile/", Map.of("name", "Ann"));

        EventBus.getInstance().post(new CredentialsPayload(EMAIL, "secret"));
        Account account = bus.await(Account.class);
        assertEquals("Ann", account.profiles.get(0).name);

        next();
        EventBus.getInstance().post(new CredentialsPayload(EMAIL, "wrong"));
        assertNotNull(bus.await(InvalidUserException.class));
    }

    @Test
    public void profileSessionBindsTheDeviceWithItsOwnToken() {
        backend.createAccount(EMAIL, "secret");
        Profile profile = new Profile();
        profile.name = "Bo";
        profile.deviceId = "device-1";

        EventBus.getInstance().post(new ProfileSessionPayload(null, null, profile, EMAIL, "secret"));

        Profile created = bus.await(Profile.class);
        assertNotNull(created.token);
        assertEquals("Bo", backend.records("profile/").get(0).get("name"));

        // the token then checks pages for that child
        long rule = backend.create(EMAIL, "profile/rule/internet/", Map.of("profile", created.id));
        backend.create(EMAIL, "profile/rule/internet/url/", Map.of("rule", rule, "url", "games.example", "action", "B"));
        LockerEventHandler device = new LockerEventHandler(created.token);
        EventBus.getInstance().unregister(handler);
        EventBus.getInstance().register(device);
        try {
            ProfileUrl page = new ProfileUrl();
            page.url = "https://games.example/play";
            page.originalUrl = page.url;
            next();
            EventBus.getInstance().post(new ProfileUrlPayload(page));
            assertEquals(ProfileUrl.ActionType.BLOCK, bus.await(ProfileUrl.class).actionType);
        } finally {
            EventBus.getInstance().unregister(device);
            EventBus.getInstance().register(handler);
        }
    }

    @Test
    public void fastLogInTakesOverTheParentsSession() {
        backend.createAccount(EMAIL, "secret");
        ParentEventHandler parent = new ParentEventHandler(null);
        EventBus.getInstance().register(parent);
        Token credentials = new Token();
        credentials.username = EMAIL;
        credentials.password = "secret";
        EventBus.getInstance().post(new TokenRequest(credentials));
        LoginStatus login = bus.await(LoginStatus.class);
        EventBus.getInstance().unregister(parent);

        EventBus.getInstance().post(new LoadTokenEvent(login.sessionId, login.csrfToken, EMAIL, "secret"));

        assertTrue(bus.await(SuccessEvent.class).success);
    }

    @Test
    public void catalogueListsAndAModuleDownloadWritesTheFile() throws Exception {
        Map<String, Object> avatar = new HashMap<>();
        avatar.put("name", "Fox");
        backend.createShared("avatars/", avatar);
        byte[] apk = {1, 2, 3, 4};
        backend.createShared("module/", Map.of("version", "2", "link", backend.putFile("mx.apk", apk)));

        EventBus.getInstance().post(new StatusPayload());
        assertEquals("Fox", bus.await(AvatarWrapper.class).results.get(0).name);
        EventBus.getInstance().post(new ResetPayload());
        String link = bus.await(ExtensionModulesWrapper.class).results.get(0).link;

        File target = new File(folder.getRoot(), "mx.apk");
        EventBus.getInstance().post(new DownloadPayload(link, target.getPath()));
        DownloadProgressPayload progress = bus.await(DownloadProgressPayload.class);
        assertEquals(100, progress.getProgress());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }
}
