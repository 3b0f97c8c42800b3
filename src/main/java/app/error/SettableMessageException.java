/*
 * A MessageException subtype whose message comes from a lower-level error.
 */
package app.error;

/**
 * 转发底层错误信息的业务异常
 */
public class SettableMessageException extends MessageException {

	private static final long serialVersionUID = 1L;

	public SettableMessageException(String message) {
		super(message);
	}
}
