/*
 * Unchecked exception with a message and optional cause, carrying no error code.
 */
package ccit.security.exception;

public class CryptoException extends RuntimeException {
    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
