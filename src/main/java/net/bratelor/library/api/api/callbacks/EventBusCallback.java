package net.bratelor.library.api.api.callbacks;

import net.bratelor.library.api.api.models.EmptyResponse;
import net.bratelor.library.api.events.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts the response body, or an EmptyResponse when there is no body, and failures to the event bus.
 */
public class EventBusCallback<T> implements Callback<T> {

    /**
     * Subscribers get an event for every success. A response without a body becomes an
     * EmptyResponse carrying the status code and message.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (null != body) {
            EventBus.getInstance().post(body);
        } else {
            EmptyResponse empty = new EmptyResponse();
            empty.code = response.code();
            empty.message = response.message();
            EventBus.getInstance().post(empty);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Failures are posted as the Throwable received, with no wrapping.
        EventBus.getInstance().post(t);
    }
}
