/*
 * Because errorCode tests this before its superclass MathException, it gives DIV_ZERO rather than
 * NUM.
 */
package app.formula.util.eval;

/**
 * 除数为0时抛出，显示为 *DIV/0!
 */
public class DivideByZeroException extends MathException {

    private static final long serialVersionUID = 6407347735930785714L;

    public DivideByZeroException() {
        super("除数不能为0");
    }

    public DivideByZeroException(String message) {
        super(message);
    }

}
