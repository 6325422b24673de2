package net.bratelor.library.login.scenes.login;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import net.bratelor.library.LibraryData;
import net.bratelor.library.scenes.Router;

/**
 * login navigator
 * Each show method starts a new LoginActivity at its section. The section is sent as the enum
 * itself, because LoginActivity casts getSerializableExtra to Section; the other extras are the
 * keys the step's view model reads.
 */
public class LoginNavigator extends Router {

    // constructor
    public LoginNavigator(FragmentActivity activity) {
        super(activity);
    }

    /**
     * show login status
     */
    public void showLoginStatus() {
        Intent intent = new Intent(activity, LoginActivity.class);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.Section.LoginStatus);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * show login password
     * @param email email
     */
    public void showLoginPassword(String email) {
        Intent intent = new Intent(activity, LoginActivity.class);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.Section.LoginPassword);
        intent.putExtra("arg_email", email);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * show login validation
     * @param genericId generic id
     * @param authToken auth token
     * @param email email
     * @param password password
     */
    public void showLoginValidation(String genericId, String authToken, String email, String password) {
        startWithCredentials(LoginActivity.Section.LoginValidation, genericId, authToken, email, password);
    }

    /**
     * show password recovery
     * @param email email
     */
    public void showPasswordRecovery(String email) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // setFlags replaces any existing flags. NO_HISTORY keeps the recovery screen off the back
        // stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.Section.PasswordRecovery);
        intent.putExtra("arg_email", email);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * show password recovery status
     */
    public void showPasswordRecoveryStatus() {
        Intent intent = new Intent(activity, LoginActivity.class);

        // send arguments
        intent.putExtra("arg_section_number", LoginActivity.Section.PasswordRecoveryStatus);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * show module selection
     * @param genericId generic id
     * @param authToken auth token
     * @param email email
     * @param password password
     */
    public void showModuleSelection(String genericId, String authToken, String email, String password) {
        startWithCredentials(LoginActivity.Section.ModuleSelection, genericId, authToken, email, password);
    }

    /**
     * open the child's (locker's) fast login
     */
    public void openFastLogin(String genericId, String authToken, String email, String password) {
        openByName(LibraryData.FAST_LOGIN_LOCKER, genericId, authToken, email, password);
    }

    /**
     * open the parent's fast login
     */
    public void openParentFastLogin(String genericId, String authToken, String email, String password) {
        openByName(LibraryData.FAST_LOGIN_PARENT, genericId, authToken, email, password);
    }

    //
    // helpers
    //

    private void startWithCredentials(LoginActivity.Section section, String genericId, String authToken, String email, String password) {
        Intent intent = new Intent(activity, LoginActivity.class);

        // send arguments
        intent.putExtra("arg_section_number", section);
        putCredentials(intent, genericId, authToken, email, password);

        // start activity
        activity.startActivity(intent);
    }

    /**
     * No section extra is sent, because the target is not LoginActivity. The target is looked up
     * by class name in the running app's package.
     */
    private void openByName(String className, String genericId, String authToken, String email, String password) {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), className);

        putCredentials(intent, genericId, authToken, email, password);

        activity.startActivity(intent);
    }

    private static void putCredentials(Intent intent, String genericId, String authToken, String email, String password) {
        // A null value is stored and read back as null.
        intent.putExtra("arg_generic_id", genericId);
        intent.putExtra("arg_auth_token", authToken);
        intent.putExtra("arg_email", email);
        intent.putExtra("arg_password", password);
    }
}
