/*
 * The base of the math and no-value exceptions. A plain instance gives VALUE unless its message
 * matches an error text, as with the one EvalContext.value throws.
 */
package app.formula.util.eval;

import app.formula.FunctionException;

/**
 * 参数值无法求值（类型不符、找不到等）时抛出，显示为 *VALUE!
 */
public class EvaluationException extends FunctionException {

    private static final long serialVersionUID = 2210429553493405283L;

    public EvaluationException(String message) {
        super(message);
    }

    public EvaluationException(String message, Exception e) {
        super(message, e);
    }

}
