/*
 * Checked exception for certificate generation failures that keeps its own copy of the message.
 * getMessage returns that copy, so setMessage can replace the text after construction while
 * Throwable's detail message stays as first given.
 */
package ccit.exception;

/**
 * 生成证书异常类
 */

public class CertGenException extends Exception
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
    public CertGenException(String message)
    {
        super(message);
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
    public CertGenException(String message, Throwable cause)
    {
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
