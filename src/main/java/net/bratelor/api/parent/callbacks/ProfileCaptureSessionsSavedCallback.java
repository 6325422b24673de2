/*
 * Tags a capture-sessions response as CaptureSaved before posting, which marks saved sessions
 * apart from the Capture-tagged ones in the same wrapper type.
 */
package net.bratelor.api.parent.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.ProfileCaptureSessionsWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileCaptureSessionsSavedCallback extends WrapperCallback<ProfileCaptureSessionsWrapper> {


    @Override
    public void onResponse(Call<ProfileCaptureSessionsWrapper> call, Response<ProfileCaptureSessionsWrapper> response) {
        final ProfileCaptureSessionsWrapper wrapper = response.body();
        wrapper.eventType = QueryRequest.EventType.CaptureSaved;
        EventBus.getInstance().post(wrapper);
    }
}
