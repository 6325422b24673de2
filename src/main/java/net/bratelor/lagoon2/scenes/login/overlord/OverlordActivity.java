package net.bratelor.lagoon2.scenes.login.overlord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.parent.AppSettings;

/**
 * Initial launcher, decides where to redirect
 */
public class OverlordActivity extends AppCompatActivity {

    /**
     * Built before any branch because onCreate may redirect at once, and the click handlers use it
     * later.
     */
    private OverlordNavigator navigator;
    /**
     * True once onCreate has started another screen. While true, no layout is set, no views are
     * bound and no Play Services check runs.
     */
    private boolean redirected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        navigator = new OverlordNavigator(this);

        // A registered parent is checked first, so when both flags are set the dashboard wins over
        // the status screen.
        if(AppSettings.INSTANCE.isRegistered()){
            redirected = true;
            AnalyticsManager.getInstance().setParentMode("Yes");
            navigator.openDashboard();
        }
        else if (AppConfig.INSTANCE.isRegistered()) {
            redirected = true;
            AnalyticsManager.getInstance().setParentMode("No");
            navigator.openStatus();
        }
        // Redirection is started before super.onCreate. The redirect branches never reach
        // setContentView or ButterKnife.bind.
        super.onCreate(savedInstanceState);

        // Only the chooser screen inflates activity_overlord. ButterKnife.bind needs btn_login and
        // btn_register in that layout, or binding throws.
        if(!redirected){
            setContentView(R.layout.activity_overlord);
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //this may ensure all services are installed
        if(!redirected) {
            // This runs on every resume, so an unresolved Play Services problem prompts again each
            // time the user comes back.
            checkPlayServices();
        }
    }

    /**
     * Check if google play services is installed and validate is up to date
     *
     * @return boolean true if it is up to date, false otherwise
     */
    public boolean checkPlayServices() {
        /** initiate the status checker of avaliable service */
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        /** get the state of avaliable service */
        final int errorResult = googleAPI.isGooglePlayServicesAvailable(this);

        /** if there is an error, show the
         * error notice to be resolvec with repair action */
        if (errorResult != ConnectionResult.SUCCESS) {
            // Errors the user cannot resolve get no UI and only return false.
            if (googleAPI.isUserResolvableError(errorResult)) {
                googleAPI.makeGooglePlayServicesAvailable(this);
            }
            return false;
        }

        /**
         * Check the security provider for updates and fix it here:
         */
        installSecurityProvider(this);

        // Returns true even if the provider install failed, because installSecurityProvider logs
        // its exceptions and does not rethrow them.
        return true;
    }

    /**
     * Ask service provider to check if current service provider
     * is up to date
     *
     * @param context context of the operation
     */
    public void installSecurityProvider(final Context context) {
        try {
            // This blocks the caller until the provider is installed or fails.
            ProviderInstaller.installIfNeeded(context);
        } catch (final GooglePlayServicesRepairableException googlePlayError) {
            CrashLogger.logError("OverlordActivity", "Error in the service provider", googlePlayError);
            // A repairable failure also shows a system notification. A missing Play Services
            // install is only logged.
            GooglePlayServicesUtil.showErrorNotification(googlePlayError.getConnectionStatusCode(), context);
        } catch (final GooglePlayServicesNotAvailableException googlePlayNotInstalled) {
            CrashLogger.logError("OverlordActivity", "Error in the service provider", googlePlayNotInstalled);
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick(View v) {
        navigator.openLogin();
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick(View v) {
        navigator.openRegister();
    }

}
