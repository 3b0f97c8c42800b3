package ccit.exception;

/**
 * 证书异常类
 */

public class CertException extends Exception
{
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 异常消息
     */
    private String message = "";

    /**
     * 构造函数
     * 
     * @param message
     *            错误消息
     */
    public CertException(String message)
    {
        super(message);
        // The message is kept in its own field because getMessage is overridden to return that
        // field.
        this.message = message;
    }

    /**
     * 构造函数
     * 
     * @param message
     *            错误消息
     * @param cause
     *            错误原因
     */
    public CertException(String message, Throwable cause)
    {
        // The message is also kept in its own field because getMessage returns that field.
        super(message, cause);
        this.message = message;
    }

    /**
     * 返回异常信息
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * 设置异常信息
     */
    public void setMessage(String strMessage)
    {
        message = strMessage;
    }
}
