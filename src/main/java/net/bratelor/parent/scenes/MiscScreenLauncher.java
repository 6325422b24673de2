/*
 * Opens the subscription section of MiscActivity for an account and a content type, with a scene
 * transition, and waits for a result. The request code depends on the content type, so the
 * caller's onActivityResult can tell which feature's subscription screen has returned.
 */
package net.bratelor.parent.scenes;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import net.bratelor.api.parent.models.Account;
import net.bratelor.library.scenes.Router;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.scenes.misc.MiscActivity;
import net.bratelor.parent.scenes.misc.fragments.SubscriptionFragment;

/*
 * Method to launch the misc screens
 */
public class MiscScreenLauncher extends Router {

    /*
     * Constructors
     */
    public MiscScreenLauncher(FragmentActivity activity) {
        super(activity);
    }

    /*
     * Subscription
     */

    /**
     * Method to open the subscription
     * @param activity the activity
     * @param account the account
     * @param type the content type
     */
    public static void openSubscription(Activity activity, Account account, SubscriptionFragment.ContentType type) {
        // create the intent
        Intent intent = new Intent(activity, MiscActivity.class);
        // The section extra names the subscription section, and the account and type travel with
        // it as extras for the opened screen.
        intent.putExtra("arg_section_number", MiscActivity.Section.Subscription);
        intent.putExtra("arg_account", account);
        intent.putExtra("arg_type", type);

        // transition options
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity);

        // open the subscription section
        ActivityCompat.startActivityForResult(activity, intent, requestCodeFor(type), options.toBundle());
    }

    /**
     * Maps the content type to a request code: Timeline gives ACTIVITY_RESULT_TIMELINE,
     * ScreenMirror gives ACTIVITY_RESULT_CAPTURE, and any other type gets the fixed code 2006.
     */
    private static int requestCodeFor(SubscriptionFragment.ContentType type) {
        switch (type) {
            case Timeline:
                return AppSettings.ACTIVITY_RESULT_TIMELINE;
            case ScreenMirror:
                return AppSettings.ACTIVITY_RESULT_CAPTURE;
            default:
                return 2006;
        }
    }
}
