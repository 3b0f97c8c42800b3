/*
 * Binary "mod" with precedence 4 that returns the remainder as a Double, adjusted to the divisor's
 * sign. A zero divisor raises DivideByZeroException before the dividend is read.
 */
package spreadsheet.formula.core.operator;

import app.formula.util.eval.DivideByZeroException;
import app.formula.util.eval.EvaluationException;

/**
 * 取余，结果与除数同号
 */
public class ModOperator extends Operator {

    @Override
    public String getName() {
        return "mod";
    }

    @Override
    public int getPrecedence() {
        return 4;
    }

    @Override
    public Object evaluate(Object left, Object right) throws EvaluationException {
        double divisor = toNumber(right);
        if (divisor == 0) {
            throw new DivideByZeroException();
        }
        double value = toNumber(left) % divisor;
        // the result takes the sign of the divisor
        if (value != 0 && (value < 0) != (divisor < 0)) {
            // Java's % keeps the dividend's sign: -7 mod 3 gives -1, and adding 3 makes it 2. For
            // 7 mod -3, % gives 1, and 1 - 3 = -2.
            value += divisor;
        }
        return Double.valueOf(value);
    }
}
