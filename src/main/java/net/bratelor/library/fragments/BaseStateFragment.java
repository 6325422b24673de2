/*
 * Base fragment that finds optional progress, main, no-data and swipe-refresh views by fixed ids
 * in the subclass's content view, then switches their visibility from a Resource.Status in
 * updateViewState. Subclasses supply the layout through createContentView, and any of these views
 * that is missing stays null and is skipped. The host must implement GenericFragmentCallbacks
 * unless the arguments set arg_is_fragment, and the reference is dropped in onDetach.
 * Pull-to-refresh calls onRefresh, which by default posts a NetworkErrorException on the event bus
 * when there is no connection.
 */
package net.bratelor.library.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.library.R;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.views.SwipeRefreshLayoutExt;

/**
 * Parent for fragments using state.
 */
public abstract class BaseStateFragment extends Fragment {

    /**
     * Taken from the host context in onAttach, left null when arg_is_fragment is set, and cleared
     * in onDetach.
     */
    @Nullable
    protected GenericFragmentCallbacks callbacks;

    @Nullable
    protected ProgressBar progressBar;

    @Nullable
    protected ViewGroup progressContainer;

    @Nullable
    protected ViewGroup mainForm;

    @Nullable
    protected ViewGroup noDataForm;

    @Nullable
    protected SwipeRefreshLayout swipeRefresh;

    /**
     * Attach.
     *
     * @param context the activity to attach to.
     */
    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);

        // The cast is skipped when callbacks is already set. A host that lacks the interface fails
        // at attach with a ClassCastException naming both objects.
        if (callbacks == null) {
            Bundle arguments = getArguments();
            if (arguments == null || !arguments.getBoolean("arg_is_fragment")) {
                try {
                    callbacks = (GenericFragmentCallbacks) context;
                } catch (ClassCastException castEx) {
                    throw new ClassCastException(context.toString() +
                        " must implement GenericFragmentCallbacks for" + this.toString());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        View view = createContentView(inflater, container);
        if (view == null) {
            return null;
        }
        progressContainer = view.findViewById(R.id.progress);
        // The progress bar is looked up on the activity, not in the fragment's view, so
        // getActivity() must be non-null at this point.
        progressBar = getActivity().findViewById(R.id.progress_spinner);
        mainForm = view.findViewById(R.id.main_form);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        noDataForm = view.findViewById(R.id.no_data_form);

        if (swipeRefresh != null) {
            // Pull-to-refresh is routed to onRefresh, which subclasses override.
            swipeRefresh.setOnRefreshListener(this::onRefresh);
            if (swipeRefresh instanceof SwipeRefreshLayoutExt) {
                SwipeRefreshLayoutExt refresh = (SwipeRefreshLayoutExt) swipeRefresh;
                refresh.setScrollView(mainForm);
            }
        }

        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Puts call to return the content of the fragment to its direct subclass.
     */
    @Nullable
    abstract protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Deprecated
    protected void checkNetwork() {

        //check network if we need to refresh data
        if (!LibraryHelper.isNetworkConnected(getContext())) {
            //show network error message
            EventBus.getInstance().post(new NetworkErrorException());
        }
    }

    // region Refresh
    public void onRefresh() {

        checkNetwork();
    }

    @CallSuper
    @Override
    public void onStop() {

        super.onStop();

        //stops any pending refresh animation
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
    }
    // endregion

    // region Detach
    @Override
    public void onDetach() {

        super.onDetach();
        callbacks = null;
    }

    @Deprecated
    public boolean isBackIntercepted() {

        return false;
    }
    // endregion

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {

        return false;
    }

    protected boolean isActive() {

        // Returns false once the activity is gone or state has been saved; it also returns false
        // while the activity is destroyed, finishing or being recreated for a configuration
        // change.
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        } else if (isStateSaved()) {
            return false;
        }

        return !activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations();
    }

    protected String getSafeString(int resId) {

        // Returns an empty string while the fragment is not added, because getString would throw
        // then.
        if (isAdded()) {
            return getString(resId);
        }
        return "";
    }

    private void setProgressVisible(boolean isVisible) {

        if (progressBar != null) {
            if (isVisible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * While the swipe layout reports isRefreshing() as true, the container is left alone, and
     * hiding only stops the swipe spinner. Without a container, the activity-level bar is toggled
     * instead.
     */
    private void setLoadingVisible(boolean isVisible) {

        if (progressContainer != null) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                if (!isVisible) {
                    swipeRefresh.setRefreshing(false);
                }
            } else {
                progressContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        } else {
            setProgressVisible(isVisible);
        }
    }

    public void showLoadingState(final Resource.Status state) {

        // Drives only the activity-level progress bar and leaves the forms and the swipe spinner
        // untouched.
        setProgressVisible(state == Resource.Status.LOADING);
    }

    public void updateViewState(Resource.Status state) {

        // A null state throws NullPointerException from this switch.
        switch (state) {
            case LOADING:
                if (noDataForm != null) {
                    noDataForm.setVisibility(View.GONE);
                }
                // During loading, mainForm is hidden only when a progress container exists to take
                // its place; otherwise the content stays visible.
                if (progressContainer != null && mainForm != null) {
                    mainForm.setVisibility(View.GONE);
                }
                setLoadingVisible(true);
                break;
            case ERROR:
                // On error, the no-data form replaces the main form when the layout has one;
                // without it, the main form is shown so that existing content remains.
                if (noDataForm != null) {
                    noDataForm.setVisibility(View.VISIBLE);
                    if (mainForm != null) {
                        mainForm.setVisibility(View.GONE);
                    }
                } else {
                    if (mainForm != null) {
                        mainForm.setVisibility(View.VISIBLE);
                    }
                }
                setLoadingVisible(false);
                break;
            case RESPONSE:
                if (noDataForm != null) {
                    noDataForm.setVisibility(View.GONE);
                }
                if (mainForm != null) {
                    mainForm.setVisibility(View.VISIBLE);
                }
                setLoadingVisible(false);
                break;
        }
    }

    public void setResultCode(final int resultCode) {

        // Has no effect while the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
        }
    }

    /**
     * The interface to implement by containers if the fragment is going to report back
     */
    public interface GenericFragmentCallbacks {

        /**
         * Both callbacks default to no-ops, so hosts override only the ones they handle.
         */
        default void onFragmentError(final int errorId, final String message) {

        }

        /**
         * A section fragment reports its number and title; hosts without a title bar ignore it.
         */
        default void onSectionAttached(final int sectionNumber, final String title) {

        }
    }
}
