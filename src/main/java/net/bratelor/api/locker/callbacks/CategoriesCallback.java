/*
 * Wraps the category list from a response into an ApplicationCategoriesWrapper and posts it on the
 * shared EventBus; failures are posted as mapped exceptions by BaseCallback.
 */
package net.bratelor.api.locker.callbacks;

import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Category;
import net.bratelor.api.locker.wrappers.ApplicationCategoriesWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class CategoriesCallback extends BaseCallback<List<Category>> {
    @Override
    public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
        ApplicationCategoriesWrapper wrapper = new ApplicationCategoriesWrapper();
        wrapper.results = response.body();
        EventBus.getInstance().post(wrapper);
    }
}
