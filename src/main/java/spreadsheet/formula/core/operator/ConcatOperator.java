package spreadsheet.formula.core.operator;

import app.formula.util.eval.EvaluationException;

/**
 * 文本连接
 */
public class ConcatOperator extends Operator {

    @Override
    public String getName() {
        return "&";
    }

    @Override
    public int getPrecedence() {
        return 2;
    }

    @Override
    public Object evaluate(Object left, Object right) throws EvaluationException {
        return toText(left) + toText(right);
    }
}
