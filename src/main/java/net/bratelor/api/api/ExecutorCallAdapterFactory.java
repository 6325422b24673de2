/*
 * Retrofit call adapter factory that handles only methods returning Call and wraps each call so
 * that enqueue callbacks run on a chosen executor. The default executor posts to the Android main
 * thread. Both the synchronous and the asynchronous paths turn timeouts, I/O errors, unexpected
 * throwables and non-successful HTTP responses into RetrofitException. Methods annotated with
 * SkipCallbackExecutor, or a factory built with a null executor, get the unwrapped call, which
 * skips both the thread switch and the error mapping.
 */
package net.bratelor.api.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.bratelor.api.exceptions.RetrofitException;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.SkipCallbackExecutor;

/**
 * Adapt a call to an executor to handle callbacks.
 */
public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {

  /**
   * Executor that runs every callback of the wrapped calls; when it is null, wrapCall hands back
   * calls unchanged.
   */
  private final Executor callbackExecutor;

  public ExecutorCallAdapterFactory(Executor callbackExecutor) {
    this.callbackExecutor = callbackExecutor;
  }

  @Override
  public CallAdapter<?, ?> get(
      Type returnType, Annotation[] annotations, Retrofit retrofit) {
    Class<?> rawType = getRawType(returnType);

    // Returning null tells Retrofit this factory does not handle the return type, so Retrofit asks
    // the next registered factory.
    if (rawType != Call.class) {
      return null;
    }

    // The body type Retrofit should convert to: Call<List<Foo>> gives List<Foo>, and Call<?
    // extends Foo> gives Foo.
    final Type responseType = getCallType(returnType);
    final Executor targetExecutor = containsAnnotation(annotations, SkipCallbackExecutor.class)
        ? null
        : callbackExecutor;
    return new CallAdapter<Object, Call<?>>() {
      @Override
      public Call<?> adapt(Call<Object> call) {
        return wrapCall(call);
      }

      @Override
      public Type responseType() {
        return responseType;
      }

      /**
       * Wraps the call to the proper wrapper class.
       *
       * @param call call to wrap
       * @return wrapped call
       */
      public Call<Object> wrapCall(Call<Object> call) {
        // Only the wrapper maps failures to RetrofitException; an unwrapped call reports raw
        // errors on Retrofit's own callback thread.
        return targetExecutor != null
            ? new ExecutorCallbackCall<>(targetExecutor, call)
            : call;
      }
    };
  }

  /**
   * A raw Call return type is rejected here, because the body type cannot be known without a type
   * argument.
   */
  static Type getCallType(Type returnType) {
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalArgumentException(
          "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }
    return getParameterUpperBound(0, (ParameterizedType) returnType);
  }

  static boolean containsAnnotation(Annotation[] annotations,
      Class<? extends Annotation> annotationType) {
    for (Annotation annotation : annotations) {
      if (annotationType.isInstance(annotation)) {
        return true;
      }
    }
    return false;
  }

  static <T extends Object> T checkNotNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }


  /**
   * Each call creates a new executor, and every executor runs its tasks on the main looper.
   */
  public static Executor defaultCallbackExecutor() {
    return new MainThreadExecutor();
  }

  /**
   * Each call creates a new single-thread executor, so tasks submitted to it run one at a time in
   * submission order.
   */
  public static ExecutorService newBackgroundExecutorService() {
    return Executors.newSingleThreadExecutor();
  }

  /**
   * MainThreadExecutor that receives all calls at the MainLoop.
   */
  static class MainThreadExecutor implements Executor {

    /**
     * Bound to the main looper when the executor is created; posted runnables run in FIFO order on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable r) {
      handler.post(r);
    }
  }

  /**
   * {@link Call} implementation to handle all request into the executor.
   *
   * @param <T> type
   */
  static final class ExecutorCallbackCall<T> implements Call<T> {

    final Executor callbackExecutor;
    final Call<T> delegate;

    ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
      this.callbackExecutor = callbackExecutor;
      this.delegate = delegate;
    }

    @Override
    public Response<T> execute() throws IOException {
      Response<T> response;
      try {
        response = delegate.execute();
      } catch (Throwable e) {
        // SocketTimeoutException is a subclass of IOException, so it is tested first; otherwise
        // timeouts would be reported as generic I/O errors. Any non-IOException throwable,
        // including runtime exceptions, goes through fromUnexpected.
        throw !(e instanceof SocketTimeoutException) ?
            (e instanceof IOException ? RetrofitException.fromIOException((IOException) e) : RetrofitException.fromUnexpected(e)) :
            RetrofitException.fromTimeout((SocketTimeoutException) e);
      }

      //Check that there is no http error
      if (!response.isSuccessful()) {
        // A non-2xx response on a canceled call is reported as a cancellation rather than as an
        // HTTP error.
        throw delegate.isCanceled()
            ? RetrofitException.fromCanceled(new IOException("Canceled"))
            : RetrofitException.fromResponse(response);
      }

      // Only successful responses reach the caller; every other case leaves this method by
      // throwing.
      return response;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
      // Fails right away on a null callback instead of later on the executor thread.
      checkNotNull(callback, "callback == null");

      delegate.enqueue(new Callback<T>() {
        @Override
        public void onResponse(Call<T> call, final Response<T> response) {
          // The delegate's callback thread only chooses the path; delivery is always moved onto
          // callbackExecutor.
          if (response.isSuccessful()) {
            callbackExecutor.execute(() -> deliverSuccess(callback, response));
          } else {
            callbackExecutor.execute(() -> deliverError(callback, response));
          }
        }

        private void deliverSuccess(Callback callback,
                                    Response response) {
          callback.onResponse(ExecutorCallbackCall.this, response);
        }

        private void deliverError(Callback callback, Response response) {
          // Cancellation is checked at delivery time, so a call canceled after its response
          // arrived is still reported as canceled.
          if (delegate.isCanceled()) {
            callback.onFailure(ExecutorCallbackCall.this,
                RetrofitException.fromCanceled(new IOException("Canceled")));
          } else {
            callback.onFailure(ExecutorCallbackCall.this, RetrofitException.fromResponse(response));
          }
        }

        @Override
        public void onFailure(Call<T> call, Throwable throwable) {
          RetrofitException exception;

          // Same mapping order as in execute: timeout first, then other I/O errors, then anything
          // else.
          if (throwable instanceof SocketTimeoutException) {
            exception = RetrofitException.fromTimeout((SocketTimeoutException) throwable);
          } else {
            exception = throwable instanceof IOException ? RetrofitException.fromIOException((IOException) throwable) : RetrofitException.fromUnexpected(throwable);
          }

          // A single-assignment copy is needed because the lambda below can only capture
          // effectively final variables.
          RetrofitException finalException = exception;
          callbackExecutor.execute(() -> deliverFailure(callback, finalException));
        }

        private void deliverFailure(Callback callback, RetrofitException exception) {
          callback.onFailure(ExecutorCallbackCall.this, exception);
        }
      });
    }

    /**
     * Cancel, status and request queries all go to the delegate, so the wrapper and the wrapped
     * call always report the same state.
     */
    @Override
    public void cancel() {
      delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
      return delegate.isCanceled();
    }

    @Override
    public Call<T> clone() {
      // The clone keeps the same callback executor but wraps a fresh delegate, because a Retrofit
      // call can be executed only once.
      return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
    }

    @Override
    public Request request() {
      return delegate.request();
    }

    @Override
    public boolean isExecuted() {
      return delegate.isExecuted();
    }

    @Override
    public Timeout timeout() {
      return delegate.timeout();
    }
  }
}
