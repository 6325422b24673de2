package net.bratelor.api.exceptions;

/**
 * The profile or its tariff does not allow the call (HTTP 400, 402, 403).
 */
public class InvalidProfileException extends Exception {
    public InvalidProfileException() {
        super();
    }

    public InvalidProfileException(String message) {
        super(message);
    }

    public InvalidProfileException(Throwable cause) {
        super(cause);
    }

    public InvalidProfileException(String message, Throwable cause) {
        super(message, cause);
    }
}
