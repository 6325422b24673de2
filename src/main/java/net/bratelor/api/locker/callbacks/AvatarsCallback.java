/*
 * Wraps the avatar list from a response into an AvatarWrapper and posts it on the shared EventBus;
 * failures go through BaseCallback's mapped-exception path.
 */
package net.bratelor.api.locker.callbacks;

import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Avatar;
import net.bratelor.api.locker.wrappers.AvatarWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class AvatarsCallback extends BaseCallback<List<Avatar>> {
    @Override
    public void onResponse(Call<List<Avatar>> call, Response<List<Avatar>> response) {
        AvatarWrapper wrapper = new AvatarWrapper();
        wrapper.results = response.body();
        EventBus.getInstance().post(wrapper);
    }
}
