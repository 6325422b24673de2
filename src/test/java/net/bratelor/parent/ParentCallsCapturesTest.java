package net.bratelor.parent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.parent.activities.tabs.CallsRulesTabsActivity;
import net.bratelor.parent.activities.tabs.ChatTabsActivity;
import net.bratelor.parent.appsmodes.CallRulesDetailsFragment;
import net.bratelor.parent.details.CallsDetailsFragment;
import net.bratelor.parent.scenes.details.CaptureDetailsActivity;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.scenes.details.viewmodels.CaptureSliderViewModel;
import net.bratelor.parent.scenes.misc.MiscActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Issues 13 and 16: the calls log, the chats per messenger and the paid capture and gallery
 * screens, each started with the intent the dashboard builds, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCallsCapturesTest {

    private final ParentSession session = new ParentSession();
    private Profile profile;

    @Before
    public void setUp() throws Exception {
        session.start();
        profile = new Profile();
        profile.id = session.backend.create(ParentSession.EMAIL, "profile/", Map.of("name", "Mia", "gender", "F"));
        profile.name = "Mia";
        profile.os = "Android";
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
    }

    private Map<String, Object> logRecord(Object... pairs) {
        Map<String, Object> record = new HashMap<>();
        record.put("profile", profile.id);
        record.put("date", now());
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }

    /** The fragment's list: the screens' own forms share its id. */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.main_form) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list shows a row whose title view holds the text, once it arrived. */
    private static boolean shows(View root, String text) {
        RecyclerView list = list(root);
        if (list == null || list.getAdapter() == null) {
            return false;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.detail_title);
            TextView category = list.getChildAt(i).findViewById(R.id.detail_category);
            if ((title != null && title.getText().toString().contains(text))
                    || (category != null && category.getText().toString().contains(text))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void callsAndSmsOfTheChildAreListed() {
        session.backend.create(ParentSession.EMAIL, "profile/log/call/",
                logRecord("msisdn", "+15550100199", "name", "Grandma", "direction", "I", "count", 42));
        session.backend.create(ParentSession.EMAIL, "profile/log/sms/",
                logRecord("msisdn", "+15550100123", "name", "Coach", "direction", "O", "text", "On my way"));

        Intent intent = new Intent(session.app, DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.Calls);
        intent.putExtra("arg_profile", profile);
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();

        View root = controller.get().findViewById(android.R.id.content);
        ParentSession.await(() -> shows(root, "Grandma") && shows(root, "Coach") ? true : null, "the call and the SMS");
    }

    @Test
    public void chatsArePerMessenger() {
        long whatsapp = session.app.getResources().getInteger(R.integer.chat_id_whatsapp);
        session.backend.create(ParentSession.EMAIL, "profile/log/social/chat/",
                logRecord("domain", whatsapp, "conversation", "Class 5B", "partner", "Tom", "direction", "I", "text", "hi"));

        Intent intent = new Intent(session.app, ChatTabsActivity.class);
        intent.putExtra("arg_section_number", 0);
        intent.putExtra("arg_profile", profile);
        ActivityController<ChatTabsActivity> controller = Robolectric.buildActivity(ChatTabsActivity.class, intent).setup();

        View root = controller.get().findViewById(android.R.id.content);
        ParentSession.await(() -> shows(root, "Class 5B") ? true : null, "the chat in the all-chats tab");
        // closed before the log-out: the other tabs' answers may still be on their way
        controller.pause().stop().destroy();
    }

    @Test
    public void capturesWithoutPaymentOpenTheSubscription() {
        Intent intent = new Intent(session.app, CaptureDetailsActivity.class);
        intent.putExtra("arg_profile", profile);
        ActivityController<CaptureDetailsActivity> controller = Robolectric.buildActivity(CaptureDetailsActivity.class, intent).setup();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MiscActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MiscActivity.Section.Subscription, next.getSerializableExtra("arg_section_number"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aCallLimitIsAddedWithThePlusButton() {
        Intent intent = new Intent(session.app, CallsRulesTabsActivity.class)
                .putExtra("arg_section_number", 0).putExtra("arg_profile", profile);
        ActivityController<CallsRulesTabsActivity> controller = Robolectric.buildActivity(CallsRulesTabsActivity.class, intent).setup();
        ParentSession.layOut(controller.get());
        CallRulesDetailsFragment list = ParentSession.page(controller.get(), CallRulesDetailsFragment.class);
        ParentSession.await(() -> list.isBackIntercepted() ? true : null, "the list");

        // the first tap opens the button's menu, the second asks for the number
        View plus = list.requireView().findViewById(R.id.calls_rules_fab);
        plus.performClick();
        ParentSession.layOut(controller.get());
        plus.performClick();
        ParentSession.idle();
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("NumberDialogFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_et_number)).setText("+15550100123");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Map<String, Object> limit = session.awaitRecords("profile/calllimit/", records -> !records.isEmpty()).get(0);
        Map<?, ?> number = (Map<?, ?>) ((List<?>) limit.get("numbers")).get(0);
        assertEquals("+15550100123", number.get("number"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aCallersNumberIsTakenOffItsListFromTheCallsLog() {
        session.backend.create(ParentSession.EMAIL, "profile/log/call/",
                logRecord("msisdn", "+15550100199", "name", "Grandma", "direction", "I", "count", 1));
        session.backend.create(ParentSession.EMAIL, "profile/calllimit/", Map.of("profile", profile.id, "mode", 1,
                "is_enabled", true, "numbers", List.of(Map.of("number", "+15550100199", "label", "Grandma"))));
        Intent intent = new Intent(session.app, DetailsActivity.class)
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.Calls).putExtra("arg_profile", profile);
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        View root = controller.get().findViewById(android.R.id.content);
        ParentSession.await(() -> shows(root, "Grandma") ? true : null, "the call");

        // the row under the day's heading: "Remove from the list"
        ((CallsDetailsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container))
                .onItemAction(1, R.id.action_schedules);

        session.awaitRecords("profile/calllimit/", records -> ((List<?>) records.get(0).get("numbers")).isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void aSessionWithoutScreenshotsOpensOnAnEmptySlider() {
        // as DetailsNavigator.openCaptureSlider builds it for a session the server holds no event of
        Intent intent = new Intent(session.app, DetailsActivity.class)
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.CaptureSlider)
                .putExtra("arg_profile", profile).putExtra("arg_app", 9L).putExtra("arg_title", "Chess");
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        CaptureSliderViewModel slider = new ViewModelProvider(controller.get()).get(CaptureSliderViewModel.class);

        assertTrue(ParentSession.await(() -> slider.getEvents(), "the empty page").isEmpty());
        assertEquals(View.GONE, controller.get().findViewById(R.id.detail_action).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aScreenshotIsSavedToThePicturesOnceStorageIsGranted() {
        String screenshot = session.backend.putFile("shot-1.png", new byte[] {1, 2, 3});
        session.backend.create(ParentSession.EMAIL, "profile/capture/event/", logRecord("session", 9, "screenshot", screenshot));
        // the parent allowed the storage permission the manifest declares
        shadowOf(session.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's mounted storage and its media store, which takes the picture
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream pictures = new ByteArrayOutputStream();
        shadowOf(session.app.getContentResolver()).setNextDatabaseIdForInserts(1);
        shadowOf(session.app.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1), pictures);

        // as DetailsNavigator.openCaptureSlider builds it for the session
        Intent intent = new Intent(session.app, DetailsActivity.class)
                .putExtra("arg_section_number", DetailsActivity.DetailsSection.CaptureSlider)
                .putExtra("arg_profile", profile).putExtra("arg_app", 9L).putExtra("arg_title", "Chess");
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        View save = ParentSession.await(() -> {
            View action = controller.get().findViewById(R.id.detail_action);
            return action != null && action.getVisibility() == View.VISIBLE ? action : null;
        }, "the screenshot");
        save.performClick();

        ParentSession.await(() -> pictures.size() == 3 ? true : null, "the saved picture");
        assertArrayEquals(new byte[] {1, 2, 3}, pictures.toByteArray());
        controller.pause().stop().destroy();
    }
}
