package net.bratelor.parent.scenes.timeline.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.bratelor.api.parent.requests.LoadProfileGeoTracksRequest;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileGeoTrack;
import net.bratelor.api.parent.wrappers.ProfileGeoTracksWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.api.bus.EventBus;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.livedata.Pair;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.scenes.BaseParentViewModel;

/**
 * View model of the timeline day scene.
 *
 */
public final class TimelineDayViewModel extends BaseParentViewModel {

    /**
     * Tracks loaded for the set profile
     */
    private MutableLiveData<List<ProfileGeoTrack>> tracks;

    /**
     * Combined tracks and date for queries
     */
    private LiveData<Pair<List<ProfileGeoTrack>, Date>> combinedTracks;

    /**
     * UI state of the scene
     */
    private MediatorLiveData<Resource.Status> uiState;

    /**
     * Constructor.
     *
     * @param state state handle
     */
    public TimelineDayViewModel(SavedStateHandle state) {
        super(state);
    }

    /**
     * Get tracks profile
     *
     * @return profile reference
     */
    public Profile getProfile() {
        return savedState.get("arg_profile");
    }

    /**
     * Get tracks
     *
     * @return tracks reference
     */
    public List<ProfileGeoTrack> getTracks() {
        // Null until getTracksLiveData or getCombinedTracks has run, and null again while a load
        // is in flight, because loadTracks clears the value before posting the request.
        return tracks != null ? tracks.getValue() : null;
    }

    /**
     * Set tracks
     */
    private void setTracks(List<ProfileGeoTrack> value) {
        // Precondition: getTracksLiveData has already created tracks.
        tracks.setValue(value);
    }

    /**
     * Get tracks date
     *
     * @return tracks date reference
     */
    public Date getDate() {
        Date date = savedState.get("arg_date");
        // Never returns null. With no saved date the current time is used, so the scene defaults
        // to today.
        return date == null ? now() : date;
    }

    /**
     * Set tracks date
     */
    public void setDate(Date value) {
        savedState.set("arg_date", value);
        // Each date change clears the tracks and posts a new request.
        loadTracks();
    }

    /**
     * Get tracks live data
     */
    private LiveData<List<ProfileGeoTrack>> getTracksLiveData() {
        if(tracks == null) {
            tracks = new MutableLiveData<>();
            // The first access also starts the first load.
            loadTracks();
        }
        return tracks;
    }

    /**
     * Get date live data
     * @return date live data
     */
    public LiveData<Date> getDateLiveData() {
        // Seeds the saved date with now() only when no date is saved yet.
        return savedState.getLiveData("arg_date", now());
    }

    /**
     * Get combined tracks live data
     * @return combined tracks
     */
    public LiveData<Pair<List<ProfileGeoTrack>, Date>> getCombinedTracks() {
        if(combinedTracks == null) {
            // Building the pair also creates the tracks live data, which starts the first load.
            combinedTracks = LiveDataUtils.combineLatest(getTracksLiveData(), getDateLiveData());
        }
        return combinedTracks;
    }

    /**
     * Get ui state
     */
    public LiveData<Resource.Status> getUiState() {
        if(uiState == null) {
            // The cast assumes LiveDataUtils.map returns a MediatorLiveData. setUiState relies on
            // that to push ERROR.
            uiState = (MediatorLiveData)LiveDataUtils.map(getCombinedTracks(), Resource::fromData);
        }

        return uiState;
    }

    /**
     * Assign a value to ui state
     * @param value ui state value
     */
    private void setUiState(Resource.Status value) {
        if(uiState != null) {
            // An ERROR set before getUiState has run is dropped. A later tracks or date change
            // maps over an ERROR that was set.
            uiState.setValue(value);
        }
    }

    /**
     * Obtain the date for {@code now}
     * @return current date
     */
    private Date now() {
        return new Date();
    }

    /**
     * Advance the query date
     */
    public void nextDay() {
        Date date = getDate();

        if(date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add carries into the year and keeps the time of day, so the last day of a
            // year plus one gives the first day of the next year at the same hour.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            setDate(calendar.getTime());
        }
    }

    /**
     * Rewind the query date
     */
    public void previousDay() {
        Date date = getDate();

        if(date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Going back from the first day of a year gives the last day of the previous year at
            // the same hour.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            setDate(calendar.getTime());
        }
    }

    /**
     * Load tracks
     */
    public void loadTracks() {
        setTracks(null);
        // Needs arg_profile to be saved. getDate is read twice, and with no saved date each call
        // makes its own now(), so the two values may differ by milliseconds.
        Map<String, String> params = ApiUtils.buildQueryParams(getProfile().id, 0, -1, getDate(), getDate());
        EventBus.getInstance().post(new LoadProfileGeoTracksRequest(params));
    }

    /**
     * Handle load tracks response
     * @param wrapper data wrapper
     */
    @Subscribe
    public void onProfileGeoTracksLoaded(final ProfileGeoTracksWrapper wrapper) {
        // Replaces the tracks with whatever list the posted wrapper carries.
        setTracks(wrapper.results);
    }

    @Subscribe
    public void onException(final Throwable exception) {
        // Otto also delivers subclasses of Throwable here, so any exception posted on the bus
        // marks this scene as failed.
        CrashLogger.logError("TimelineDayVM", "onException", exception);
        setUiState(Resource.Status.ERROR);
    }
}
