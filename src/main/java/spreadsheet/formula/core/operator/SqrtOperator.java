/*
 * Unary "sqrt" with precedence 6 that returns the square root of the right operand as a Double.
 */
package spreadsheet.formula.core.operator;

import app.formula.util.eval.EvaluationException;
import app.formula.util.eval.MathException;

/**
 * 开方（一元）
 */
public class SqrtOperator extends Operator {

    @Override
    public String getName() {
        return "sqrt";
    }

    @Override
    public int getPrecedence() {
        return 6;
    }

    @Override
    public boolean isUnary() {
        return true;
    }

    @Override
    public Object evaluate(Object left, Object right) throws EvaluationException {
        double d = toNumber(right);
        // Negative input raises MathException because Math.sqrt would return NaN. sqrt of 0 gives
        // 0.0.
        if (d < 0) {
            throw new MathException("无法为负数开方");
        }
        return Double.valueOf(Math.sqrt(d));
    }
}
