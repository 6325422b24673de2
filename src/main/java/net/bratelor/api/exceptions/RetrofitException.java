package net.bratelor.api.exceptions;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * A failed Retrofit call: its kind, and for HTTP errors the response and the URL asked for.
 */
public class RetrofitException extends RuntimeException {

    public enum ErrorKind {
        /** A non-2xx status came back. */
        HTTP,
        /** The connection failed. */
        NETWORK,
        /** The server did not answer in time. */
        TIMEOUT,
        /** The call was cancelled. */
        CANCELED,
        /** Anything else went wrong while the call was made. */
        UNEXPECTED
    }

    private final String url;
    private final Response<?> response;
    private final ErrorKind kind;

    RetrofitException(String message, String url, Response<?> response, ErrorKind kind, Throwable exception) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
    }

    public static RetrofitException fromResponse(Response<?> response) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, response.raw().request().url().toString(), response, ErrorKind.HTTP, null);
    }

    public static RetrofitException fromIOException(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, ErrorKind.NETWORK, exception);
    }

    public static RetrofitException fromTimeout(SocketTimeoutException exception) {
        return new RetrofitException(exception.getMessage(), null, null, ErrorKind.TIMEOUT, exception);
    }

    public static RetrofitException fromCanceled(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, ErrorKind.CANCELED, exception);
    }

    public static RetrofitException fromUnexpected(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, ErrorKind.UNEXPECTED, exception);
    }

    public String getUrl() {
        return url;
    }

    public Response<?> getResponse() {
        return response;
    }

    public ErrorKind getKind() {
        return kind;
    }
}
