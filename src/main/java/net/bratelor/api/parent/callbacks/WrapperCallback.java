/*
 * Stamps each response wrapper with the eventType chosen when the callback was built and posts it
 * on the EventBus; failures use the inherited error mapping.
 */
package net.bratelor.api.parent.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.GenericWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class WrapperCallback<T extends GenericWrapper> extends ApiErrorCallback<T> {

    /**
     * Null unless the one-argument constructor set it; it is copied onto every posted wrapper.
     */
    private QueryRequest.EventType eventType;


    /**
     * With this constructor eventType stays null, so posted wrappers carry no eventType.
     */
    public WrapperCallback() {

    }

    public WrapperCallback(QueryRequest.EventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        final T wrapper = response.body();
        // A null body, as Retrofit gives for unsuccessful responses, is dropped without posting
        // any event.
        if (wrapper != null) {
            wrapper.eventType = eventType;
            EventBus.getInstance().post(wrapper);
        }
    }
}
