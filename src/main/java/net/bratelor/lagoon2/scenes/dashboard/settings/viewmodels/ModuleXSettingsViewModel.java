package net.bratelor.lagoon2.scenes.dashboard.settings.viewmodels;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.io.File;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Module;
import net.bratelor.api.locker.payloads.DownloadPayload;
import net.bratelor.api.locker.payloads.DownloadProgressPayload;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.receivers.ServiceProtectorReceiver;
import net.bratelor.lagoon2.scenes.BaseLockerViewModel;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.helpers.SecurityHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;

/**
 * ViewModel for moduleX settings UI
 */

public final class ModuleXSettingsViewModel extends BaseLockerViewModel {

    private MediatorLiveData<Resource.Status> downloadState;

    public ModuleXSettingsViewModel(@NonNull SavedStateHandle savedState) {
        super(savedState);
    }

    /**
     * Returns assigned module
     */
    public Module getModule() {
        // Null when the screen state holds no module under this key.
        return savedState.get("arg_type");
    }

    /**
     * Returns generic identification field value
     */
    public String getGenericId() {
        return savedState.get("arg_generic_id");
    }

    /**
     * Sets new generic identification field value
     */
    private void setGenericId(String value) {
        savedState.set("arg_generic_id", value);
    }

    /**
     * Returns generic identification field live data
     */
    public LiveData<String> getGenericIdLiveData() {
        return savedState.getLiveData("arg_generic_id");
    }

    /**
     * Returns download state with generic identification field live data
     */
    public LiveData<Resource.Status> getDownloadState() {
        if (downloadState == null) {
            // Derived from the generic id through Resource.fromData, so every setGenericId call
            // also moves the state. The cast holds only while LiveDataUtils.map returns a
            // MediatorLiveData.
            downloadState = (MediatorLiveData<Resource.Status>) LiveDataUtils.map(getGenericIdLiveData(), Resource::fromData);
        }
        return downloadState;
    }

    /**
     * Sets new download state directly
     */
    private void setDownloadState(Resource.Status value) {
        // Before getDownloadState has been called there is nothing to update, so an earlier error
        // is dropped, not kept for later.
        if (downloadState != null) {
            downloadState.setValue(value);
        }
    }

    public boolean isModuleXEnabled() {
        return AppConfig.INSTANCE.isModuleXEnabled();
    }

    public boolean isModuleXUpdateAvailable() {
        // A missing module, a null version or a non-numeric one such as "1.2" leaves the available
        // version at 0. Example: "12" against a stored 10 is an update; with -1 stored, even a
        // missing version counts as one.
        String moduleVersion = "";
        Module module = getModule();
        if (module != null) {
            moduleVersion = module.version;
        }
        int intVersion = AppConfig.INSTANCE.getModuleXVersion();
        int intAvailableVersion = 0;
        try {
            intAvailableVersion = Integer.parseInt(moduleVersion);
        } catch (NumberFormatException ignore) {
        }
        return intAvailableVersion > intVersion;
    }

    /**
     * Updates service protector state
     */
    public void enableServiceProtector(Context context) {
        ServiceProtectorReceiver.ensureServiceRunning(context);
    }

    /**
     * Checks if module X package is installed
     */
    public boolean isModuleXInstalled(Context context) {
        return SecurityHelper.isPackageInstalled(context, "net.bratelor.modulex");
    }

    /**
     * Deletes module from app storage
     */
    public void deleteFile(String path) {
        if (path != null) {
            File destination = new File(path);
            if (destination.exists()) {
                destination.delete();
            }
        }
    }

    /**
     * Download module event handler
     */
    public void downloadModule(Context context, String endPoint) {
        // reset value before downloading
        setGenericId(null);
        // The generic id is cleared first, so the state no longer reflects a previous download. An
        // endpoint ending in /files/mx.apk is saved as mx.apk in the app's downloads directory.
        Uri uri = Uri.parse(endPoint);
        String fileName = uri.getLastPathSegment();
        String downloadPath = FileHelper.findExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
        EventBus.getInstance().post(new DownloadPayload(endPoint, downloadPath));
    }

    /**
     * Download progress response
     */
    @Subscribe
    public void onDownloadProgressCalled(DownloadProgressPayload event) {
        // Every progress value other than -1, including intermediate ones, stores the path. Only
        // -1 replaces it with an empty id.
        if (event.getProgress() != -1) {
            // Set generic id to the downloaded file path
            setGenericId(event.getPath());
        } else {
            setGenericId("");
        }
    }

    /**
     * Exception occurred response
     */
    @Subscribe
    public void onException(Throwable event) {
        CrashLogger.logError("ModuleXSettingsVM", "onException", event);
        // Takes effect only if getDownloadState was called first.
        setDownloadState(Resource.Status.ERROR);
    }
}
