/*
 * Binary "&" with precedence 2, joining the text forms of both operands. Error values are rejected
 * first, so 1 & "a" gives "1a" while an error operand aborts.
 */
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

    /**
     * 运算数是错误值时结果为该错误，如同其他运算符
     */
    @Override
    public Object evaluate(Object left, Object right) throws EvaluationException {
        checkError(toText(left));
        checkError(toText(right));
        return toText(left) + toText(right);
    }
}
