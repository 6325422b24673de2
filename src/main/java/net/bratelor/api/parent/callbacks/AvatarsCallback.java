/*
 * Puts the avatar list from the response into a new AvatarsWrapper and posts it. For an
 * unsuccessful response Retrofit's body() is null, so the wrapper carries null results.
 */
package net.bratelor.api.parent.callbacks;

import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Avatar;
import net.bratelor.api.parent.wrappers.AvatarsWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class AvatarsCallback extends ApiErrorCallback<List<Avatar>> {

    @Override
    public void onResponse(Call<List<Avatar>> call, Response<List<Avatar>> response) {
        final AvatarsWrapper wrapper = new AvatarsWrapper();
        wrapper.results = response.body();
        EventBus.getInstance().post(wrapper);
    }
}
