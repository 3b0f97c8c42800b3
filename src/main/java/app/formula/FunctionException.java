/*
 * A checked base for formula errors, which EvalContext.evaluate turns into ErrorCode text. The
 * wrapping constructor takes the cause's toString as its message.
 */
package app.formula;

/**
 * 公式函数解析或求值出错时抛出的异常
 */
public class FunctionException extends Exception {

    private static final long serialVersionUID = 4767250768467137620L;

    public FunctionException(String message) {
        super(message);
    }

    public FunctionException(Exception e) {
        super(e);
    }

    public FunctionException(String message, Exception e) {
        super(message, e);
    }

}
