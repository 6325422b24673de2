package net.bratelor.api.exceptions;

/**
 * Any other failed HTTP status.
 */
public class ServerInternalException extends Exception {
    public ServerInternalException() {
        super();
    }

    public ServerInternalException(String message) {
        super(message);
    }

    public ServerInternalException(Throwable cause) {
        super(cause);
    }

    public ServerInternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
