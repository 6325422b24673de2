/*
 * Tags the response's Dashboard as DashboardProfile and posts it. The summary callback posts the
 * same type, so subscribers tell the two apart by this tag.
 */
package net.bratelor.api.parent.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Dashboard;
import net.bratelor.api.parent.requests.QueryRequest;

import retrofit2.Call;
import retrofit2.Response;

public class DashboardProfileCallback extends ApiErrorCallback<Dashboard> {


    @Override
    public void onResponse(Call<Dashboard> call, Response<Dashboard> response) {
        final Dashboard dashboard = response.body();
        dashboard.kind = QueryRequest.EventType.DashboardProfile;
        EventBus.getInstance().post(dashboard);
    }
}
