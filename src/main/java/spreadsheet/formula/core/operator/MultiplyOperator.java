/*
 * Binary "*" with precedence 4 that multiplies the toNumber values of both operands. TRUE * 5
 * gives 5.0, and a blank cell makes the product 0.
 */
package spreadsheet.formula.core.operator;

import app.formula.util.eval.EvaluationException;

/**
 * 乘法
 */
public class MultiplyOperator extends Operator {

    @Override
    public String getName() {
        return "*";
    }

    @Override
    public int getPrecedence() {
        return 4;
    }

    @Override
    public Object evaluate(Object left, Object right) throws EvaluationException {
        return Double.valueOf(toNumber(left) * toNumber(right));
    }
}
