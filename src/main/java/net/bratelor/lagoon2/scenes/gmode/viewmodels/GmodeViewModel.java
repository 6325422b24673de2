/*
 * Drives a screen that shows a profile's social options and turns on its monitoring mode. The
 * profile id, enabled flag and options list live in the saved state handle, so they survive
 * process death. Requests go out on the event bus, and the two @Subscribe handlers write the
 * replies back into saved state and the action-state LiveData. A MediatorLiveData merges the
 * options stream and the action stream into a single loading flag. Observing the options for the
 * first time starts the load if no options key exists yet.
 */
package net.bratelor.lagoon2.scenes.gmode.viewmodels;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.Social;
import net.bratelor.api.parent.requests.LoadSocialsRequest;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.api.parent.wrappers.SocialsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.receivers.PackageReceiver;
import net.bratelor.library.result.StatusResult;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.scenes.BaseViewModel;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.SecurityHelper;

import com.squareup.otto.Subscribe;

//==============================================================================================
public final class GmodeViewModel extends BaseViewModel
//==============================================================================================
{

    /**
     * Built lazily by getLoadingLive and stays null until then; both update callbacks run only as
     * its sources.
     */
    private MediatorLiveData<Boolean> loading;
    /**
     * Null until getActionStateLive is first called; until then setActionState drops every state,
     * including the LOADING and RESPONSE states set by requestGmodeUpdate and onProfileLoaded.
     */
    private MutableLiveData<Resource<Boolean>> actionState;

    public GmodeViewModel(SavedStateHandle handle) {
        super(handle);
    }

    /**
     * Returns null when the argument was never supplied; isSocialEnabled then matches no option,
     * because equals(null) is false.
     */
    public Long getProfileId() {
        return (Long) savedState.get("arg_profile_id");
    }

    public boolean isEnabled() {
        // A missing key and a stored null both read as disabled.
        Boolean v = savedState.get("arg_is_enabled");
        return v != null && v;
    }

    public void setEnabled(boolean enabled) {
        savedState.set("arg_is_enabled", enabled);
    }

    //==============================================================================================
    // DATA
    //==============================================================================================

    private List<Social> getOptions() {
        return savedState.get("arg_options");
    }

    private void setOptions(List<Social> options) {
        savedState.set("arg_options", options);
    }

    public LiveData<List<Social>> getOptionsLive() {
        // requestOptions stores a null under the key, so the key counts as present afterwards and
        // later calls do not send a second request.
        if (!savedState.contains("arg_options")) {
            requestOptions();
        }
        // The initial value null applies only when the key is absent, and the loading mediator
        // reads null as loading.
        return savedState.getLiveData("arg_options", null);
    }

    public LiveData<Resource<Boolean>> getActionStateLive() {
        if (actionState == null) {
            actionState = new MutableLiveData<>();
        }
        return actionState;
    }

    private void setActionState(Resource<Boolean> state) {
        if (actionState != null) {
            actionState.setValue(state);
        }
    }

    public LiveData<Boolean> getLoadingLive() {
        if (loading == null) {
            loading = new MediatorLiveData<>();
            // Calling getOptionsLive here can itself post the first options request.
            loading.addSource(getOptionsLive(), this::updateLoadingFromOptions);
            // Each source overwrites the flag when it emits, so the last emission wins: a RESPONSE
            // action state clears loading even while options are still null.
            loading.addSource(getActionStateLive(), this::updateLoadingFromAction);
        }
        return loading;
    }

    // options are cleared while a request is pending
    private void updateLoadingFromOptions(Object options) {
        // null gives true (request in flight), while an empty list gives false, because an empty
        // result still counts as loaded.
        loading.setValue(options == null);
    }

    private void updateLoadingFromAction(Resource state) {
        // Only LOADING shows progress; RESPONSE or any other status hides it.
        loading.setValue(state.getStatus() == Resource.Status.LOADING);
    }

    //==============================================================================================
    // MAIN ACTIONS
    //==============================================================================================

    public void setGmode(boolean enable) {
        // Writes the process-wide AppConfig flag, not the saved state, so it outlives this view
        // model.
        AppConfig.INSTANCE.setGmode(enable);
    }

    public boolean isAppInstalled(Context context) {
        return SecurityHelper.hasConnectionPackage(context);
    }

    public void openSafeBrowser(Context context) {
        // Passes the hard-coded package to PackageReceiver as if that package had just been added.
        PackageReceiver.handlePackageAdded(context, "com.bratelor.safebrowser");
    }

    public boolean isSocialEnabled(Social.SocialType type) {

        // Reads the last stored options, so the answer is false while a request is pending
        // (options null) or the list is empty.
        List<Social> options = getOptions();
        if (!LibraryHelper.isNullOrEmpty(options)) {
            for (Social social : options) {
                // True only when both the type and the owning profile match; for example, an
                // option of the right type that belongs to another profile id is skipped.
                if (social.socialType == type
                        && social.profile.equals(getProfileId())
                ) {
                    return true;
                }
            }
        }

        return false;
    }

    //==============================================================================================
    // API
    //==============================================================================================

    public void requestOptions() {

        // Clearing first switches the loading flag on and marks the key present before the request
        // goes out.
        setOptions(null);

        Map<String, String> queryParams = ApiUtils.buildQueryParams(getProfileId());
        EventBus.getInstance().post(new LoadSocialsRequest(queryParams));
    }

    /**
     * Always asks for monitoring mode to be on; nothing here sends a request to turn it off.
     */
    public void requestGmodeUpdate() {

        // LOADING is set before the post, so a reply delivered while the post is still running
        // replaces it rather than being replaced by it.
        setActionState(new Resource<Boolean>(Resource.Status.LOADING));

        // A bare Profile carrying only the id and the monitoring flag is sent, not the full
        // profile.
        Profile profile = new Profile();
        profile.id = getProfileId();
        profile.monitoringMode = true;
        EventBus.getInstance().post(new ProfileIdRequest(profile.id, profile));
    }

    //==============================================================================================
    // API RESULTS
    //==============================================================================================

    @Subscribe
    public void onSocialsLoaded(SocialsWrapper wrapper) {
        // Replaces the whole list; a null results field would put the screen back into loading.
        setOptions(wrapper.results);
    }

    @Subscribe
    public void onProfileLoaded(Profile profile) {

        // The enabled flag follows the server's reply rather than the requested value.
        setEnabled(profile.monitoringMode);
        setActionState(new Resource<Boolean>(Resource.Status.RESPONSE));
        // Announces the finished update on the bus for any listener of StatusResult.
        EventBus.getInstance().post(new StatusResult(true, true));
    }
}
