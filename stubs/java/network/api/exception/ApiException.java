package network.api.exception;

/**
 * Small replacement for the network library's ApiException (network.api.exception, not served by
 * the registry): an error the backend answered with, its code and message.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
