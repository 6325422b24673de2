/*
 * Tags a capture-events response as CaptureSaved and posts it. This separates saved events from
 * the live ones, which arrive in the same wrapper type tagged Capture.
 */
package net.bratelor.api.parent.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.ProfileCaptureEventsWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileCaptureEventsSavedCallback extends WrapperCallback<ProfileCaptureEventsWrapper> {

    @Override
    public void onResponse(Call<ProfileCaptureEventsWrapper> call, Response<ProfileCaptureEventsWrapper> response) {
        final ProfileCaptureEventsWrapper wrapper = response.body();
        wrapper.eventType = QueryRequest.EventType.CaptureSaved;
        EventBus.getInstance().post(wrapper);
    }
}
