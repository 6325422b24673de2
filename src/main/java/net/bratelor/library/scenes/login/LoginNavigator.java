package net.bratelor.library.scenes.login;

import android.content.Intent;

import androidx.fragment.app.c;

import net.bratelor.library.scenes.SceneRouter;

/**
 * login navigator
 */
public class LoginNavigator extends SceneRouter {

    // constructor
    public LoginNavigator(c activity) {
        super(activity);
    }

    /**
     * open login status
     */
    public void openLoginStatus() {
        // Each open method starts a new LoginActivity. The section is sent as the enum itself,
        // because LoginActivity casts getSerializableExtra to LoginSection.
        Intent intent = new Intent(activity, LoginActivity.class);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.LoginSection.LoginStatus);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * open login password
     * @param email email
     */
    public void openLoginPassword(String email) {
        Intent intent = new Intent(activity, LoginActivity.class);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.LoginSection.LoginPassword);
        // Key matches the one LoginViewModel.handleBundle reads.
        intent.putExtra("arg_email", email);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * open login validation
     * @param genericId generic id
     * @param authToken auth token
     * @param email email
     * @param password password
     */
    public void openLoginValidation(String genericId, String authToken, String email, String password) {
        Intent intent = new Intent(activity, LoginActivity.class);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.LoginSection.LoginValidation);
        // These four keys match the ones LoginViewModel.handleBundle reads; a null value is stored
        // and read back as null.
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        intent.putExtra("arg_email", email);
        intent.putExtra("arg_password", password);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * open password recovery
     * @param email email
     */
    public void openPasswordRecovery(String email) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // setFlags replaces any existing flags. NO_HISTORY keeps the recovery screen off the back
        // stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.LoginSection.PasswordRecovery);
        intent.putExtra("arg_email", email);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * open password recovery status
     */
    public void openPasswordRecoveryStatus() {
        Intent intent = new Intent(activity, LoginActivity.class);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.LoginSection.PasswordRecoveryStatus);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * open module selection
     * @param genericId generic id
     * @param authToken auth token
     * @param email email
     * @param password password
     */
    public void openModuleSelection(String genericId, String authToken, String email, String password) {
        Intent intent = new Intent(activity, LoginActivity.class);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.LoginSection.ModuleSelection);
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        intent.putExtra("arg_email", email);
        intent.putExtra("arg_password", password);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * open fast login
     * @param genericId generic id
     * @param authToken auth token
     * @param email email
     * @param password password
     */
    public void openFastLogin(String genericId, String authToken, String email, String password) {
        // No section extra is sent, because the target is not LoginActivity.
        Intent intent = new Intent();
        // The target is looked up by class name in the running app's package; if that class is not
        // declared there, startActivity throws ActivityNotFoundException.
        intent.setClassName(this.activity.getPackageName(), "net.bratelor.lagoon2.scenes.login.fast.LoginFastActivity");

        // send arguments
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        intent.putExtra("arg_email", email);
        intent.putExtra("arg_password", password);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * open parent fast login
     * @param genericId generic id
     * @param authToken auth token
     * @param email email
     * @param password password
     */
    public void openParentFastLogin(String genericId, String authToken, String email, String password) {
        Intent intent = new Intent();
        // Same lookup as openFastLogin, with a different class name.
        intent.setClassName(this.activity.getPackageName(), "net.bratelor.parent.activities.login.LoginFastActivity");

        // send arguments
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        intent.putExtra("arg_email", email);
        intent.putExtra("arg_password", password);

        // start activity
        activity.startActivity(intent);
    }
}
