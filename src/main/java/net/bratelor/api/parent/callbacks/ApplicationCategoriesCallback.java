/*
 * Tags a categories response as ApplicationCategory and posts it on the EventBus. It overrides
 * WrapperCallback's handler, so the tag is fixed here instead of coming from a constructor.
 */
package net.bratelor.api.parent.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class ApplicationCategoriesCallback extends WrapperCallback<CategoriesWrapper> {

    @Override
    public void onResponse(Call<CategoriesWrapper> call, Response<CategoriesWrapper> response) {
        final CategoriesWrapper categoriesWrapper = response.body();
        categoriesWrapper.eventType = QueryRequest.EventType.ApplicationCategory;
        EventBus.getInstance().post(categoriesWrapper);
    }
}
