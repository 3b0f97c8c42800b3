package calc.formula.engine.error.reference;

import app.formula.error.FormulaException;

/**
 * 循环引用：单元格已在引用它的求值链中
 */
public class CircularReferenceException extends FormulaException {

    private static final long serialVersionUID = -6148816787745096123L;

    public CircularReferenceException(String message) {
        super(message);
    }
}
