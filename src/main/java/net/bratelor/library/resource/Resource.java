package net.bratelor.library.resource;

import net.bratelor.library.utils.livedata.Pair;
import net.bratelor.library.utils.livedata.Triple;

/**
 * A value that is loading, has arrived, or failed, as the screens show it.
 */
public class Resource<T> {

    public enum Status {
        LOADING,
        RESPONSE,
        ERROR
    }

    private final Status status;
    private final T data;
    private final Throwable error;

    public Resource(Status status) {
        this(status, null, null);
    }

    public Resource(T data) {
        this(Status.RESPONSE, data, null);
    }

    public Resource(Throwable error) {
        this(Status.ERROR, null, error);
    }

    private Resource(Status status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public String getMessage() {
        return error != null ? error.getMessage() : null;
    }

    /**
     * The state that a loaded value stands for: a Resource its own, nothing yet LOADING, anything
     * else RESPONSE.
     */
    public static Status fromData(Object data) {
        if (data instanceof Resource) {
            return ((Resource<?>) data).getStatus();
        }
        return data != null ? Status.RESPONSE : Status.LOADING;
    }

    /** RESPONSE once both values have arrived. */
    public static Status fromPair(Pair<?, ?> pair) {
        return pair != null && pair.first != null && pair.second != null ? Status.RESPONSE : Status.LOADING;
    }

    /** RESPONSE once all three values have arrived. */
    public static Status fromTriple(Triple<?, ?, ?> triple) {
        return triple != null && triple.first != null && triple.second != null && triple.third != null
                ? Status.RESPONSE : Status.LOADING;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{status: " + status + ", data: " + data + ", error: " + error + "}";
    }
}
