/*
 * errorCode maps this exception to NA, because it is checked before MathException.
 */
package app.formula.util.eval;

/**
 * 没有可用的值（如没有任何重复的数字）时抛出，显示为 *N/A!
 */
public class NoDuplicateValueException extends EvaluationException {

    private static final long serialVersionUID = 1985296509L;

    public NoDuplicateValueException(String message) {
        super(message);
    }

}
