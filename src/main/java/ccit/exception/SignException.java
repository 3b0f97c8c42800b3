/*
 * Plain checked exception with a no-argument and a message constructor. It overrides nothing and
 * keeps no state of its own.
 */
package ccit.exception;

/**
 * 签名异常类
 */

public class SignException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * 构造函数
     */
    public SignException()
    {
        super();
    }

    /**
     * 构造函数
     * 
     * @param s
     *            错误消息
     */
    public SignException(String s)
    {
        super(s);
    }
}
