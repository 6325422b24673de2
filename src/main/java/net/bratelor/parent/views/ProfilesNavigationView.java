/*
 * Shows the parent's profiles in a navigation list that is filled through the event bus.
 * attachListener finds the views, restores profiles and summaries from saved state, and posts a
 * load request when nothing was restored. Replies arrive through the @Subscribe handlers while the
 * view is registered, which happens between attach and detach. A profile list fills the adapter
 * and selects a row, single profiles replace their entry, and dashboard replies add or clear
 * summaries. pendingRestore makes the first selectPosition after a restore update the checked row
 * without notifying the listener.
 */
package net.bratelor.parent.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Dashboard;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.requests.LoadProfilesRequest;
import net.bratelor.api.parent.wrappers.ProfilesWrapper;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters2.ProfileListAdapter;
import net.bratelor.parent.bus.events.PositionEvent;
import net.bratelor.parent.bus.events.StopEvent;

/**
 * ListView related navigation
 */
public class ProfilesNavigationView extends BaseNavigationView {

    /**
	 * The profiles list adapter
	 */
	private ProfileListAdapter adapter;

	/**
     * List of the profiles
     */
    private List<Profile> profiles;

    /**
     * Current selected item
     */
    private int selectedPosition = 0;

    /**
     * Pending restore
     */
    private boolean pendingRestore;

    /**
     * Loaded flag
     */
    private boolean loaded;

	/**
	 * Constructor
	 * @param context The application context
	 * @param attrs Attrs
	 */
	public ProfilesNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public void attachListener(final NavigationListener listener, final int selectedPosition, final Bundle savedInstanceState) {
         // The base class stores the listener that selectPosition notifies.
         super.attachListener(listener, selectedPosition, savedInstanceState);

        this.selectedPosition = selectedPosition;

        // main views
        listView = findViewById(R.id.profiles_list);
        progressContainer = findViewById(R.id.profiles_list_progress);
        listView.setOnItemClickListener(this::onItemClicked);

        adapter = new ProfileListAdapter(getContext(),
                R.layout.parent_view_profiles_list_item,
                R.id.profile_title);
        listView.setAdapter(adapter);

        if (savedInstanceState != null) {

            // This silences the selectPosition call below, so restoring does not report a
            // selection to the listener.
            pendingRestore = true;

            this.profiles = (List<Profile>)savedInstanceState.getSerializable("arg_profiles_list");

            if(this.profiles != null)
                adapter.addAll(this.profiles);

            // Summaries are restored even when no profile list was saved.
            adapter.setSummaries((List)savedInstanceState.getSerializable("arg_summary"));

            selectPosition(this.selectedPosition);
        }

        // This load runs when no saved state was given or the saved list was null or empty.
        if(adapter.isEmpty()) {
            getData();
        }
    }



    /********
     * Private
     ********/

    /**
     * Item selected handler
     *
     * @param parent   The parent
     * @param view     The current view
     * @param position The current position
     * @param id       The current item id
     */
    private void onItemClicked(final AdapterView<?> parent, final View view, final int position, final long id) {
        view.setSelected(true);
      selectPosition(position);
    }

    /**
     * Request items
     */
    private void getData() {
        // Hides the list and shows the progress container until onDataReady switches them back.
        showState(Resource.Status.LOADING);

        EventBus.getInstance().post(new LoadProfilesRequest(null));
    }

    @Override
    public void reload() {
        // The profiles field keeps the old list until the next ProfilesWrapper reply replaces it.
        adapter.clear();

        loaded = false;

        getData();

    }

    /**
     * Select a position
     */
    public void selectPosition(final int position)
    {
        // The position is clamped to the last row: with 3 rows, position 5 becomes 2. An empty
        // adapter resets the selection to 0 and notifies no one.
        if(!adapter.isEmpty()) {
            if(adapter.getCount() > position)
                selectedPosition = position;
            else
                selectedPosition = adapter.getCount() - 1;

            if (listView != null)
                listView.setItemChecked(selectedPosition, true);

            if(!pendingRestore)
                if(listener != null)
                    listener.onItemSelected(this, selectedPosition, adapter.getItem(selectedPosition));

        } else
            selectedPosition = 0;

        // Cleared on every call, even with an empty adapter, so only the first call after a
        // restore is silent.
        if(pendingRestore) {
            pendingRestore = false;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBus.getInstance().register(this);
    }

    public void saveState(final Bundle state) {
        // The owner must call this to save state. Restoring happens in attachListener under the
        // same keys.
        state.putSerializable("arg_profiles_list", (Serializable) profiles);
        state.putSerializable("arg_summary", (Serializable) adapter.getSummaries());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Whether the profiles are loaded
     *
     * @return True if loaded
     */
    public boolean isLoaded() {
		return loaded;
	}

    /**
     * Called when data ready
     */
    private void onDataReady() {
        // select the current position so the listener gets the profile
        if(!adapter.isEmpty()) {
            // Reselecting here hands the listener the profile at the stored position, clamped to
            // the new list size.
            selectPosition(selectedPosition);
        }

        showState(Resource.Status.RESPONSE);
    }


    /**
     * Caution handler
     *
     * @param event {@link PositionEvent}
     */
    @Subscribe
    public void onDashboardCautionCalled(PositionEvent event) {

        // Drops the summary stored for the event's id.
        adapter.removeSummary(event.getId());
    }

    /**
     * Retry handler
     *
     * @param event {@link StopEvent}
     */
    @Subscribe
    public void onProfilesRetryCalled(StopEvent event) {
        // A retry clears the list and requests the profiles again.
        reload();
    }

    /**
     * Profile loaded handler
     * @param profile Profile object
     */
    @Subscribe
    public void onProfileLoaded(Profile profile) {
        // The profile with the same id is replaced, and the adapter is rebuilt from the whole
        // list. Without a match the list is unchanged but still rebuilt. With no list loaded the
        // reply is ignored.
        if(!LibraryHelper.isNullOrEmpty(profiles)) {
            for(int i = 0; i < profiles.size(); i++) {
                if (profiles.get(i).id.equals(profile.id)) {
                    profiles.set(i, profile);
                    break;
                }
            }
            adapter.clear();
            adapter.addAll(profiles);
        }
    }

    /**
     * Profiles loaded handler
     *
     * @param wrapper {@link ProfilesWrapper}
     */
    @Subscribe
    public void onProfilesLoaded(final ProfilesWrapper wrapper) {

		// Results are sorted in place by Profile's natural order and added to whatever the adapter
		// holds; reload clears it first. A count of 0 leaves profiles null, which saveState then
		// stores.
		if (wrapper.count > 0) {

		    this.profiles = wrapper.results;

		    Collections.sort(this.profiles);

		    adapter.addAll(this.profiles);
        }
		else
		    this.profiles = null;

        // loaded is set just before the check, so onDataReady runs on every reply.
        loaded = true;
		if(isLoaded()) {
            onDataReady();
		}

    }

    /**
     * Dashboard loaded handler
     *
     * @param response {@link Dashboard}
     */
    @Subscribe
    public void onDashboardLoaded(final Dashboard response) {
        // For a profile-summary reply only the first summary is added. Any other dashboard kind
        // clears all stored summaries.
        if (response.kind == QueryRequest.EventType.DashboardProfileSummary) {

            if (response.summaries != null && !response.summaries.isEmpty()) {
                adapter.addSummary(response.summaries.get(0));
            }

        } else {
            // clear stored summary info
            adapter.setSummaries((List) null);
        }
    }

}
