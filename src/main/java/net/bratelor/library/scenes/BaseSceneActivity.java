package net.bratelor.library.scenes;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import net.bratelor.library.R;
import net.bratelor.library.api.bus.EventBus;
import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.exceptions.InvalidUserException;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.api.exceptions.ServerInternalException;
import net.bratelor.library.api.helpers.utils.ApiUtils;
import net.bratelor.library.fragments.BaseFragment;
import net.bratelor.library.utils.helpers.CollectionUtils;
import net.bratelor.library.utils.helpers.PermissionsHelper;

/**
 * Base class support activity. Handles the permission results.
 * Handles errors
 *
 */
public abstract class BaseSceneActivity extends AppCompatActivity {

    // root layout
    protected CoordinatorLayout coordinator;

    /**
     * True only from a recreation with saved state until the next onResume, so subclasses can tell
     * a restore from a fresh start in that window.
     */
    protected boolean restoredState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId must give a layout before ButterKnife.bind, because the binding looks up
        // views in the content set here.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // find coordinator
        coordinator = findViewById(R.id.content);
        // handles keyboard hiding as global operations
        if (coordinator!=null) {
            // close keyboard on click
            coordinator.setOnClickListener(v-> {
                // remove focus and hide the keyboard
                v.clearFocus();
                // Tapping empty space on the root clears focus and hides the keyboard. This only
                // applies when the layout has an R.id.content view.
                CollectionUtils.hideKeyboard(this, v);
            });
        }

        // handle the restored state
        if (savedInstanceState!=null) {
            restoredState = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // subscribe
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // reset for cases like change of configuration
        restoredState = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register in onStart. Bus events posted while the activity is stopped are
        // not delivered to it.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button finishes after any return transition instead of navigating to a
            // parent.
            case android.R.id.home:
                // close with animation
                ActivityCompat.finishAfterTransition(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper decides first. Only results it handled are passed on to the visible fragment;
        // all others go to the default handling.
        boolean handled = PermissionsHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (handled) {
            // cascade the permission request to the current fragment
            BaseFragment currentFragment = currentFragment();
            if (currentFragment!=null) {
                currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Checks whether the activity is still active
     *
     * @return true if it is
     */
    protected boolean isActive() {
        // Also false during a configuration change, since this instance is about to be replaced.
        return !isDestroyed() && !isFinishing() && !isChangingConfigurations();
    }

    /**
     * Get the current visible fragment
     */
    protected BaseFragment currentFragment() {
        // Only a BaseFragment in R.id.container counts. Any other fragment there, or none, gives
        // null.
        FragmentManager fm = j();
        // if fragment, cascade the request
        if (fm.a(R.id.container) instanceof BaseFragment) {
            return (BaseFragment) fm.a(R.id.container);
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handle the key by the current fragment which is active
        BaseFragment currentFragment = currentFragment();
        // The fragment sees the key first. Default handling runs only when there is no fragment or
        // the fragment returns false.
        boolean handled = currentFragment!=null && currentFragment.onKeyEvent(keyCode,event);
        return handled || super.onKeyDown(keyCode,event);
    }

    /**
     * Show the error that we got. We can allow the retry the current action
     *
     * @param e the exception
     */
    protected void showError(Exception e) {
        // Connectivity is checked now, not when the error occurred. With a network, a toast is
        // enough; without one, a retry snackbar is shown.
        if (CollectionUtils.isNetworkAvailable(this)) {
            // the message is self-explained
            Toast.makeText(this, ApiUtils.getErrorMessage(this, e), Toast.LENGTH_LONG).show();
        } else {
            // we offer the retry to the user
            BaseFragment fragment = currentFragment();
            if (fragment!=null) {
                // show the no content layout
                // not the loading one
                fragment.showContent(false);
            }

            if (coordinator!=null) {
                // LENGTH_INDEFINITE keeps the snackbar until retry or dismissal. Without a
                // coordinator, no retry is offered.
                Snackbar.make(coordinator, ApiUtils.getErrorMessage(this, e), Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.action_retry, v -> {
                            // The fragment captured here is the one visible when the error was
                            // shown, not the one visible when retry is tapped.
                            onRetryClick(fragment, e, v);
                        }).e();
            }
        }
    }

    /**
     * Retry the action that we should have
     *
     * @param e the exception
     * @param view the snackbar's action
     */
    private void onRetryClick(BaseFragment fragment, Exception e, View view) {
        // If the network is still down, showError runs again and shows a fresh snackbar. Retry can
        // repeat until a connection returns.
        if (CollectionUtils.isNetworkAvailable(this)) {
            if (fragment!=null) {
                // A visible BaseFragment refreshes itself. reload() is the fallback and does
                // nothing unless overridden.
                fragment.onRefresh();
            } else {
                reload();
            }
        } else {
            // still no network, show the error again
            showError(e);
        }
    }

    /**
     * The action is reloaded. It can be overwritten by child classes
     * so they reload their data. Does nothing by default.
     */
    protected void reload() {
    }

    /**
     * The server responded that the user is invalid. We inform the user
     *
     * @param e the exception denoting this situation
     */
    @Subscribe
    public void onInvalidUserException(InvalidUserException e) {
        // show the error message
        Toast.makeText(this, ApiUtils.getErrorMessage(this, e), Toast.LENGTH_LONG).show();
    }

    /**
     * The server responded that the profile is invalid. We should update the view status
     *
     * @param e the exception denoting this situation
     */
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException e) {
        BaseFragment fragment = currentFragment();
        if (fragment!=null) {
            // show the no content layout
            fragment.showContent(false);
        }
        // The toast shows even when no fragment is visible.
        Toast.makeText(this, ApiUtils.getErrorMessage(this, e), Toast.LENGTH_LONG).show();
    }

    /**
     * The server failed with an internal error. We should update the view status
     *
     * @param e the exception denoting this situation
     */
    @Subscribe
    public void onServerInternalException(ServerInternalException e) {
        // Server and network errors both reset the fragment, then go through showError, which
        // chooses toast or retry snackbar by current connectivity.
        BaseFragment fragment = currentFragment();
        if (fragment!=null) {
            // show the no content layout
            fragment.showContent(false);
        }
        // offer to retry
        showError(e);
    }

    /**
     * The device doesn't have access to the network. We should update the view status as
     * content can't be loaded.
     *
     * @param e the exception denoting this situation
     */
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException e) {
        BaseFragment fragment = currentFragment();
        if (fragment!=null) {
            // show the no content layout
            fragment.showContent(false);
        }
        // offer to retry
        showError(e);
    }

    /**
     * Every activity must be represented with the layout
     *
     * @return the layout resource
     */
    protected abstract int getLayoutId();
}
