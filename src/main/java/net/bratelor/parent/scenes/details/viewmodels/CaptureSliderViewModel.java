/*
 * Pages through the capture events of one session and saves a chosen event's screenshot to the
 * device's public Pictures folder. Session id, profile, selected position and page counter are
 * kept in the SavedStateHandle, and loaded events build up in a MutableLiveData from which the
 * status stream is derived. loadPage posts a request on the event bus, and onCapturesLoaded
 * appends results and advances the page. downloadEvent prepares an output stream and hands the
 * transfer to an ExportRequest, whose progress returns through onDownloadProgressCalled. The
 * status and response streams must be obtained before their setters have any effect.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileCaptureEvent;
import net.bratelor.api.parent.requests.LoadProfileCaptureEventsRequest;
import net.bratelor.api.parent.requests.ExportRequest;
import net.bratelor.api.parent.requests.ProgressRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.ProfileCaptureEventsWrapper;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.AppSettings;

/**
 * ViewModel logic for the capture slider screen
 */
public final class CaptureSliderViewModel extends BaseDetailsViewModel
        implements ExtrasHandler {
    /**
     * Events from all loaded pages together; null means a reload is under way.
     */
    private MutableLiveData<List<ProfileCaptureEvent>> eventsLiveData;
    private MediatorLiveData<Resource.Status> stateLiveData;
    /**
     * Latest download progress, created lazily by getResponseLiveData.
     */
    private MutableLiveData<Resource<ProgressRequest>> responseLiveData;

    /**
     * Constructor
     */
    public CaptureSliderViewModel(@NonNull SavedStateHandle savedState) {
        super(savedState);
    }

    /**
     * @return Profile
     */
    public Profile getProfile() {
        return savedState.get("arg_profile");
    }

    /**
     * @return a capture session's identifier
     */
    public Long getSessionId() {
        // The session id is read from the arg_app key.
        return savedState.get("arg_app");
    }

    /**
     * @return a currently opened page's position
     */
    public int getPosition() {
        final Integer position = savedState.get("arg_position");
        // -1 means no page is selected yet.
        return position != null ? position : -1;
    }

    /**
     * @param position sets the current selected position
     */
    public void setPosition(final int position) {
        savedState.set("arg_position", position);
    }

    /**
     * @return captures page value
     */
    private int getPage() {
        final Integer page = savedState.get("arg_url");
        // Stored under arg_url: 1 at the start and -1 once the last page has arrived.
        return page != null ? page : 1;
    }

    /**
     * @param page captures page value
     */
    private void setPage(final int page) {
        savedState.set("arg_url", page);
    }

    /**
     * @return events collection
     */
    public List<ProfileCaptureEvent> getEvents() {
        // Null before the first response and during a reload.
        return eventsLiveData.getValue();
    }

    /**
     * @param events events collection
     */
    private void setEvents(final List<ProfileCaptureEvent> events) {
        this.eventsLiveData.setValue(events);
    }

    /**
     * @param events a collection to append on list end
     */
    private void appendEvents(final List<ProfileCaptureEvent> events) {
        // A first page replaces the null value; later pages extend the current list and set it
        // again so observers are notified.
        if (eventsLiveData.getValue() == null) {
            setEvents(events);
        }
        else {
            List<ProfileCaptureEvent> items = getEvents();
            if (items == null) {
                items = new ArrayList<>(events.size());
            }
            items.addAll(events);
            setEvents(items);
        }
    }

    /**
     * @return Position LiveData
     */
    public LiveData<Integer> getPositionLiveData() {
        // Defaults to -1, matching getPosition.
        return savedState.getLiveData("arg_position", -1);
    }

    /**
     * @return Events LiveData
     */
    public LiveData<List<ProfileCaptureEvent>> getEventsLiveData() {
        if(this.eventsLiveData == null) {
            this.eventsLiveData = new MutableLiveData<>();
            // The first call starts loading page 1.
            loadPage(false);
        }
        return this.eventsLiveData;
    }

    /**
     * @return Status LiveData
     */
    public LiveData<Resource.Status> getStateLiveData() {
        if(this.stateLiveData == null) {
            // The cast needs LiveDataUtils.map to return a MediatorLiveData so setState can
            // override the mapped status.
            this.stateLiveData = (MediatorLiveData<Resource.Status>)LiveDataUtils.map(
                    this.getEventsLiveData(), Resource::fromData);
        }
        return this.stateLiveData;
    }

    /**
     * @param status Status
     */
    private void setState(final Resource.Status status) {
        if (this.stateLiveData != null) {
            this.stateLiveData.setValue(status);
        }
    }

    /**
     * @return a response LiveData
     */
    public LiveData<Resource<ProgressRequest>> getResponseLiveData() {
        if(this.responseLiveData == null) {
            this.responseLiveData = new MutableLiveData<>();
        }
        return this.responseLiveData;
    }

    /**
     * @param resource the data object to publish
     */
    private void setResponse(final Resource<ProgressRequest> resource) {
        // Progress is dropped until getResponseLiveData has created the holder.
        if (this.responseLiveData != null) {
            this.responseLiveData.setValue(resource);
        }
    }

    /**
     * @return whether the last page is loaded
     */
    public boolean isLastPage() {
        return getPage() == -1;
    }

    /**
     * Requests the capture events list
     *
     * @param nextPage if set, loads the next page, otherwise recreates the list
     */
    public void loadPage(boolean nextPage) {
        // Loading a further page keeps the list and the selected position, and only signals
        // loading.
        if (nextPage) {
            setState(Resource.Status.LOADING);
        }
        else {
            // reload items on re-creation
            setPosition(-1);
            // Position, page and list are reset before the query is built, so it asks for page 1.
            setPage(1);
            setEvents(null);
        }

        // No date range is passed; the events are narrowed to the session instead, newest first.
        Map<String, String> params = ApiUtils.buildQueryParams(
                getProfile().id, AppSettings.MAX_DETAIL_PAGE_ITEMS, getPage(), null, null);
        params.put("ordering", "-date");
        params.put("session", String.valueOf(getSessionId()));
        EventBus.getInstance().post(new LoadProfileCaptureEventsRequest(
                params, QueryRequest.EventType.Capture));
    }

    /**
     * Requests a download of the capture screenshot into the public pictures directory
     *
     * @param context a Context from which this method is called
     * @param position an item position to download an image
     */
    public void downloadEvent(@NonNull Context context, int position) {
        setState(Resource.Status.LOADING);

        // position must index a loaded event, so getEvents must already hold a list.
        ProfileCaptureEvent event = getEvents().get(position);
        final String dir = Environment.DIRECTORY_PICTURES;
        // The file name is the last path segment of the screenshot URL.
        final String name = Uri.parse(event.screenshot).getLastPathSegment();
        // Below Android 10 the file stream writes to this path; on every release it is also sent
        // in the ExportRequest.
        final String exportFile = Environment.getExternalStoragePublicDirectory(dir) + File.separator + name;
        Uri collection = null;
        OutputStream stream = null;

        // From Android 10 (Q) images go through the primary external volume of MediaStore; older
        // releases use the legacy external content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                // RELATIVE_PATH places the entry under Pictures; DATE_ADDED is in seconds, so
                // 12345 ms becomes 12.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                Uri uri = resolver.insert(collection, values);
                stream = resolver.openOutputStream(uri);
            }
            else {
                // Before Q the file is written directly to the public path.
                stream = new FileOutputStream(exportFile);
            }
        } catch (FileNotFoundException ignored) {}
        // Copying the screenshot into the stream is left to the handler of ExportRequest; progress
        // comes back as ProgressRequest events.
        EventBus.getInstance().post(new ExportRequest(event.screenshot, exportFile, stream));
    }

    //region Otto subscriber methods
    @SuppressWarnings("unused")
    @Subscribe
    public void onCapturesLoaded(final ProfileCaptureEventsWrapper response) {
        // Advances the counter while a next page exists, otherwise stores -1. Example: page 1 with
        // a next link becomes 2, and with none becomes -1.
        setPage(response.next != null ? getPage() + 1 : -1);
        appendEvents(response.results);
    }

    /**
     * Each progress event is published as a Resource, and the status switches to RESPONSE so the
     * screen can read it.
     */
    @Subscribe
    public void onDownloadProgressCalled(final ProgressRequest response) {
        setResponse(new Resource<>(response));
        setState(Resource.Status.RESPONSE);
    }

    @Subscribe
    public void onException(final Throwable throwable) {
        CrashLogger.logError("CaptureSliderVM", "onException", throwable);
        // Has an effect only after getStateLiveData was called.
        setState(Resource.Status.ERROR);
    }
    //endregion
}
