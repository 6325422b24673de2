package net.bratelor.parent.scenes.gmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.library.LibraryData;
import net.bratelor.library.login.scenes.gmode.GmodeActivity;
import net.bratelor.library.login.scenes.gmode.fragments.GmodeCookiesFragment;
import net.bratelor.library.login.scenes.gmode.fragments.GmodeLoginFragment;
import net.bratelor.parent.ParentSession;
import net.bratelor.parent.R;
import net.bratelor.parent.activities.dashboard.DashboardActivity;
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
    private ActivityController<DashboardActivity> dashboard;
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
        if (dashboard != null) {
            dashboard.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void turningOnStoresTheSignedInSocialsAndTurningOffRemovesThem() {
        GmodeActivityExt activity = open();

        turnOnAndSignIn(activity);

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

    /** As the parent's dashboard starts it: the menu's g-mode item, once the children are loaded. */
    private GmodeActivityExt open() {
        dashboard = Robolectric.buildActivity(DashboardActivity.class, new Intent(session.app, DashboardActivity.class)).setup();
        ParentSession.await(() -> {
            TextView name = dashboard.get().findViewById(R.id.dashboard_profile_name);
            return name != null && "Anna".equals(name.getText().toString()) ? true : null;
        }, "the dashboard of the child");
        ListView menu = dashboard.get().findViewById(R.id.navigation_list);
        @SuppressWarnings("unchecked") int gmode = ((ArrayAdapter<Object>) menu.getAdapter()).getPosition(session.app.getString(R.string.parent_navigation_item_gmode));
        menu.performItemClick(menu.getAdapter().getView(gmode, null, menu), gmode, gmode);
        Intent intent = ParentSession.await(() -> shadowOf(dashboard.get()).getNextStartedActivity(), "the g-mode screen");
        return show(intent);
    }

    /** The g-mode screen from the intent a navigator built, once the first child's row is drawn. */
    public static GmodeActivityExt show(Intent intent) {
        assertEquals(GmodeActivityExt.class.getName(), intent.getComponent().getClassName());
        GmodeActivityExt activity = Robolectric.buildActivity(GmodeActivityExt.class, intent).setup().get();
        ParentSession.await(() -> row(activity), "the child's row");
        return activity;
    }

    /**
     * Turns the first row on and signs in to the child's account. Google's page loads; it is not
     * reached here, so the cookies it leaves are put in the store and it lands on its activity page.
     */
    public static void turnOnAndSignIn(GmodeActivityExt activity) {
        clickSwitch(activity);
        signIn(activity);
    }

    /** Google's sign-in, once a g-mode screen opened it: its page leaves the child's cookies. */
    public static void signIn(GmodeActivity activity) {
        GmodeLoginFragment login = ParentSession.await(() -> current(activity, GmodeLoginFragment.class), "the sign-in");
        WebView webView = login.requireView().findViewById(R.id.wv_login);
        assertEquals(LibraryData.LOGIN_URL_GOOGLE, shadowOf(webView).getLastLoadedUrl());

        CookieManager.getInstance().setCookie("https://myactivity.google.com/", "SID=child-session");
        CookieManager.getInstance().setCookie("https://www.google.com/", "NID=child-timeline");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, LibraryData.TARGET_URL_GOOGLE);
    }

    private Map<String, Object> profile() {
        for (Map<String, Object> record : session.backend.records("profile/")) {
            if (((Number) record.get("id")).longValue() == profileId) {
                return record;
            }
        }
        throw new AssertionError("no profile " + profileId);
    }

    public static <T extends Fragment> T current(GmodeActivity activity, Class<T> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return type.isInstance(fragment) && fragment.getView() != null ? type.cast(fragment) : null;
    }

    public static Switch row(GmodeActivityExt activity) {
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
