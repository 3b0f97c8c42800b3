/*
 * errorCode maps this exception and any subclass without an earlier check to NUM.
 */
package app.formula.util.eval;

/**
 * 数值超出函数的定义范围时抛出，显示为 *NUM!
 */
public class MathException extends EvaluationException {

    private static final long serialVersionUID = 2748101853L;

    public MathException(String message) {
        super(message);
    }

}
