/*
 * Implements RAND: it ignores its argument and returns Math.random, a double at least 0 and below
 * 1, drawn anew on every evaluation.
 */
package spreadsheet.function.math;

import app.formula.EvalContext;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

public class RandFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) {
        double value = Math.random();
        return new FunctionResult(value);
    }

    @Override
    public String getDescription() {
        return "返回大于等于 0 及小于 1 的均匀分布随机实数，每次计算工作表时都将返回一个新的随机实数。";
    }

    @Override
    public String getSyntax() {
        return "RAND()";
    }

    @Override
    public String getName() {
        return "rand";
    }

    @Override
    public String getExample() {
        return "=RAND()";
    }

}
