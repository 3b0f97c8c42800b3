/*
 * Unary prefix operator that returns the absolute value of its right operand as a Double. Its
 * precedence of 6 binds tighter than every binary operator.
 */
package spreadsheet.formula.core.operator;

import app.formula.util.eval.EvaluationException;

/**
 * 绝对值（一元）
 */
public class AbsOperator extends Operator {

    @Override
    public String getName() {
        return "abs";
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
        return Double.valueOf(Math.abs(toNumber(right)));
    }
}
