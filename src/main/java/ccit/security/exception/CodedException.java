/*
 * Unchecked exception carrying an integer error code; the code stays 0 when the no-argument or
 * message-and-cause constructor is used.
 */
package ccit.security.exception;

public class CodedException extends RuntimeException {

	private static final long serialVersionUID = -6292847150375240416L;
	private int errorCode;

	public CodedException() {
	}

	public CodedException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public CodedException(String message, Exception e) {
		super(message, e);
	}

	public int getErrorCode() {
		return errorCode;
	}

}
