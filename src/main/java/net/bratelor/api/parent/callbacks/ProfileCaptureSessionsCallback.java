/*
 * Tags a capture-sessions response as Capture and posts it. The events callback uses the same tag,
 * so the wrapper type is what tells sessions from events.
 */
package net.bratelor.api.parent.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.ProfileCaptureSessionsWrapper;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileCaptureSessionsCallback extends WrapperCallback<ProfileCaptureSessionsWrapper> {

    @Override
    public void onResponse(Call<ProfileCaptureSessionsWrapper> call, Response<ProfileCaptureSessionsWrapper> response) {
        final ProfileCaptureSessionsWrapper sessionsWrapper = response.body();
        sessionsWrapper.eventType = QueryRequest.EventType.Capture;
        EventBus.getInstance().post(sessionsWrapper);
    }
}
