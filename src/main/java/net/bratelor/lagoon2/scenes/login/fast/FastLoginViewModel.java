/*
 * Keeps the login arguments that handleBundle copies from an intent bundle, and hands them out
 * through plain getters. Each value stays null when no bundle arrives or its key is missing.
 */
package net.bratelor.lagoon2.scenes.login.fast;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import net.bratelor.library.callbacks.IntentBundleHandler;

/**
 * ViewModel for {@link LoginFastActivity}
 */
public final class FastLoginViewModel extends ViewModel implements IntentBundleHandler
{
    // fields
    private boolean initialized = false;
    private String genericId;
    private String authToken;
    private String email;
    private String password;

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleBundle(Bundle bundle)
    {
        // init only once
        if(!initialized)
        {
            // This is set before the null check, so once the first call returns, every later
            // bundle is ignored, even when that first bundle was null.
            initialized = true;

            // get the data
            if(bundle != null)
            {
                genericId = bundle.getString("arg_generic_id");
                authToken = bundle.getString("arg_auth_token");
                email = bundle.getString("arg_email");
                password = bundle.getString("arg_password");
            }
        }
    }

    public String getGenericId()
    {
        return genericId;
    }

    public String getAuthToken()
    {
        return authToken;
    }

    public String getEmail()
    {
        return email;
    }

    public String getPassword()
    {
        return password;
    }
}
