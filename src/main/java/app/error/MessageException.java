/*
 * An unchecked exception that carries just a user-facing message.
 */
package app.error;

/**
 * 带提示信息的业务异常
 */
public class MessageException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MessageException(String message) {
		super(message);
	}
}
