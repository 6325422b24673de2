/*
 * Base for screens that inflate a subclass layout, bind views, and listen on the event bus from
 * onStart to onStop. When the container holds a BaseStateFragment, that fragment gets first go at
 * key events and permission results, and bus-posted API exceptions switch it to its error state.
 * Errors show as a toast when online, and as an indefinite snackbar with a retry action when
 * offline. Retry refreshes the fragment, or calls onRetry when there is none, and shows the error
 * again while still offline.
 */
package net.bratelor.library.scenes;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.R;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.PermissionsHelper;

/**
 * Base Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The view with id content, or null when the layout has none; tapping it clears focus and
     * hides the keyboard.
     */
    protected CoordinatorLayout contentLayout;
    /**
     * True from an onCreate with saved state until the first onResume, so code running between
     * them can tell a recreation from a fresh start.
     */
    protected boolean     restoredFromState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ButterKnife.bind and findViewById, which search the inflated layout.
        setContentView(getLayoutId());

        // initialize butterknife
        ButterKnife.bind(this);
        // content layout
        contentLayout = findViewById(R.id.content);
        if (contentLayout != null) {
            contentLayout.setOnClickListener(view -> clearFocusAndHideKeyboard(view));
        }

        if (savedInstanceState != null) {
            restoredFromState = true;
        }
    }

    private void clearFocusAndHideKeyboard(View view) {
        view.clearFocus();

        LibraryHelper.hideKeyboard(this, view);
    }

    @Override
    protected void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        restoredFromState = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityCompat.finishAfterTransition(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the helper returns true, the result goes on to the current fragment; otherwise the
        // framework default handles it.
        if (PermissionsHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)) {
            BaseStateFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected abstract int getLayoutId();

    protected boolean isActive() {
        // False once the activity is destroyed, finishing, or being torn down for a configuration
        // change.
        return !isDestroyed() && !isFinishing() && !isChangingConfigurations();
    }

    protected BaseStateFragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // Returns null when the container is empty or holds any other fragment type, since
        // instanceof is false for null.
        if (fm.findFragmentById(R.id.container) instanceof BaseStateFragment) {
            return (BaseStateFragment) fm.findFragmentById(R.id.container);
        }

        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseStateFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            // Returning true here consumes the key, so the activity's default handling is skipped.
            if (currentFragment.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /* UI helpers */

    protected void showError(Exception e) {
        // The network check picks the UI: online errors show as a transient toast, while offline
        // errors get a snackbar that stays until its action is tapped or it is dismissed.
        if (LibraryHelper.isNetworkConnected(this)) {
            Toast.makeText(this, ApiUtils.getErrorMessage(this, e), Toast.LENGTH_LONG).show();
        }
        else {
            BaseStateFragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.updateViewState(Resource.Status.ERROR);
            }

            if (contentLayout != null) {
                Snackbar snackbar = Snackbar.make(contentLayout, ApiUtils.getErrorMessage(this, e), Snackbar.LENGTH_INDEFINITE);
                // The fragment is captured now, so retry refreshes this one even if the container
                // has changed since.
                snackbar.setAction(R.string.action_retry, (view) -> retryAction(currentFragment, e, view));
                snackbar.show();
            }
        }
    }

    private void retryAction(BaseStateFragment currentFragment, Exception e, View view) {
        if (LibraryHelper.isNetworkConnected(this)) {
            if (currentFragment != null) {
                currentFragment.onRefresh();
            }
            else {
                onRetry();
            }
        }
        else {
            // Still offline: show the error again, which puts up a fresh snackbar.
            showError(e);
        }
    }

    /**
     * Hook for retry when no BaseStateFragment is in the container; does nothing by default.
     */
    protected void onRetry() {

    }

    /* event bus receivers */

    @Subscribe
    public void onInvalidUserException(InvalidUserException e) {
        // Only a toast; unlike the other receivers, this leaves the fragment's view state
        // unchanged.
        Toast.makeText(this, ApiUtils.getErrorMessage(this, e), Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onInvalidProfileException(InvalidProfileException e) {
        BaseStateFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.updateViewState(Resource.Status.ERROR);
        }
        Toast.makeText(this, ApiUtils.getErrorMessage(this, e), Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onServerInternalException(ServerInternalException e) {
        BaseStateFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.updateViewState(Resource.Status.ERROR);
        }

        // When offline, showError marks the fragment ERROR again before showing the snackbar.
        showError(e);
    }

    @Subscribe
    public void onNetworkErrorException(NetworkErrorException e) {
        BaseStateFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.updateViewState(Resource.Status.ERROR);
        }

        showError(e);
    }

}
