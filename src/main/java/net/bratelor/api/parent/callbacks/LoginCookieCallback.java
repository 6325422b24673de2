/*
 * Pulls the session and CSRF cookies out of the login response's Set-Cookie headers, stores them
 * on the LoginStatus body and posts it on the EventBus.
 */
package net.bratelor.api.parent.callbacks;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.LoginStatus;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Response;

public class LoginCookieCallback extends ApiErrorCallback<LoginStatus> {

    @Override
    public void onResponse(Call<LoginStatus> call, final Response<LoginStatus> response) {
        String sessionId = null;
        String csrfToken = null;
        Headers headers = response.headers();
        // Pick the session and CSRF cookies out of the Set-Cookie headers
        for (int i = 0; i < headers.size(); i++) {
            final String header = headers.value(i);
            // Header names are compared without regard to case. The sessionid test runs first, so
            // a header containing both names counts as the session cookie, and a later matching
            // header overwrites an earlier one.
            if ("Set-Cookie".equalsIgnoreCase(headers.name(i)) && header != null && header.contains("sessionid")) {
                // Keeps only the name=value pair before the first attribute; for example
                // "sessionid=abc; Path=/" gives "sessionid=abc".
                sessionId = header.split(";")[0];
            } else if("Set-Cookie".equalsIgnoreCase(headers.name(i)) && header != null && header.contains("csrftoken")){
                csrfToken = header.split(";")[0];
            }
        }

        final LoginStatus loginStatus = response.body();
        // With no body, nothing is posted and the extracted cookies are dropped.
        if(loginStatus != null) {
            loginStatus.sessionId = sessionId;
            loginStatus.csrfToken = csrfToken;
            EventBus.getInstance().post(loginStatus);
        }
    }
}
