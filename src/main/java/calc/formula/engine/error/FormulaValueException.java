package calc.formula.engine.error;

import app.formula.error.FormulaException;

/**
 * 公式求值出错，但仍带有一个可显示的值
 */
public class FormulaValueException extends FormulaException {

    private static final long serialVersionUID = -2389618101871416120L;

    private final Object value;

    public FormulaValueException(String message, Object value) {
        super(message);
        this.value = value;
    }

    /**
     * @return 代替结果显示的值
     */
    public Object getValue() {
        return this.value;
    }
}
