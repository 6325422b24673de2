package net.bratelor.api.locker.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.RetrofitException;
import net.bratelor.api.locker.models.ProfileUrl;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Echoes the requesting profileId and flag onto the ProfileUrl it posts.
 */
public class ProfileUrlCallback extends BaseCallback<ProfileUrl> {

    private final String profileId;
    private final boolean publicFlag;

    public ProfileUrlCallback(String profileId, boolean publicFlag) {
        super();
        this.profileId = profileId;
        this.publicFlag = publicFlag;
    }

    @Override
    public void onResponse(Call<ProfileUrl> call, Response<ProfileUrl> response) {
        ProfileUrl data = response.body();
        // originalUrl holds the profileId passed in, not a value from the response.
        data.originalUrl = profileId;
        data.isAjax = publicFlag;
        EventBus.getInstance().post(data);
    }

    @Override
    public void onFailure(Call<ProfileUrl> call, Throwable t) {
        if (t instanceof RetrofitException) {
            final ProfileUrl data = new ProfileUrl();
            data.originalUrl = profileId;
            data.isAjax = publicFlag;

            if (((RetrofitException) t).getKind() == RetrofitException.ErrorKind.TIMEOUT) {
                data.actionType = ProfileUrl.ActionType.PASS;
                data.reasonType = ProfileUrl.ReasonType.REASON_SERVER_ERROR;
                // A timeout lets the page through: the filter's caller gets that answer.
                EventBus.getInstance().post(data);
                return;
            }
        }
        // Every other failure reaches subscribers through the base mapping.
        super.onFailure(call, t);
    }
}
