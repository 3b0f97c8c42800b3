/*
 * Binary "<=" at precedence 1, true when compare is zero or negative. A blank cell counts as the
 * number 0, so blank <= 0 is true.
 */
package spreadsheet.formula.core.operator;

import app.formula.util.eval.EvaluationException;

/**
 * 小于等于
 */
public class LessOrEqualOperator extends Operator {

    @Override
    public String getName() {
        return "<=";
    }

    @Override
    public int getPrecedence() {
        return 1;
    }

    @Override
    public Object evaluate(Object left, Object right) throws EvaluationException {
        return Boolean.valueOf(compare(left, right) <= 0);
    }
}
