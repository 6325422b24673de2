/*
 * Wraps the module list from a response into an ExtensionModulesWrapper and posts it on the shared
 * EventBus; failures are posted as mapped exceptions by BaseCallback.
 */
package net.bratelor.api.locker.callbacks;

import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Module;
import net.bratelor.api.locker.wrappers.ExtensionModulesWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class ModulesCallback extends BaseCallback<List<Module>> {
    @Override
    public void onResponse(Call<List<Module>> call, Response<List<Module>> response) {
        ExtensionModulesWrapper wrapper = new ExtensionModulesWrapper();
        wrapper.results = response.body();
        EventBus.getInstance().post(wrapper);
    }
}
