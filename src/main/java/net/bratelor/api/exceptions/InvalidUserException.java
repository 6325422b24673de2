package net.bratelor.api.exceptions;

/**
 * There is no valid session (HTTP 401, or no token).
 */
public class InvalidUserException extends Exception {
    public InvalidUserException() {
        super();
    }

    public InvalidUserException(String message) {
        super(message);
    }

    public InvalidUserException(Throwable cause) {
        super(cause);
    }

    public InvalidUserException(String message, Throwable cause) {
        super(message, cause);
    }
}
