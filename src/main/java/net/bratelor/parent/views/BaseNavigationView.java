package net.bratelor.parent.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;

import net.bratelor.library.resource.Resource;

/**
 * ListView related navigation
 */
public abstract class BaseNavigationView extends NavigationView {

    /* Views */

    /**
     * The base list view
     */
    protected ListView listView;

    /**
     * The progress container
     */
    protected ViewGroup progressContainer;


    /* State */

    /**
     * The current navigation listener
     */
    protected NavigationListener listener;

    /**
     * The listener template
     * @param <T> The item type
     */
    public interface NavigationListener<T> {

        /**
         * Item selected
         *
         * @param navigationView Navigation view
         * @param position Item position
         * @param item Item object {@link T}
         */
        void onItemSelected(NavigationView navigationView, int position, T item);

        /**
         * Item selected handler
         *
         * @param position The item position
         */
        void onDefaultItemSelected(int position);

        /**
         * Item selected handler
         *
         * @param position The item position
         */
        void onAppsItemSelected(int position);

        /**
         * Item selected handler
         *
         * @param position The item position
         */
        void onGmodeItemSelected(int position);

        /**
         * Item selected handler
         *
         * @param position The item position
         */
        void onNotificationsItemSelected(int position);

        /**
         * Item selected handler
         *
         * @param position The item position
         */
        void onSettingsItemSelected(int position);

        /**
         * Item selected handler
         *
         * @param position The item position
         */
        void onRemotePinItemSelected(int position);

        /**
         * Item selected handler
         *
         * @param position The item position
         */
        void onSupportItemSelected(int position);

        /**
         * Item selected handler
         *
         * @param position The item position
         */
        void onAboutItemSelected(int position);

        /**
         * Item selected handler
         *
         * @param position The item position
         */
        void onExitItemSelected(int position);
    }

    /**
     * Constructor
     * @param context The application context
     * @param attrs Attrs
     */
    public BaseNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachListener(final NavigationListener listener, final int selectedPosition, final Bundle savedInstanceState) {
        // Only stores the listener; subclasses call this first and then set up their views.
        this.listener = listener;
    }



    /********
     * Public
     ********/

    /**
     * Reload items, does nothing by default
     */
    public void reload() {

    }

    /**
     * Show state
     *
     * @param status Status
     */
    public void showState(final Resource.Status status) {
        // Subclasses must set listView before calling this; progressContainer may stay null. Any
        // other status changes nothing.
        switch (status) {

            case LOADING:

                listView.setVisibility(GONE);

                if(progressContainer != null)
                    progressContainer.setVisibility(VISIBLE);

                break;

            // An error shows the list the same way a response does.
            case RESPONSE:
            case ERROR:

                listView.setVisibility(VISIBLE);

                if(progressContainer != null)
                    progressContainer.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared on detach so no callbacks reach the old listener; callers check for null before
        // notifying.
        listener = null;
    }

}
