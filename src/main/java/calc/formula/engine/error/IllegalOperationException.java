package calc.formula.engine.error;

import app.formula.error.FormulaException;

/**
 * 公式中的非法操作
 */
public class IllegalOperationException extends FormulaException {

    private static final long serialVersionUID = 3370270935263196052L;

    public IllegalOperationException(String message) {
        super(message);
    }
}
