/*
 * Wraps the favorites list from a response into a FavoriteWrapper and posts it on the shared
 * EventBus; failures are posted as mapped exceptions by BaseCallback.
 */
package net.bratelor.api.locker.callbacks;

import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Favorite;
import net.bratelor.api.locker.wrappers.FavoriteWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class FavoritesCallback extends BaseCallback<List<Favorite>> {
    @Override
    public void onResponse(Call<List<Favorite>> call, Response<List<Favorite>> response) {
        FavoriteWrapper wrapper = new FavoriteWrapper();
        wrapper.results = response.body();
        EventBus.getInstance().post(wrapper);
    }
}
