/*
 * Binary "/" with precedence 4 that returns the quotient as a Double.
 */
package spreadsheet.formula.core.operator;

import app.formula.util.eval.DivideByZeroException;
import app.formula.util.eval.EvaluationException;

/**
 * 除法
 */
public class DivideOperator extends Operator {

    @Override
    public String getName() {
        return "/";
    }

    @Override
    public int getPrecedence() {
        return 4;
    }

    @Override
    public Object evaluate(Object left, Object right) throws EvaluationException {
        double divisor = toNumber(right);
        // The divisor is converted first. Zero, a blank cell and FALSE all convert to 0 and raise
        // DivideByZeroException rather than producing Infinity.
        if (divisor == 0) {
            throw new DivideByZeroException();
        }
        return Double.valueOf(toNumber(left) / divisor);
    }
}
