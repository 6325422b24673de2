/*
 * Adapts Retrofit methods that return Call<T> by wrapping each call in ExecutorCallbackCall, which
 * forwards work to the real call and hands every asynchronous outcome to a shared Executor. On
 * both the synchronous and the asynchronous path, transport failures and non-2xx responses become
 * RetrofitException, so callers get onResponse only for successful responses. MainThreadExecutor
 * is one such executor, posting callbacks to the Android main looper.
 */
package net.bratelor.library.api.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;

import net.bratelor.library.api.exceptions.RetrofitException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps calls so that callbacks run on the given executor and failures are reported as RetrofitException.
 */
public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Runs every delivered callback; one instance is shared by all adapters and wrapped calls this
     * factory creates.
     */
    final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Other return types are declined with null, which tells Retrofit to ask its next adapter
        // factory.
        if (getRawType(returnType) != Call.class) {
            return null;
        }

        final Type responseType = responseType(returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return wrap(call);
            }

            public Call<Object> wrap(Call<Object> call) {
                return new ExecutorCallbackCall<>(callbackExecutor, call);
            }
        };
    }

    /**
     * Takes the first type argument's upper bound, so Call<User> and Call<? extends User> both
     * yield User, while a raw Call fails fast.
     */
    static Type responseType(Type returnType) {
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException(
                "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        return getParameterUpperBound(0, (ParameterizedType) returnType);
    }

    @SuppressWarnings("LambdaBodyCanBeCodeBlock")
    static final class ExecutorCallbackCall<T> implements Call<T> {

        /**
         * Throws the given throwable without having to declare it.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            // The cast to T is erased at runtime, so a checked exception passes through unchanged;
            // the RuntimeException return type only lets callers write throw rethrow(t).
            throw (T)throwable;
        }

        private static <T> T checkNotNull(T object, String message) {
            if (object == null) {
                throw new NullPointerException(message);
            }
            return object;
        }

        final Executor callbackExecutor;
        final Call<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public Response<T> execute() {
            // The outer catch rethrows everything through rethrow, so the RetrofitException built
            // below escapes even though execute declares no checked exceptions.
            try {
                Response<T> response;
                try {
                    response = delegate.execute();
                } catch (Throwable t) {
                    // SocketTimeoutException is tested before IOException because it is a subclass
                    // of it; reversing the order would report timeouts as network errors.
                    throw t instanceof SocketTimeoutException
                            ? RetrofitException.fromTimeout((SocketTimeoutException) t)
                            : t instanceof IOException
                                ? RetrofitException.fromNetwork((IOException) t)
                                : RetrofitException.fromUnexpected(t);
                }

                // A completed but non-2xx response is still thrown: as canceled if the delegate
                // was canceled meanwhile, otherwise as an HTTP error carrying the response.
                if (!response.isSuccessful()) {
                    throw delegate.isCanceled()
                            ? RetrofitException.fromCanceled(new IOException("Canceled"))
                            : RetrofitException.fromHttp(response);
                }

                return response;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            checkNotNull(callback, "callback == null");

            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    // Every outcome is handed to callbackExecutor, and the caller's onResponse
                    // receives only successful responses.
                    if (response.isSuccessful()) {
                        callbackExecutor.execute(() -> deliverSuccess(callback, response));
                    } else {
                        callbackExecutor.execute(() -> deliverHttpError(callback, response));
                    }
                }

                private void deliverSuccess(Callback<T> callback, Response<T> response) {
                    // Passes this wrapper rather than the delegate, so cancel or clone from inside
                    // a callback goes through the wrapper.
                    callback.onResponse(ExecutorCallbackCall.this, response);
                }

                private void deliverHttpError(Callback<T> callback, Response<T> response) {
                    // Cancellation is checked when the task runs on the executor, not when the
                    // response arrived.
                    if (delegate.isCanceled()) {
                        callback.onFailure(ExecutorCallbackCall.this, RetrofitException.fromCanceled(new IOException("Canceled")));
                    } else {
                        callback.onFailure(ExecutorCallbackCall.this, RetrofitException.fromHttp(response));
                    }
                }

                @Override
                public void onFailure(Call<T> call, final Throwable throwable) {
                    // The failure is classified before the executor hop, so only the finished
                    // RetrofitException is carried to the callback.
                    RetrofitException exception = throwable instanceof SocketTimeoutException
                            ? RetrofitException.fromTimeout((SocketTimeoutException) throwable)
                            : throwable instanceof IOException
                                ? RetrofitException.fromNetwork((IOException) throwable)
                                : RetrofitException.fromUnexpected(throwable);

                    callbackExecutor.execute(() -> deliverFailure(callback, exception));
                }

                private void deliverFailure(Callback<T> callback, RetrofitException exception) {
                    callback.onFailure(ExecutorCallbackCall.this, exception);
                }
            });
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public Call<T> clone() {
            // Clones the delegate and keeps the same executor, giving a new call that can run
            // independently of this one.
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

    }

    public static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper when the executor is constructed; each runnable is queued and
         * runs later on that looper's thread, so execute returns at once.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
