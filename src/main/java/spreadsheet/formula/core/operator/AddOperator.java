/*
 * Binary "+" with precedence 3. Both operands go through toNumber, so TRUE + 1 gives 2.0 and a
 * blank cell counts as 0.
 */
package spreadsheet.formula.core.operator;

import app.formula.util.eval.EvaluationException;

/**
 * 加法
 */
public class AddOperator extends Operator {

    @Override
    public String getName() {
        return "+";
    }

    @Override
    public int getPrecedence() {
        return 3;
    }

    @Override
    public Object evaluate(Object left, Object right) throws EvaluationException {
        return Double.valueOf(toNumber(left) + toNumber(right));
    }
}
