package net.bratelor.parent.scenes.gmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.LibraryData;
import net.bratelor.library.login.scenes.gmode.fragments.GmodeCookiesFragment;
import net.bratelor.library.login.scenes.gmode.fragments.GmodeLoginFragment;
import net.bratelor.parent.ParentSession;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.gmode.details.GmodeFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * G-mode as the parent opens it for the signed-in account's children: turning a child's switch on
 * signs in to Google (its page is not reached here: the cookies it would leave are put in the
 * store), stores the child's Socials and turns the profile's g-mode on; turning it off removes
 * them again; skipping leaves the profile as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class GmodeTest {

    private ParentSession session;
    private ActivityController<GmodeActivityExt> controller;
    private long profileId;

    @Before
    public void setUp() throws Exception {
        session = new ParentSession().start();
        Map<String, Object> child = new HashMap<>();
        child.put("name", "Anna");
        child.put("gender", "F");
        child.put("monitoring_mode", false);
        profileId = session.backend.create(ParentSession.EMAIL, "profile/", child);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void turningOnStoresTheSignedInSocialsAndTurningOffRemovesThem() {
        GmodeActivityExt activity = open();

        // on: Google's sign-in page is loaded
        clickSwitch(activity);
        GmodeLoginFragment login = ParentSession.await(() -> current(activity, GmodeLoginFragment.class), "the sign-in");
        WebView webView = login.requireView().findViewById(R.id.wv_login);
        assertEquals(LibraryData.LOGIN_URL_GOOGLE, shadowOf(webView).getLastLoadedUrl());

        // the child signs in: Google leaves its cookies and lands on its activity page
        CookieManager.getInstance().setCookie("https://myactivity.google.com/", "SID=child-session");
        CookieManager.getInstance().setCookie("https://www.google.com/", "NID=child-timeline");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, LibraryData.TARGET_URL_GOOGLE);

        List<Map<String, Object>> socials = session.awaitRecords("profile/social/", records -> records.size() == 2);
        assertEquals(List.of("YT", "GT"), List.of(socials.get(0).get("social"), socials.get(1).get("social")));
        assertEquals(profileId, ((Number) socials.get(0).get("profile")).longValue());
        Map<String, Object> youtubeLogin = session.backend.records("profile/social/login/").get(0);
        assertEquals("SID=child-session", youtubeLogin.get("cookies"));
        ParentSession.await(() -> Boolean.TRUE.equals(profile().get("monitoring_mode")) ? true : null, "g-mode on");
        ParentSession.await(() -> current(activity, GmodeFragment2.class), "the profiles again");
        assertEquals(activity.getString(R.string.google_id_authenticated), ShadowToast.getTextOfLatestToast());

        // off: the profile's socials are removed and its g-mode is off
        ParentSession.await(() -> {
            Switch toggle = row(activity);
            return toggle != null && toggle.isChecked() ? true : null;
        }, "the switch on");
        clickSwitch(activity);
        session.awaitRecords("profile/social/", List::isEmpty);
        ParentSession.await(() -> Boolean.FALSE.equals(profile().get("monitoring_mode")) ? true : null, "g-mode off");
    }

    @Test
    public void skippingLeavesTheProfileUnchanged() {
        GmodeActivityExt activity = open();

        clickSwitch(activity);
        ParentSession.await(() -> current(activity, GmodeLoginFragment.class), "the sign-in");
        activity.getOnBackPressedDispatcher().onBackPressed();
        GmodeCookiesFragment cookies = ParentSession.await(() -> current(activity, GmodeCookiesFragment.class), "the cookies section");
        cookies.requireView().findViewById(R.id.btn_skip).performClick();

        ParentSession.await(() -> current(activity, GmodeFragment2.class), "the profiles again");
        assertTrue(session.backend.records("profile/social/login/").isEmpty());
        assertTrue(session.backend.records("profile/social/").isEmpty());
        assertEquals(false, profile().get("monitoring_mode"));
    }

    /** As the parent's dashboard starts it: the account's children, loaded from the backend. */
    private GmodeActivityExt open() {
        Profile profile = new Profile();
        profile.id = profileId;
        profile.name = "Anna";
        profile.gender = "F";
        profile.monitoringMode = false;
        ArrayList<Profile> profiles = new ArrayList<>(List.of(profile));

        Intent intent = new Intent(session.app, GmodeActivityExt.class);
        intent.putExtra("arg_profiles_list", profiles);
        controller = Robolectric.buildActivity(GmodeActivityExt.class, intent).setup();
        GmodeActivityExt activity = controller.get();
        ParentSession.await(() -> row(activity), "the child's row");
        return activity;
    }

    private Map<String, Object> profile() {
        for (Map<String, Object> record : session.backend.records("profile/")) {
            if (((Number) record.get("id")).longValue() == profileId) {
                return record;
            }
        }
        throw new AssertionError("no profile " + profileId);
    }

    private static <T extends Fragment> T current(GmodeActivityExt activity, Class<T> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return type.isInstance(fragment) && fragment.getView() != null ? type.cast(fragment) : null;
    }

    private static Switch row(GmodeActivityExt activity) {
        GmodeFragment2 fragment = current(activity, GmodeFragment2.class);
        if (fragment == null) {
            return null;
        }
        RecyclerView list = fragment.requireView().findViewById(R.id.main_form);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder != null ? holder.itemView.findViewById(R.id.detail_switch) : null;
    }

    private static void clickSwitch(GmodeActivityExt activity) {
        row(activity).performClick();
        ParentSession.idle();
    }
}
