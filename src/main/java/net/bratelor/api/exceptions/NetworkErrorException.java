package net.bratelor.api.exceptions;

/**
 * The server could not be reached, or did not answer in time.
 */
public class NetworkErrorException extends Exception {
    public NetworkErrorException() {
        super();
    }

    public NetworkErrorException(String message) {
        super(message);
    }

    public NetworkErrorException(Throwable cause) {
        super(cause);
    }

    public NetworkErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
