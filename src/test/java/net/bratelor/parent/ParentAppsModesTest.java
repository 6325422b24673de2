package net.bratelor.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.parent.activities.tabs.AppsModesTabsActivity;
import net.bratelor.parent.appsmodes.AppsModesFragment;
import net.bratelor.parent.scenes.details.DetailsNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The parent puts a child's app on the white or the black list and takes it off again, from the
 * list screen the apps screen's navigator opens, and the backend stand-in keeps the app's mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentAppsModesTest {
    private static final String MODES = "profile/application/mode/";
    private static final long CHESS = 71;
    private static final long TUBE = 72;
    private static final long DOOM = 73;
    private static final int BLACK_PAGE = 0;
    private static final int WHITE_PAGE = 1;

    private final ParentSession session = new ParentSession();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Profile profile;

    @Before
    public void setUp() throws Exception {
        session.start();
        long id = session.backend.create(ParentSession.EMAIL, "profile/", Map.of("name", "Mia", "gender", "F", "os", "Android",
                "applications", List.of(app(CHESS, "Chess", 0), app(TUBE, "Tube", 2), app(DOOM, "Doom", 1))));
        profile = new Profile();
        profile.id = id;
        profile.name = "Mia";
        profile.os = "Android";
        profile.ageCategory = 12;
        profile.applications = new ArrayList<>(List.of(application(CHESS, "Chess", 0, 3),
                application(TUBE, "Tube", 2, 3), application(DOOM, "Doom", 1, 18)));
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void parentPutsAppOnWhiteList() {
        AppsModesFragment white = page(openAppsModes(), WHITE_PAGE);
        click(white.getView().findViewById(R.id.apps_modes_fab));

        DialogFragment picker = ParentSession.await(() -> (DialogFragment) white.getChildFragmentManager()
                .findFragmentByTag("RulesAppsSelectionFragment"), "the app picker");
        ParentSession.idle();
        RecyclerView apps = picker.getDialog().findViewById(R.id.main_form);
        click(row(apps, "Chess"));
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Map<String, Object> mode = session.awaitRecords(MODES, records -> !records.isEmpty()).get(0);
        assertEquals(CHESS, ((Number) mode.get("application")).longValue());
        assertEquals(profile.id.longValue(), ((Number) mode.get("profile")).longValue());
        assertEquals(2, ((Number) mode.get("mode")).intValue());
        assertEquals(1, session.backend.records(MODES).size());
        // the list, reloaded from the server, shows the app
        row(white.getView().findViewById(R.id.main_form), "Chess");
    }

    @Test
    public void parentTakesAppOffWhiteList() {
        AppsModesFragment white = page(openAppsModes(), WHITE_PAGE);
        RecyclerView grid = white.getView().findViewById(R.id.main_form);
        View tube = row(grid, "Tube");
        click(tube);
        // the row's menu has one action; choosing it is the fragment's onItemAction
        white.onItemAction(grid.getChildAdapterPosition(tube), R.id.action_delete);

        Map<String, Object> mode = session.awaitRecords(MODES, records -> !records.isEmpty()).get(0);
        assertEquals(TUBE, ((Number) mode.get("application")).longValue());
        assertEquals(0, ((Number) mode.get("mode")).intValue());
    }

    @Test
    public void blackListedAppAboveTheChildsAgeIsTakenOffOnlyAfterTheParentConfirms() {
        AppsModesFragment black = page(openAppsModes(), BLACK_PAGE);
        RecyclerView grid = black.getView().findViewById(R.id.main_form);
        View doom = row(grid, "Doom");
        click(doom);
        black.onItemAction(grid.getChildAdapterPosition(doom), R.id.action_delete);

        DialogFragment confirm = ParentSession.await(() -> (DialogFragment) black.getChildFragmentManager()
                .findFragmentByTag("ConfirmDialogFragment"), "the confirmation");
        ParentSession.idle();
        TextView message = confirm.getDialog().findViewById(android.R.id.message);
        assertEquals(black.getString(R.string.parent_apps_modes_age_category_remove_confirm), message.getText().toString());
        assertTrue(session.backend.records(MODES).isEmpty());

        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Map<String, Object> mode = session.awaitRecords(MODES, records -> !records.isEmpty()).get(0);
        assertEquals(DOOM, ((Number) mode.get("application")).longValue());
        assertEquals(0, ((Number) mode.get("mode")).intValue());
    }

    /** The apps screen's way to the lists: DetailsNavigator.openAppsModes for the child's profile. */
    private AppsModesTabsActivity openAppsModes() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(host);
        new DetailsNavigator(host.get()).openAppsModes(profile);
        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(AppsModesTabsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AppsModesTabsActivity> controller = Robolectric.buildActivity(AppsModesTabsActivity.class, intent).setup();
        screens.add(controller);
        ParentSession.idle();
        return controller.get();
    }

    private static AppsModesFragment page(AppsModesTabsActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        ParentSession.idle();
        return ParentSession.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AppsModesFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
                    return (AppsModesFragment) fragment;
                }
            }
            return null;
        }, "the list page");
    }

    /** The row of a list or grid that shows the app's name. */
    private static View row(RecyclerView list, String name) {
        return ParentSession.await(() -> {
            View root = list.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.detail_title);
                if (title != null && name.contentEquals(title.getText())) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }, "the row of " + name);
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ParentSession.idle();
    }

    private static Map<String, Object> app(long id, String name, int mode) {
        return Map.of("id", id, "name", name, "code", "org." + name.toLowerCase(), "mode", mode);
    }

    private static Application application(long id, String name, int mode, int ageCategory) {
        Application app = new Application();
        app.id = id;
        app.name = name;
        app.code = "org." + name.toLowerCase();
        app.mode = mode;
        app.ageCategory = ageCategory;
        return app;
    }
}
