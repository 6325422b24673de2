package net.bratelor.api.api.callback;

import net.bratelor.api.api.models.EmptyResponse;
import net.bratelor.api.bus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Basic class for every result interface to provide proper callback to the result object using EventBus
 */
public class ResponseCallback<T> implements Callback<T> {

  @Override
  public void onResponse(Call<T> call, Response<T> response) {
    // A null body, such as an empty reply, is posted as an EmptyResponse carrying status code and
    // message, so subscribers always get an event.
    T value = response.body();
    if (value != null) {
      EventBus.getInstance().post(value);
    } else {
      EmptyResponse result = new EmptyResponse();
      result.code = response.code();
      result.message = response.message();
      EventBus.getInstance().post(result);
    }
  }

  @Override
  public void onFailure(Call<T> call, Throwable t) {
    // Failures go to the same bus as raw Throwables, and subscribers tell them apart by type.
    EventBus.getInstance().post(t);
  }
}
