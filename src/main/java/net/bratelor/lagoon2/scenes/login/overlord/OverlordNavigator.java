/*
 * Starts the four screens reachable from the entry activity, using the activity held by Router.
 * openStatus and openDashboard replace the whole task with no transition animation, so Back cannot
 * return to the entry screen. openLogin and openRegister push a screen on top of it and pass the
 * starting section under "arg_section_number".
 */
package net.bratelor.lagoon2.scenes.login.overlord;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import net.bratelor.lagoon2.scenes.dashboard.status.StatusActivity;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.library.login.scenes.login.LoginActivity;
import net.bratelor.library.scenes.Router;
import net.bratelor.parent.activities.dashboard.DashboardActivity;

public class OverlordNavigator extends Router {

    public OverlordNavigator(FragmentActivity activity) {
        super(activity);
    }

    /**
     * open status
     */
    public void openStatus() {
        final Intent intent = new Intent(activity, StatusActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity already in the task before the
        // new one starts, leaving it as the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Passing 0 for both resources turns off the enter and exit animations.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * open dashboard
     */
    public void openDashboard() {
        final Intent intent = new Intent(activity, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * open login
     */
    public void openLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("arg_section_number", LoginActivity.Section.Login);
        activity.startActivity(intent);
    }

    /**
     * open register
     */
    public void openRegister() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // RegisterActivity.onCreate casts this extra back to a Step, so User here starts
        // registration at the user step with the blue theme.
        intent.putExtra("arg_section_number", RegisterActivity.Step.User);
        activity.startActivity(intent);
    }
}
