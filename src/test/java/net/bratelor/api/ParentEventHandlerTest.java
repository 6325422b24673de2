package net.bratelor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidAccountException;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.LoadAvatarsRequest;
import net.bratelor.api.parent.requests.LoadProfileRequest;
import net.bratelor.api.parent.requests.LoadProfilesRequest;
import net.bratelor.api.parent.wrappers.AvatarsWrapper;
import net.bratelor.api.parent.wrappers.ProfilesWrapper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentEventHandlerTest {
    private final MockWebServer server = new MockWebServer();
    private ParentEventHandler handler;
    private BusRecorder bus;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("net.bratelor.api.url", server.url("/api/").toString());
        handler = new ParentEventHandler("abc", null);
        EventBus.getInstance().register(handler);
        bus = new BusRecorder();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getInstance().unregister(handler);
        bus.release();
        System.clearProperty("net.bratelor.api.url");
        server.shutdown();
    }

    @Test
    public void profilesRequestGoesOutWithTheTokenAndComesBackAsItsWrapper() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"count\":1,\"next\":null,\"previous\":null,\"results\":[{\"id\":7,\"name\":\"Ann\"}]}"));

        EventBus.getInstance().post(new LoadProfilesRequest(null));

        ProfilesWrapper wrapper = bus.await(ProfilesWrapper.class);
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/profile/", request.getPath());
        assertEquals("Token abc", request.getHeader("Authorization"));
        assertEquals(1, wrapper.count);
        Profile profile = wrapper.results.get(0);
        assertEquals(Long.valueOf(7), profile.id);
        assertEquals("Ann", profile.name);
    }

    @Test
    public void bareListAnswerComesBackWrapped() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":1,\"name\":\"Fox\"},{\"id\":2,\"name\":\"Owl\"}]"));

        EventBus.getInstance().post(new LoadAvatarsRequest());

        AvatarsWrapper wrapper = bus.await(AvatarsWrapper.class);
        assertEquals("/api/avatars/", server.takeRequest().getPath());
        assertEquals(2, wrapper.results.size());
        assertEquals("Owl", wrapper.results.get(1).name);
    }

    @Test
    public void failuresComeBackAsTheExceptionsTheyMapTo() throws Exception {
        int[] codes = {401, 402, 409};
        List<Class<? extends Exception>> expected = Arrays.asList(InvalidUserException.class,
                InvalidProfileException.class, InvalidAccountException.class);
        for (int i = 0; i < codes.length; i++) {
            server.enqueue(new MockResponse().setResponseCode(codes[i]));
            assertFailure(expected.get(i));
        }

        server.shutdown();
        assertFailure(NetworkErrorException.class);
    }

    private void assertFailure(Class<? extends Exception> expected) {
        bus.events.clear();
        EventBus.getInstance().post(new LoadProfileRequest(3));
        Exception error = bus.await(Exception.class);
        assertTrue("expected " + expected.getSimpleName() + ", got " + error, expected.isInstance(error));
    }
}
