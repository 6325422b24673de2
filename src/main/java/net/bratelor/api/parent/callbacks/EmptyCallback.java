/*
 * Does nothing on a response; only failures produce an event, through the error mapping in
 * ApiErrorCallback.
 */
package net.bratelor.api.parent.callbacks;

import retrofit2.Call;
import retrofit2.Response;

public class EmptyCallback extends ApiErrorCallback<Void> {

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {

    }
}
