package ccit.security.crypto.model;

/**
 * Holds an error code and a message.
 *
 */
public class ErrorResponse {
	/**
	 * Public fields that are set and read directly.
	 */
	public int code;
	public String message;
}
