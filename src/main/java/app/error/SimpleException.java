/*
 * An unchecked exception that carries nothing but a message string.
 */
package app.error;

/**
 * 简单异常
 */
public class SimpleException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SimpleException(String message) {
		super(message);
	}
}
