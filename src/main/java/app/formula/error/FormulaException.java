/*
 * General formula failure; its three constructors take a message, a cause or both and pass them to
 * FormulaBaseException.
 */
package app.formula.error;

import app.formula.util.FormulaBaseException;

/**
 * 提供公式执行异常的操作类型
 * 
 */
public class FormulaException extends FormulaBaseException {

    private static final long serialVersionUID = 7181390285225756348L;

    public FormulaException(Exception e) {
        super(e);
    }

    public FormulaException(String message) {
        super(message);
    }

    public FormulaException(String message, Exception e) {
        super(message, e);
    }

}
