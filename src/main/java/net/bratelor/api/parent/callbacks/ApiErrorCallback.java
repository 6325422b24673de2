/*
 * Base callback whose failure handler converts the throwable with ApiHelper.mapError and posts the
 * result on the shared EventBus.
 */
package net.bratelor.api.parent.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.api.callback.ResponseCallback;
import net.bratelor.api.parent.ApiHelper;

import retrofit2.Call;

public class ApiErrorCallback<T> extends ResponseCallback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        EventBus.getInstance().post(ApiHelper.mapError(t));
    }
}
