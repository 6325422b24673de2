package net.bratelor.parent.scenes.timeline.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import net.bratelor.api.parent.requests.LoadProfileGeoTrackLocationsRequest;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileGeoTrackLocation;
import net.bratelor.api.parent.wrappers.ProfileGeoTrackLocationsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.api.bus.EventBus;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.scenes.BaseParentViewModel;

/**
 * View model of the timeline places scene.
 *
 */
public final class TimelinePlacesViewModel extends BaseParentViewModel {

    /**
     * Track locations loaded for the set profile
     */
    private MutableLiveData<List<ProfileGeoTrackLocation>> locations;

    /**
     * uiState of current timeline places
     */
    private MediatorLiveData<Resource.Status> uiState;

    /**
     * Constructor.
     *
     * @param state state handle
     */
    public TimelinePlacesViewModel(SavedStateHandle state) {
        super(state);
    }

    /**
     * Get locations profile
     *
     * @return profile reference
     */
    public Profile getProfile() {
        return savedState.get("arg_profile");
    }

    /**
     * Get tracks locations
     *
     * @return tracks locations reference
     */
    public List<ProfileGeoTrackLocation> getLocations() {
        // Null until getLocationsLiveData has run, and null again while loadPlaces waits for a
        // response.
        return locations != null ? locations.getValue() : null;
    }

    /**
     * Set tracks locations
     */
    private void setLocations(List<ProfileGeoTrackLocation> value) {
        // Precondition: getLocationsLiveData has already created locations.
        locations.setValue(value);
    }

    /**
     * Get locations live data
     * @return preloaded locations
     */
    public LiveData<List<ProfileGeoTrackLocation>> getLocationsLiveData() {
        if(locations == null) {
            locations = new MutableLiveData<>();
            // The first access also starts the first load.
            loadPlaces();
        }

        return locations;
    }

    /**
     * Get current state of the timeline places page
     * @return current state
     */
    public LiveData<Resource.Status> getUiState() {
        if(uiState == null) {
            // The cast assumes LiveDataUtils.map returns a MediatorLiveData, which setUiState
            // writes ERROR into.
            uiState = (MediatorLiveData)LiveDataUtils.map(getLocationsLiveData(), Resource::fromData);
        }
        return uiState;
    }

    /**
     * Assign a value to ui state.
     * @param value ui state value
     */
    private void setUiState(Resource.Status value) {
        if(uiState != null) {
            // An ERROR set before getUiState has run is dropped.
            uiState.setValue(value);
        }
    }

    /**
     * Load locations
     */
    public void loadPlaces() {
        setLocations(null);
        // Needs arg_profile to be saved. Locations are queried by profile id alone, with no date.
        Map<String, String> params = ApiUtils.buildQueryParams(getProfile().id);
        EventBus.getInstance().post(new LoadProfileGeoTrackLocationsRequest(params));
    }

    /**
     * Handle load locations response
     * @param wrapper data wrapper
     */
    @Subscribe
    public void onProfileGeoTrackLocationsLoaded(final ProfileGeoTrackLocationsWrapper wrapper) {
        setLocations(wrapper.results);
    }

    @Subscribe
    public void onException(final Throwable exception) {
        // Any Throwable posted on the bus reaches this handler, including ones from other
        // requests.
        CrashLogger.logError("TimelinePlacesVM", "onException", exception);
        setUiState(Resource.Status.ERROR);
    }
}
