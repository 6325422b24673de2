/*
 * A variant of the base failure path that turns HTTP 400, 403 and 409 into an
 * InvalidAccountException wrapping the original exception. Every other failure, including 401 and
 * non-HTTP errors, falls back to LockerServices.mapException. As a result, 403 becomes an account
 * error here rather than InvalidUserException, and 400 no longer becomes ServerInternalException.
 */
package net.bratelor.api.locker.callbacks;

import java.net.HttpURLConnection;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidAccountException;
import net.bratelor.api.exceptions.RetrofitException;
import net.bratelor.api.locker.LockerServices;

import retrofit2.Call;

public class ErrorCallback<T> extends BaseCallback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {

        Throwable error = null;
        if (t instanceof RetrofitException) {
            RetrofitException re = (RetrofitException) t;
            if (re.getKind() == RetrofitException.ErrorKind.HTTP) {
                switch (re.getResponse().code()) {
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                    case HttpURLConnection.HTTP_FORBIDDEN:
                    case HttpURLConnection.HTTP_CONFLICT:
                        // This is the last group in the switch, so no break is needed; any
                        // unlisted code leaves error null.
                        error = new InvalidAccountException(re);
                }
            }
        }
        error = error != null ? error : LockerServices.mapException(t);
        EventBus.getInstance().post(error);
    }
}
