/*
 * Unary "not" with precedence 6 that negates toBoolean of its right operand. Nonzero numbers are
 * true, so not 0 gives TRUE, and an empty value also gives TRUE.
 */
package spreadsheet.formula.core.operator;

import app.formula.util.eval.EvaluationException;

/**
 * 逻辑非（一元）
 */
public class NotOperator extends Operator {

    @Override
    public String getName() {
        return "not";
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
        return Boolean.valueOf(!toBoolean(right));
    }
}
