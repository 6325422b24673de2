package net.bratelor.lagoon2.scenes.dashboard.settings.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.Social;
import net.bratelor.api.parent.requests.LoadSocialsRequest;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.api.parent.requests.RemoveSocialRequest;
import net.bratelor.api.parent.wrappers.SocialsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.scenes.BaseLockerViewModel;
import net.bratelor.library.LibraryData;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * ViewModel for social settings UI
 */

public final class SocialSettingsViewModel extends BaseLockerViewModel {

    // inner data
    private MediatorLiveData<Resource.Status> stateLiveData;

    public SocialSettingsViewModel(@NonNull SavedStateHandle savedState) {
        super(savedState);
    }

    /**
     * Returns current options
     */
    private List<Social> getOptions() {
        return savedState.get("arg_options");
    }

    /**
     * Sets new current options
     */
    private void setOptions(List<Social> value) {
        savedState.set("arg_options", value);
    }

    /**
     * Returns current options live data
     */
    public LiveData<List<Social>> getOptionsLiveData() {
        // loadSocials stores a null value under this key, so the key exists afterwards and later
        // calls do not reload.
        if (!savedState.contains("arg_options")) {
            loadSocials();
        }
        // The null default applies only when the key is absent.
        return savedState.getLiveData("arg_options", null);
    }

    /**
     * Returns state live data for views
     */
    public LiveData<Resource.Status> getStateLiveData() {
        if (stateLiveData == null) {
            stateLiveData = new MediatorLiveData<>();
            stateLiveData.addSource(getOptionsLiveData(), this::onOptionsChanged);
        }
        return stateLiveData;
    }

    private void onOptionsChanged(List value) {
        // Null means a load is in progress. Any list, even an empty one, counts as a response.
        Resource.Status state = value == null ? Resource.Status.LOADING : Resource.Status.RESPONSE;
        stateLiveData.setValue(state);
    }

    /**
     * Sets state value for views
     */
    private void setState(Resource.Status value) {
        // Does nothing before getStateLiveData has been called.
        if (stateLiveData != null) {
            stateLiveData.setValue(value);
        }
    }

    /**
     * Returns is monitoring available (G-mode)
     */
    public boolean isGmode() {
        return AppConfig.INSTANCE.isGmode();
    }

    /**
     * Returns profile id
     */
    public long getProfileId() {
        return LibraryData.INSTANCE.getCurrentProfileId();
    }

    /**
     * Returns social by type
     */
    private Social findSocial(Social.SocialType socialType) {
        Social result = null;
        List<Social> items = getOptions();
        if (!LibraryHelper.isNullOrEmpty(items)) {
            // collect data
            Long profile = getProfileId();
            for (Social social : items) {
                if (social.socialType == socialType && social.profile.equals(profile)) {
                    result = social;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Removes social from list
     */
    private void removeSocial(Social item) {
        List<Social> items = getOptions();
        if (item != null && !LibraryHelper.isNullOrEmpty(items)) {
            // Changes the list held in saved state in place without calling set, so the options
            // live data does not emit.
            items.remove(item);
        }
    }

    /**
     * Loads data from server
     */
    public void loadSocials() {
        setOptions(null);
        // prepare arguments
        Map<String, String> options = ApiUtils.buildQueryParams(getProfileId());
        EventBus.getInstance().post(new LoadSocialsRequest(options));
    }

    /**
     * Performs g-mode change
     */
    public void changeGmode(boolean value) {
        // Only turning monitoring off removes YT and GT. Delete requests are posted and the items
        // are dropped locally without waiting for the reply.
        if (!value) {
            // change parental mode to false

            // remove YT if active
            Social yt = findSocial(Social.SocialType.YT);
            if (yt != null) {
                EventBus.getInstance().post(new RemoveSocialRequest(yt.id));
                removeSocial(yt);
            }

            // remove GT if active
            Social gt = findSocial(Social.SocialType.GT);
            if (gt != null) {
                EventBus.getInstance().post(new RemoveSocialRequest(gt.id));
                removeSocial(gt);
            }

        }
        saveGmode(value);
    }

    /**
     * Saves g-mode change
     */
    private void saveGmode(boolean value) {
        // Stays at LOADING until onProfileLoaded or onException arrives.
        setState(Resource.Status.LOADING);
        Profile item = new Profile();
        item.id = getProfileId();
        item.monitoringMode = value;
        EventBus.getInstance().post(new ProfileIdRequest(item.id, item));
        // AppConfig changes immediately. A later error does not revert it.
        AppConfig.INSTANCE.setGmode(item.monitoringMode);
    }

    /**
     * Socials loaded response
     */
    @Subscribe
    public void onSocialsLoaded(SocialsWrapper event) {
        setOptions(event.results);
    }

    /**
     * Profile saved response
     */
    @Subscribe
    public void onProfileLoaded(Profile event) {
        // Any Profile event received here is taken as confirmation of the save.
        setState(Resource.Status.RESPONSE);
    }

    /**
     * Exception occurred response
     */
    @Subscribe
    public void onException(Throwable event) {
        CrashLogger.logError("SocialSettingsVM", "onException", event);
        // Also receives errors from the socials load and delete requests, so those set ERROR too.
        setState(Resource.Status.ERROR);
    }
}
