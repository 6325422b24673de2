/*
 * Posts a SuccessEvent with success set to true for any response that reaches onResponse, ignoring
 * the status and the absent body; failures are posted as mapped exceptions by BaseCallback.
 */
package net.bratelor.api.locker.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.SuccessEvent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * For all success and failure responses with no content
 */
public class EmptyCallback extends BaseCallback<Void> {
    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {

        SuccessEvent result = new SuccessEvent();
        result.success = true;

        EventBus.getInstance().post(result);
    }
}
