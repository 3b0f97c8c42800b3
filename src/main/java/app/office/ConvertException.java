/*
 * Checked exception that carries only a Placeholder with the error's details, and no message or
 * cause.
 */
package app.office;

public class ConvertException extends Exception{
	
	private static final long serialVersionUID = 1L;
	
	final Placeholder errorInfo;

	public ConvertException (Placeholder errorInfo) {
		super();
		this.errorInfo = errorInfo ;
	}
}
