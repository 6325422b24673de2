package net.bratelor.parent.scenes.gmode.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.Social;
import net.bratelor.api.parent.requests.LoadSocialsRequest;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.api.parent.requests.RemoveSocialRequest;
import net.bratelor.api.parent.wrappers.SocialsWrapper;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.scenes.BaseParentViewModel;

/**
 * ViewModel for details screen
 */
public final class GmodeDetailsViewModel extends BaseParentViewModel
{
    /**
     * Saved-state key for the socials list. A stored null means a request is in flight.
     */
    public static final String ARG_SOCIAL_LIST     = "arg_social_list";

    private MediatorLiveData<Resource.Status> statusLiveData;

    public GmodeDetailsViewModel(SavedStateHandle savedState)
    {
        super(savedState);
    }

    public List<Profile> getProfiles()
    {
        return (List<Profile>) savedState.get("arg_profiles_list");
    }
    
    private List<Social> getSocials()
    {
        return (List<Social>) savedState.get(ARG_SOCIAL_LIST);
    }

    private void setSocials(List<Social> socials)
    {
        savedState.set(ARG_SOCIAL_LIST, socials);
    }

    /**
     * Requests socials only when the key is missing. loadSocials stores null under the key, so
     * later calls return the same LiveData without another request.
     */
    public LiveData<List<Social>> getSocialsLiveData()
    {
        // request data if not present in saved state
        if (!savedState.contains(ARG_SOCIAL_LIST))
        {
            loadSocials();
        }
        return savedState.getLiveData(ARG_SOCIAL_LIST, null);
    }

    /**
     * Created lazily. Status is LOADING while socials are null and RESPONSE once a list arrives,
     * including when onSocialsLoaded stores a null results field.
     */
    public LiveData<Resource.Status> getStatusLiveData()
    {
        if (statusLiveData == null)
        {
            statusLiveData = new MediatorLiveData<>();
            statusLiveData.addSource(getSocialsLiveData(), this::onSocialsChanged);
        }
        return statusLiveData;
    }

    private void onSocialsChanged(List socials)
    {
        Resource.Status status = (socials == null ? Resource.Status.LOADING : Resource.Status.RESPONSE);
        statusLiveData.setValue(status);
    }

    /**
     * Does nothing until getStatusLiveData has been called.
     */
    private void setStatus(Resource.Status status)
    {
        if (statusLiveData != null)
        {
            statusLiveData.setValue(status);
        }
    }

    /**
     * Returns the first social of the given type owned by the profile at position. The profiles
     * lookup runs only when socials are non-empty; position must then be a valid index.
     */
    private Social findSocial(Social.SocialType type, int position)
    {
        List<Social> socials = getSocials();

        if (!LibraryHelper.isNullOrEmpty(socials))
        {
            Long profileId = getProfiles().get(position).id;
            for (Social social : socials)
            {
                if (social.socialType == type && social.profile.equals(profileId))
                {
                    return social;
                }
            }
        }
        return null;
    }
    
    /**
     * Changes the stored list in place without calling set, so socials observers get no new value.
     */
    private void removeSocial(Social social)
    {
        List<Social> socials = getSocials();

        if (social != null && !LibraryHelper.isNullOrEmpty(socials))
        {
            socials.remove(social);
        }
    }

    public Profile getProfile(int position)
    {
        return getProfiles().get(position);
    }

    /**
     * Updates every profile with a matching id; each id must be non-null.
     */
    private void updateProfileFlag(List<Profile> profiles, Long profileId, boolean gmodeFlag)
    {
        // find profile in list and update gmode flag
        if (!LibraryHelper.isNullOrEmpty(profiles))
        {
            for (Profile profile : profiles)
            {
                if (profile.id.equals(profileId))
                {
                    profile.monitoringMode = gmodeFlag;
                }
            }
        }
    }


    /**
     * Storing null first switches status to LOADING before the request goes out. The empty params
     * map sends the query with no filters.
     */
    public void loadSocials()
    {
        setSocials(null);
        HashMap<String, String> params = new HashMap<>();
        EventBus.getInstance().post(new LoadSocialsRequest(params));
    }

    /**
     * Enables or disables gmode for the profile.
     * @param position       is position of the profile in the list of profiles.
     * @param enabled        is true if gmode needs to be enabled.
     */
    public void setProfileEnabled(int position, boolean enabled)
    {
        // drop the profile's socials when disabling
        if (!enabled)
        {
            // send a request for the YT social and remove it from the local list
            Social social = findSocial(Social.SocialType.YT, position);
            if (social != null)
            {
                EventBus.getInstance().post(new RemoveSocialRequest(social.id));
                removeSocial(social);
            }

            // send a request for the GT social and remove it from the local list
            social = findSocial(Social.SocialType.GT, position);
            if (social != null)
            {
                EventBus.getInstance().post(new RemoveSocialRequest(social.id));
                removeSocial(social);
            }
        }
        updateProfile(position, enabled);
    }

    /**
     * Updates profile monitoring mode.
     * @param position position of the profile in the list of profiles.
     * @param enabled  mode to be set.
     */
    private void updateProfile(int position, boolean enabled)
    {
        // Status stays LOADING until onProfileLoaded or onException answers.
        setStatus(Resource.Status.LOADING);

        // Only id and monitoringMode are filled in; this object is the request body, not a copy of
        // the stored profile.
        Profile profile = new Profile();
        profile.id = getProfiles().get(position).id;
        profile.monitoringMode = enabled;

        EventBus.getInstance().post(new ProfileIdRequest(profile.id, profile));
    }

    /**
     * handle socials result.
     * @param result is the result of the request.
     */
    @Subscribe
    public void onSocialsLoaded(SocialsWrapper result)
    {
        setSocials(result.results);
    }

    /**
     * Handle profile result.
     * @param profile is the profile info.
     */
    @Subscribe
    public void onProfileLoaded(Profile profile)
    {
        // monitoringMode is unboxed, so a response without it throws here.
        updateProfileFlag(getProfiles(), profile.id, profile.monitoringMode.booleanValue());
        setStatus(Resource.Status.RESPONSE);
    }

    /**
     * Handle exception to update the view-state.
     * @param throwable is the exception occurred during request.
     */
    @Subscribe
    public void onException(Throwable throwable)
    {
        CrashLogger.logError("GmodeVM", "onException", throwable);

        setStatus(Resource.Status.ERROR);
    }
}
