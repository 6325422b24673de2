package net.bratelor.library.api.api.models;

import java.io.Serializable;

/**
 * Holds the status code and message of a response without body.
 */
public class EmptyResponse implements Serializable {

    /**
     * Stays 0 when no code was set or parsed.
     */
    public int code;

    public String message;

    @Override
    public String toString() {
        // Example output: EmptyResponse{code: 204, message: No Content}.
        return new StringBuilder(getClass().getSimpleName()).append("{")
                .append("code: ").append(code).append(", ")
                .append("message: ").append(message)
                .append("}")
                .toString();
    }

}
