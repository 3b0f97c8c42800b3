/*
 * As a MathException subclass with no check of its own, errorCode gives it NUM.
 */
package app.formula.util.eval;

/**
 * 参数数值不被函数接受时抛出，显示为 *NUM!
 */
public class NumericValueException extends MathException {

    private static final long serialVersionUID = 2170337204L;

    public NumericValueException(String message) {
        super(message);
    }

}
