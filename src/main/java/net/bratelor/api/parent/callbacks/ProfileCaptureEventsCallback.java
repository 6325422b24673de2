/*
 * Tags a capture-events response as Capture and posts it. The sessions callback uses the same tag,
 * so subscribers must also check the wrapper type to tell the two apart.
 */
package net.bratelor.api.parent.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.ProfileCaptureEventsWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileCaptureEventsCallback extends WrapperCallback<ProfileCaptureEventsWrapper> {

    @Override
    public void onResponse(Call<ProfileCaptureEventsWrapper> call, Response<ProfileCaptureEventsWrapper> response) {
        final ProfileCaptureEventsWrapper wrapper = response.body();
        wrapper.eventType = QueryRequest.EventType.Capture;
        EventBus.getInstance().post(wrapper);
    }
}
