package net.bratelor.library.scenes.login;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import net.bratelor.library.api.parent.models.LoginOption;
import net.bratelor.library.callbacks.IntentBundleHandler;

/**
 * view model for the login scene
 */
public final class  LoginViewModel extends ViewModel implements IntentBundleHandler {

    // variables
    private boolean initialized;
    /**
     * Values come only from the intent bundle or the setters below. genericId and authToken have
     * no setters, so only the bundle sets them.
     */
    private String email;
    private String password;
    private String genericId;
    private String authToken;
    /**
     * Never filled from the bundle; stays null until setLoginOptions is called.
     */
    private ArrayList<LoginOption> loginOptions;

    /**
     * called when intent arguments are ready
     * @param arguments intent arguments
     */
    @Override
    public void handleBundle(Bundle arguments) {
        // Only the first bundle is read, so email and password changed through setters are not
        // reset by a later call.
        if(!initialized)
        {
            initialized = true;

            // copy and save arguments
            if(arguments != null)
            {
                // Missing keys leave these fields null.
                email = arguments.getString("arg_email");
                password = arguments.getString("arg_password");
                genericId = arguments.getString("arg_generic_id");
                authToken = arguments.getString("arg_auth_token");
            }
        }
    }

    /**
     * current email
     * @return current email
     */
    public String getEmail() {
        return email;
    }

    /**
     * current email
     * @param email current email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * current password
     * @return current password
     */
    public String getPassword() {
        return password;
    }

    /**
     * current password
     * @param password current password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * generic id
     * @return generic id
     */
    public String getGenericId() {
        return genericId;
    }

    /**
     * auth token
     * @return auth token
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * login options
     * @return login options
     */
    public ArrayList<LoginOption> getLoginOptions() {
        return loginOptions;
    }

    /**
     * login options
     * @param loginOptions login options
     */
    public void setLoginOptions(ArrayList<LoginOption> loginOptions) {
        this.loginOptions = loginOptions;
    }
}
