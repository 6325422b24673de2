package net.bratelor.api.exceptions;

/**
 * The account was refused (HTTP 409).
 */
public class InvalidAccountException extends Exception {
    public InvalidAccountException() {
        super();
    }

    public InvalidAccountException(String message) {
        super(message);
    }

    public InvalidAccountException(Throwable cause) {
        super(cause);
    }

    public InvalidAccountException(String message, Throwable cause) {
        super(message, cause);
    }
}
