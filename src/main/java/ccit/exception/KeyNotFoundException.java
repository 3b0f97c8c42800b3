/*
 * Checked exception that adds nothing to Exception beyond two constructors and a fixed
 * serialVersionUID.
 */
package ccit.exception;

/**
 * 密钥未找到异常
 */

public class KeyNotFoundException extends Exception
{
    private static final long serialVersionUID = -2489411992385933384L;

    public KeyNotFoundException()
    {
        super();
    }

    public KeyNotFoundException(String message)
    {
        super(message);
    }
}
