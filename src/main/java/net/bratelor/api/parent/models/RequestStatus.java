package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * The answer of a request that only succeeds or fails, with an optional link.
 */
public class RequestStatus implements Serializable {

    public boolean success;

    public String url;

    public boolean isSuccess() {
        return success;
    }

    public boolean isSuccessful() {
        return success;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{success: " + success + ", url: " + url + "}";
    }
}
