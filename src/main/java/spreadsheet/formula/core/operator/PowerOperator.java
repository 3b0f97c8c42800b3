/*
 * Binary "^" with precedence 5, the tightest binary operator, computed with Math.pow.
 */
package spreadsheet.formula.core.operator;

import app.formula.util.eval.EvaluationException;
import app.formula.util.eval.MathException;

/**
 * 乘方
 */
public class PowerOperator extends Operator {

    @Override
    public String getName() {
        return "^";
    }

    @Override
    public int getPrecedence() {
        return 5;
    }

    @Override
    public Object evaluate(Object left, Object right) throws EvaluationException {
        double d = Math.pow(toNumber(left), toNumber(right));
        // NaN and infinite results raise MathException: (-8)^0.5 gives NaN, 10^400 overflows to
        // Infinity, and 0^-1 gives Infinity.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            throw new MathException("乘方结果无效");
        }
        return Double.valueOf(d);
    }
}
