/*
 * Implements PI as a fixed nine-decimal constant; the argument string is ignored, so evaluate
 * never fails on its input.
 */
package spreadsheet.function.math;

import app.formula.EvalContext;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

public class PiFunction extends AbstractFunction implements Function {
    private static final double PI = 3.141592654;

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) {
        return new FunctionResult(PI);
    }

    @Override
    public String getDescription() {
        // String.valueOf(PI) is "3.141592654", which is 11 characters; subtracting 2 for the "3."
        // prefix gives the 9 decimals shown.
        return "返回数字 3.141592654，即数学常量 pi，精确到小数点后 " + (String.valueOf(PI).length() - 2) + " 位。";
    }

    @Override
    public String getSyntax() {
        return "PI()";
    }

    @Override
    public String getName() {
        return "pi";
    }

    @Override
    public String getExample() {
        return "=PI()";
    }

}
