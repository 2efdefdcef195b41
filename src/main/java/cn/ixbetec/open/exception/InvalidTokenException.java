/*
 * Exception for a token that cannot be used; RetryWhenNetworkException retries on it.
 */
package cn.ixbetec.open.exception;

public class InvalidTokenException extends IllegalArgumentException {
    public InvalidTokenException(String message) {
        super(message);
    }
}
