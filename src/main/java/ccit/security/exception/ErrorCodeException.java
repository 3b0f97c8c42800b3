/*
 * Checked exception holding an integer error code and optional message; RsaCrypto throws it with
 * code 4 or 2006.
 */
package ccit.security.exception;

public class ErrorCodeException extends Exception{
 

	private static final long serialVersionUID = -6091452825878278015L;
	private int errorCode;
	public ErrorCodeException(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public ErrorCodeException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }
    
    
    public int getErrorCode()
    {
    	return errorCode;
    }

}
