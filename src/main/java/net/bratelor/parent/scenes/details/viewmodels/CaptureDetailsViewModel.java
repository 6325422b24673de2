/*
 * Loads a profile's capture sessions page by page for one date, optionally narrowed to one
 * application, and exposes them with a derived status. Filters and the page counter sit in the
 * SavedStateHandle, while loaded sessions build up in a MutableLiveData. loadPage posts a request
 * on the event bus, and onCapturesLoaded appends each response and advances the page, storing -1
 * once the server reports no next page. Observing getCapturesLiveData or getStateLiveData starts
 * the first load, and setState takes effect only after getStateLiveData has been called.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileCaptureSession;
import net.bratelor.api.parent.requests.ProfileCaptureSessionIdRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.requests.LoadProfileCaptureSessionsRequest;
import net.bratelor.api.parent.requests.ZeroIdRequest;
import net.bratelor.api.parent.wrappers.ProfileCaptureSessionsWrapper;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.VersionedLiveData;
import net.bratelor.parent.AppSettings;

/**
 * ViewModel logic for the capture details screen
 */
public final class CaptureDetailsViewModel extends BaseDetailsViewModel
        implements ExtrasHandler {
    /**
     * Sessions from all loaded pages together; null means a reload is in progress.
     */
    private MutableLiveData<List<ProfileCaptureSession>> capturesLiveData;
    private MediatorLiveData<Resource.Status> stateLiveData;

    /**
     * Constructor
     */
    public CaptureDetailsViewModel(@NonNull SavedStateHandle savedState) {
        super(savedState);
    }

    /**
     * @return Profile
     */
    public Profile getProfile() {
        return savedState.get("arg_profile");
    }

    /**
     * @return captures date filter value
     */
    @NonNull
    public Date getDate() {
        Date date = savedState.get("arg_date");
        // Without a saved filter the current moment is used.
        return date != null ? date : new Date();
    }

    /**
     * @param date a date filter value
     */
    public void setDate(final Date date) {
        savedState.set("arg_date", date);
    }

    /**
     * @return application filter value
     */
    public Long getAppId() {
        return savedState.get("arg_app");
    }

    /**
     * @param appId application identifier
     */
    public void setAppId(final Long appId) {
        savedState.set("arg_app", appId);
    }

    /**
     * @return captures page value
     */
    private int getPage() {
        // The page counter is stored under the arg_url key; it starts at 1 and becomes -1 after
        // the last page.
        final Integer page = savedState.get("arg_url");
        return page != null ? page : 1;
    }

    /**
     * @param page captures page value
     */
    private void setPage(final int page) {
        savedState.set("arg_url", page);
    }

    /**
     * @return captures
     */
    public List<ProfileCaptureSession> getCaptures() {
        List<ProfileCaptureSession> captures = capturesLiveData.getValue();
        // Returns a fresh empty list when nothing is loaded; that list is not stored, so adding to
        // it changes nothing.
        return captures == null ? new ArrayList<>() : captures;
    }

    /**
     * @param items captures list
     */
    private void setCaptures(final List<ProfileCaptureSession> items) {
        capturesLiveData.setValue(items);
    }

    /**
     * @param items captures list
     */
    private void appendCaptures(final List<ProfileCaptureSession> items) {
        // The first page after a reset replaces the null value; later pages are added onto the
        // current list, which is then set again so observers are notified.
        if (capturesLiveData.getValue() == null) {
            setCaptures(items);
        }
        else {
            List<ProfileCaptureSession> collection = getCaptures();
            collection.addAll(items);
            setCaptures(collection);
        }
    }

    /**
     * @param position capture position in list
     * @return a ProfileCaptureSession object
     */
    public ProfileCaptureSession getCapture(int position) {
        List<ProfileCaptureSession> captures = getCaptures();
        if (!LibraryHelper.isNullOrEmpty(captures)) {
            // position must be within the loaded list.
            return captures.get(position);
        }
        return null;
    }

    /**
     * @return Date VersionedLiveData
     */
    public VersionedLiveData<Date> getDateLiveData() {
        // Defaults to the current moment when no date was saved.
        return LiveDataUtils.toVersioned(savedState.getLiveData("arg_date", new Date()));
    }

    /**
     * @return Application VersionedLiveData
     */
    public VersionedLiveData<Long> getAppIdLiveData() {
        return LiveDataUtils.toVersioned(savedState.getLiveData("arg_app", (Long)null));
    }

    /**
     * @return Captures LiveData
     */
    public LiveData<List<ProfileCaptureSession>> getCapturesLiveData() {
        // Created once; the first call starts loading page 1.
        if (this.capturesLiveData == null) {
            this.capturesLiveData = new MutableLiveData<>();
            loadPage(false);
        }
        return this.capturesLiveData;
    }

    /**
     * @return Status LiveData
     */
    public LiveData<Resource.Status> getStateLiveData() {
        if(this.stateLiveData == null) {
            // The cast needs LiveDataUtils.map to return a MediatorLiveData so setState can
            // override the mapped status.
            this.stateLiveData = (MediatorLiveData<Resource.Status>)LiveDataUtils.map(
                    this.getCapturesLiveData(), Resource::fromData);
        }
        return this.stateLiveData;
    }

    /**
     * @param state Status
     */
    private void setState(final Resource.Status state) {
        if (this.stateLiveData != null) {
            this.stateLiveData.setValue(state);
        }
    }

    /**
     * @return unique apps list
     */
    public Collection<Application> getUniqueApps() {
        // keep the first application found for each app id
        Map<Long, Application> applications = new HashMap<>();
        for (ProfileCaptureSession session : getCaptures()) {
            if (!applications.containsKey(session.application)) {
                applications.put(session.application, session.applicationObject);
            }
        }
        return applications.values();
    }

    /**
     * Reloads the data
     */
    public void reload() {
        // Restarts the list from page 1 and also posts the capture info request.
        loadPage(false);
        requestCaptureInfo();
    }

    /**
     * @return whether the last page is loaded
     */
    public boolean isLastPage() {
        return getPage() == -1;
    }

    /**
     * Requests the captures list
     *
     * @param nextPage if set, loads the next page, otherwise reloads items list
     */
    public void loadPage(boolean nextPage) {
        if (nextPage) {
            // Loading a further page keeps the current list, so only the status signals loading.
            setState(Resource.Status.LOADING);
        }
        else {
            // reload items on re-creation
            setPage(1);
            // The counter and the list are reset before the query below is built, so it asks for
            // page 1.
            setCaptures(null);
        }

        // build query params
        Date date = getDate();
        // The chosen date is passed as both range bounds.
        Map<String, String> params = ApiUtils.buildQueryParams(
                getProfile().id, AppSettings.MAX_DETAIL_PAGE_ITEMS, getPage(), date, date);
        // Newest sessions first.
        params.put("ordering", "-date");
        if (getAppId() != null) {
            params.put("application", String.valueOf(getAppId()));
        }
        EventBus.getInstance().post(new LoadProfileCaptureSessionsRequest(
                params, QueryRequest.EventType.Capture));
    }

    /**
     * Requests profile captures info
     */
    public void requestCaptureInfo() {
        EventBus.getInstance().post(new ZeroIdRequest());
    }

    /**
     * Marks the capture at the given position as not saved
     *
     * @param position the current capture list position
     */
    public void updateCapture(final int position) {
        ProfileCaptureSession capture = getCapture(position);
        if (capture != null) {
            setState(Resource.Status.LOADING);
            // Sends a minimal session carrying only the id and the cleared saved flag rather than
            // the full capture.
            ProfileCaptureSession session = new ProfileCaptureSession();
            session.id = capture.id;
            session.isSaved = false;

            EventBus.getInstance().post(new ProfileCaptureSessionIdRequest(session.id, session));
        }
    }

    //region Otto subscriber methods
    @SuppressWarnings("unused")
    @Subscribe
    public void onCapturesLoaded(final ProfileCaptureSessionsWrapper response) {
        // Advances the counter while the server reports a next page, otherwise stores -1 to mark
        // the end. Example: page 2 with a next link becomes 3, and with none becomes -1.
        setPage(response.next != null ? getPage() + 1 : -1);
        appendCaptures(response.results);
    }

    /**
     * Any single session posted on the bus, such as the answer to updateCapture, reloads the list
     * from page 1.
     */
    @Subscribe
    public void onCaptureLoaded(final ProfileCaptureSession capture) {
        loadPage(false);
    }

    @Subscribe
    public void onException(final Throwable throwable) {
        CrashLogger.logError("CaptureDetailsVM", "onException", throwable);
        // Has an effect only once getStateLiveData has created the status stream.
        setState(Resource.Status.ERROR);
    }
    //endregion
}
