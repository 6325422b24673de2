package net.bratelor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.login.scenes.gmode.GmodeActivity;
import net.bratelor.library.scenes.BaseActivity;
import net.bratelor.library.scenes.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class HostActivity extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_base;
        }
    }

    public static class ScreenRouter extends Router {
        public ScreenRouter(HostActivity activity) {
            super(activity);
        }

        void show(Fragment fragment) {
            showFragment(fragment, true);
        }
    }

    private String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void eachApiExceptionOnTheBusShowsItsMessage() {
        // a screen of the library on BaseActivity, which declares the handlers the bus finds on it
        try (ActivityController<GmodeActivity> controller = Robolectric.buildActivity(GmodeActivity.class).setup()) {
            EventBus.getInstance().post(new InvalidUserException());
            assertEquals(text(R.string.invalid_user_exception), ShadowToast.getTextOfLatestToast());

            EventBus.getInstance().post(new InvalidProfileException());
            assertEquals(text(R.string.invalid_profile_exception), ShadowToast.getTextOfLatestToast());

            EventBus.getInstance().post(new NetworkErrorException());
            assertEquals(text(R.string.network_error_exception), ShadowToast.getTextOfLatestToast());

            EventBus.getInstance().post(new ServerInternalException());
            assertEquals(text(R.string.unknown_exception), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void offlineErrorOffersRetryInASnackbar() {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try (ActivityController<GmodeActivity> controller = Robolectric.buildActivity(GmodeActivity.class).setup()) {
            int toasts = ShadowToast.shownToastCount();
            EventBus.getInstance().post(new NetworkErrorException());
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(toasts, ShadowToast.shownToastCount());
            TextView message = controller.get().findViewById(com.google.android.material.R.id.snackbar_text);
            assertNotNull(message);
            assertEquals(text(R.string.network_error_exception), message.getText().toString());
            TextView action = controller.get().findViewById(com.google.android.material.R.id.snackbar_action);
            assertEquals(text(R.string.action_retry), action.getText().toString());
        }
    }

    @Test
    public void routerOpensAnActivityAndShowsAFragment() {
        try (ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup()) {
            HostActivity activity = controller.get();
            ScreenRouter router = new ScreenRouter(activity);

            router.openActivity(HostActivity.class);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Fragment fragment = new Fragment();
            router.show(fragment);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        }
    }
}
