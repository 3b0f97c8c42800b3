/*
 * A FunctionException subtype with no case of its own in errorCode. It gives VALUE unless its
 * message equals some error's display text.
 */
package app.formula.util;

import app.formula.FunctionException;

/**
 * 公式执行异常（参数、引用等）的基类
 */
public class FormulaBaseException extends FunctionException {

    private static final long serialVersionUID = -1418221346297163527L;

    public FormulaBaseException(String message) {
        super(message);
    }

    public FormulaBaseException(Exception e) {
        super(e);
    }

    public FormulaBaseException(String message, Exception e) {
        super(message, e);
    }

}
