package net.bratelor.parent.scenes.login.fast;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import net.bratelor.library.scenes.Router;
import net.bratelor.parent.activities.dashboard.DashboardActivity;

/**
 * Opens the dashboard screen after a fast login.
 */
public class LoginFastNavigator extends Router
{
    public LoginFastNavigator(FragmentActivity activity)
    {
        super(activity);
    }

    /**
     * Open dashboard screen.
     */
    public void openDashboard()
    {
        Intent intent = new Intent(activity, DashboardActivity.class);
        // Clears the task so Back cannot return to the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tells the dashboard it was opened right after a login.
        intent.putExtra("arg_is_login", true);
        activity.startActivity(intent);
    }
}
