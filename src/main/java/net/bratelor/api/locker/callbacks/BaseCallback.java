/*
 * Shared failure path for the locker callbacks: each Throwable passes through
 * LockerServices.mapException, and the result is posted on the EventBus, so subscribers receive
 * typed exceptions.
 */
package net.bratelor.api.locker.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.api.callback.ResponseCallback;
import net.bratelor.api.locker.LockerServices;

import retrofit2.Call;

public class BaseCallback<T> extends ResponseCallback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        EventBus.getInstance().post(LockerServices.mapException(t));
    }
}
