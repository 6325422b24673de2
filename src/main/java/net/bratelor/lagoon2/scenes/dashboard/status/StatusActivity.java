package net.bratelor.lagoon2.scenes.dashboard.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.callbacks.AccessibilityCallback;
import net.bratelor.lagoon2.fragments.dashboard.status.ChatStatusFragment;
import net.bratelor.lagoon2.fragments.lock.PinFragment;
import net.bratelor.lagoon2.scenes.BaseLockerActivity;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsActivity;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.login.scenes.login.LoginActivity;

/**
 * The child's main screen: the status chat (what is blocked now and why, the time left) and, behind
 * the PIN, the way to the settings.
 */
public class StatusActivity extends BaseLockerActivity
        implements BaseStateFragment.GenericFragmentCallbacks, AccessibilityCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // After recreation the fragment manager brings back the shown fragments itself.
        if (!restoredFromState) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ChatStatusFragment.newInstance(new Bundle()))
                    .commit();
        }
        logMessage("StatusActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_status;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.status, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            showPin();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back from the PIN returns to the chat.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            closePin();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The settings open only once the PIN is entered (PinFragment in unlock mode).
     */
    private void showPin() {
        if (getCurrentFragment() instanceof PinFragment) {
            return;
        }
        final Bundle arguments = new Bundle();
        arguments.putBoolean("arg_is_set_pin", false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PinFragment.newInstance(arguments))
                .addToBackStack("PinFragment")
                .commit();
    }

    private void closePin() {
        getSupportFragmentManager().popBackStack("PinFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void openSettings() {
        closePin();
        startActivity(new Intent(this, SettingsActivity.class));
    }

    // PinFragment's callbacks

    public void onPinUnlocked() {
        openSettings();
    }

    /**
     * The parent signed in instead of entering the forgotten PIN.
     */
    public void onAccountReady() {
        openSettings();
    }

    public void onCloseRequested() {
        closePin();
    }

    public void onForgotPasswordRequested() {
        startActivity(new Intent(this, LoginActivity.class)
                .putExtra("arg_section_number", LoginActivity.Section.PasswordRecovery)
                .putExtra("arg_email", LibraryData.INSTANCE.getAuthEmail()));
    }

    // Block screen callbacks: no block screen is shown here.

    public void onAppPassed() {
    }

    public void onBlockDismissed() {
    }

    public void onOverlayShown() {
    }

    public void onOverlayHidden() {
    }

    // BaseLockerActivity's handlers, declared here so that the bus finds them on this class

    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException exception) {
        super.onInvalidUserException(exception);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        super.onInvalidProfileException(exception);
    }

    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }
}
