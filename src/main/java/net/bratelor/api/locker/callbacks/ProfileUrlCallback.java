package net.bratelor.api.locker.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.RetrofitException;
import net.bratelor.api.locker.models.ProfileUrl;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Echoes the requested URL and its ajax flag onto the ProfileUrl it posts.
 */
public class ProfileUrlCallback extends BaseCallback<ProfileUrl> {

    private final String originalUrl;
    private final boolean isAjax;

    public ProfileUrlCallback(String originalUrl, boolean isAjax) {
        super();
        this.originalUrl = originalUrl;
        this.isAjax = isAjax;
    }

    @Override
    public void onResponse(Call<ProfileUrl> call, Response<ProfileUrl> response) {
        ProfileUrl data = response.body();
        // originalUrl holds the URL passed in, not a value from the response.
        data.originalUrl = originalUrl;
        data.isAjax = isAjax;
        EventBus.getInstance().post(data);
    }

    @Override
    public void onFailure(Call<ProfileUrl> call, Throwable t) {
        if (t instanceof RetrofitException) {
            final ProfileUrl data = new ProfileUrl();
            data.originalUrl = originalUrl;
            data.isAjax = isAjax;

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
