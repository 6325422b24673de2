package net.bratelor.lagoon2.scenes.dashboard.settings.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.Data;
import androidx.work.Operation;

import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Module;
import net.bratelor.api.locker.payloads.ResetPayload;
import net.bratelor.api.locker.wrappers.ExtensionModulesWrapper;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.dao.ProfileDao;
import net.bratelor.lagoon2.database.dao.TimeLimitDao;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.receivers.AdminReceiver;
import net.bratelor.lagoon2.scenes.BaseLockerViewModel;
import net.bratelor.lagoon2.utils.blocking.location.LocationHelper;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.lagoon2.utils.workmanager.LoggerWorker;
import net.bratelor.library.LibraryData;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.screentracker.CaptureController;

/**
 * ViewModel for settings UI
 */

public final class SettingsViewModel extends BaseLockerViewModel {

    // inner data
    private MutableLiveData<Resource<Module>> moduleLiveData;
    private MediatorLiveData<Resource.Status> mediatorState;

    private Operation loggerWork;

    public SettingsViewModel(@NonNull SavedStateHandle savedState) {
        super(savedState);
    }

    /**
     * Returns result count
     */
    public int getResultCount() {
        Integer count = savedState.get("arg_result");
        // A missing key counts as zero, so the first increment stores 1.
        return count != null ? count : 0;
    }

    /**
     * Increments result count
     */
    public void incrementResultCount() {
        savedState.set("arg_result", getResultCount() + 1);
    }

    /**
     * Returns current module
     */
    public Module getModule() {
        Module result = null;
        // Requires getModuleLiveData to have run first, because moduleLiveData is created there.
        Resource<Module> resource = moduleLiveData.getValue();
        if (resource != null) {
            result = resource.getData();
        }
        return result;
    }

    /**
     * Returns current module live data
     */
    public LiveData<Resource<Module>> getModuleLiveData() {
        if (moduleLiveData == null) {
            moduleLiveData = new MutableLiveData<>();
            // The first access starts the load. LOADING is recorded because moduleLiveData now
            // exists.
            loadExtensionModules();
        }
        return moduleLiveData;
    }

    /**
     * Sets new current module
     */
    private void setModuleLiveData(Resource<Module> value) {
        if (moduleLiveData != null) {
            moduleLiveData.setValue(value);
        }
    }

    public LiveData<Resource.Status> getStateLiveData() {
        if (mediatorState == null) {
            mediatorState = new MediatorLiveData<>();
            // Only the status of each module resource is mirrored.
            mediatorState.addSource(getModuleLiveData(), this::setState);
        }
        return mediatorState;
    }

    private void setState(Resource<Module> value) {
        // Every resource this class posts is non-null, so getStatus is called without a check.
        mediatorState.setValue(value.getStatus());
    }

    /**
     * Returns state of uninstall protection from preferences
     */
    public boolean isUninstallProtectionEnabled() {
        return AppConfig.INSTANCE.isUninstallProtectionEnabled();
    }

    /**
     * Removes uninstall protection
     */
    public void disableUninstallProtection(@NonNull Context context) {
        // Device admin is removed before the flag is cleared.
        AdminReceiver.removeDeviceAdmin(context);
        AppConfig.INSTANCE.setUninstallProtectionEnabled(false);
    }

    /**
     * Returns state of settings block feature from preferences
     */
    public boolean isSettingsBlockEnabled() {
        return AppConfig.INSTANCE.isSettingsBlockEnabled();
    }

    /**
     * Toggles state of settings block feature from preferences
     */
    public void toggleSettingsBlock() {
        // Read then write; two toggles in a row restore the original value.
        AppConfig.INSTANCE.setSettingsBlockEnabled(!isSettingsBlockEnabled());
    }

    /**
     * Returns state of recents block feature from preferences
     */
    public boolean isRecentsBlockEnabled() {
        return AppConfig.INSTANCE.isRecentsBlockEnabled();
    }

    /**
     * Toggles state of recents feature from preferences
     */
    public void toggleRecentsBlock() {
        AppConfig.INSTANCE.setRecentsBlockEnabled(!isRecentsBlockEnabled());
    }

    /**
     * Returns state of hard block feature from preferences
     */
    public boolean isHardBlockEnabled() {
        return AppConfig.INSTANCE.isHardBlockEnabled();
    }

    /**
     * Toggles state of hard block feature from preferences
     */
    public void toggleHardBlock() {
        AppConfig.INSTANCE.setHardBlockEnabled(!isHardBlockEnabled());
    }

    /**
     * Returns if the module X active
     */
    public boolean isModuleXActive() {
        return AppConfig.INSTANCE.isModuleXEnabled();
    }

    /**
     * Returns is module X update available
     */
    public boolean isModuleXUpdateAvailable() {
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
     * Marks that module X step was skipped
     */
    public void skipModuleX() {
        // With -1 stored, any module version of 0 or more, and any missing or non-numeric one,
        // counts as an update.
        AppConfig.INSTANCE.setModuleXVersion(-1);
        AppConfig.INSTANCE.setSkipModuleX(true);
    }

    /**
     * Returns should show capture prompt dialog
     */
    public boolean shouldShowCapturePrompt() {
        // Shown only while a projection exists and the prompt has not been skipped.
        return !AppConfig.INSTANCE.isSkipCapture() && CaptureController.hasProjection();
    }

    public void skipCapture() {
        AppConfig.INSTANCE.setSkipCapture(true);
    }

    /**
     * Returns if result count exceeds limit
     */
    public boolean isResultLimitReached() {
        // Reached on the fifth increment. The count lives in SavedStateHandle, so it survives
        // process recreation.
        return getResultCount() >= LibraryData.DEVELOPER_LOGS_COUNTER;
    }

    /**
     * Logs internal state for debug purposes
     */
    public void logDatabaseState(@NonNull Context context) {
        // loggerWork guards against overlapping runs. Call 1 logs and enqueues; a call made while
        // the job is unfinished does nothing; the first call after it finishes only clears the
        // guard, so logging runs again on the call after that.
        if (loggerWork == null) {
            CrashLogger.log(Log.INFO, "SettingsVM", "-==- DB CURRENT STATE -==-");

            try {
                // current schedules
                ProfileDao scheduleItemDao = DatabaseHelperManager.getHelper().getDao(Schedule.class);
                List<Schedule> schedules = scheduleItemDao.findAllOrdered();

                for (Schedule item : schedules) {
                    CrashLogger.log(Log.INFO, "SettingsVM", "ScheduleItem: " + item);
                }

                TimeLimitDao dailyLimitItemDao = DatabaseHelperManager.getHelper().getDao(TimeLimit.class);
                List<TimeLimit> timeLimits = dailyLimitItemDao.findAll();

                for (TimeLimit item : timeLimits) {
                    CrashLogger.log(Log.INFO, "SettingsVM", "TimeLimitItem: " + item);
                }

                // apps
                AppLimitDao appLimitDao = DatabaseHelperManager.getHelper().getDao(Application2.class);
                List<Application2> appLimits = appLimitDao.queryForAll();

                for (Application2 item : appLimits) {
                    CrashLogger.log(Log.INFO, "SettingsVM", "AppItem: " + item);
                }

            } catch (SQLException e) {
                CrashLogger.logError("SettingsVM", "SQL error", e);
            }

            CrashLogger.log(Log.INFO, "SettingsVM", "trck: " + LocationHelper.getActiveProviderName()
                    + ", skp: " + AppConfig.INSTANCE.isSkipLocationPermissions());

            CrashLogger.log(Log.INFO, "SettingsVM", "mx: " + isModuleXActive()
                    + ", skp: " + AppConfig.INSTANCE.isSkipModuleX());

            CrashLogger.log(Log.INFO, "SettingsVM", "cpt: " + AppConfig.INSTANCE.isPaidCapture()
                    + ", skp: " + AppConfig.INSTANCE.isSkipCapture());

            CrashLogger.log(Log.INFO, "SettingsVM", "uninst: " + isUninstallProtectionEnabled()
                    + ", set: " + isSettingsBlockEnabled()
                    + ", hblck: " + isHardBlockEnabled()
                    + ", recents: " + isRecentsBlockEnabled()
                    + ", gmode: " + AppConfig.INSTANCE.isGmode()
                    + ", state: " + AppConfig.INSTANCE.getProfileState()
            );

            // The worker receives the auth token as its input value.
            Data.Builder args = new Data.Builder()
                    .putString("worker_value_1", AppConfig.INSTANCE.getAuthToken(context))
                    ;
            loggerWork = GenericWorkerExt.enqueue(LoggerWorker.class, args.build());

        } else {
            // isDone is true after success, failure or cancellation alike.
            if (loggerWork.getResult().isDone()) {
                loggerWork = null;
            }
        }
    }

    /**
     * Immediately locks the lagoon
     */
    public void lockAndLog(@NonNull Activity activity) {
        AnalyticsManager.getInstance().trackLogout("locker");
        // Analytics is recorded before the session is cleared.
        clearSession(activity);
    }

    /**
     * Loads list of available locker extensions
     */
    public void loadExtensionModules() {
        // LOADING is set before the request is posted, so a reply delivered during the post is not
        // overwritten by it. This does nothing until moduleLiveData exists.
        setModuleLiveData(new Resource<Module>(Resource.Status.LOADING));
        EventBus.getInstance().post(new ResetPayload());
    }

    /**
     * Picks the first module in reverse sort order
     */
    @Subscribe
    public void onExtensionModulesLoaded(ExtensionModulesWrapper event) {
        // Sorting a copy leaves event.results in its original order. Module's natural order is
        // reversed, so index 0 is its greatest element.
        List<Module> modules = event.results != null ? new ArrayList<Module>(event.results) : null;
        // An empty or null list leaves the state at LOADING.
        if (!LibraryHelper.isNullOrEmpty(modules)) {
            Collections.sort(modules, Collections.reverseOrder());
            Module module = modules.get(0);
            setModuleLiveData(new Resource<Module>(module));
        }
    }

    /**
     * Exception occurred response
     */
    @Subscribe
    public void onException(Throwable event) {
        CrashLogger.logError("SettingsVM", "onException", event);
        setModuleLiveData(new Resource<Module>(Resource.Status.ERROR));
    }
}
