/*
 * Implements LOG10 in the same shape as LN, with the same count check and non-positive guard, but
 * computes Math.log10, so LOG10(100) yields 2.
 */
package spreadsheet.function.math;

import app.formula.EvalContext;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.EvaluationException;
import app.formula.util.eval.MathException;
import app.formula.core.AbstractFunction;
import app.formula.core.ArgumentParser;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.List;

public class Log10Function extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws MathException, EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        if(argumentList.size() != 1) {
            throw new ArgumentCountException(1, argumentList.size());
        }
        
        Double number = (Double)argumentList.get(0);
        // Zero and negative inputs are rejected before the call; Math.log10 of 0 would otherwise
        // be negative infinity.
        if(number <= 0) {
            throw new MathException("无法为非正数求对数");
        }
        
        // LOG10(3) from the example returns about 0.4771.
        double value = Math.log10(number.doubleValue());
        return new FunctionResult(value);
    }

    @Override
    public String getDescription() {
        return "返回以 10 为底的对数。";
    }

    @Override
    public String getSyntax() {
        return "LOG10(number)";
    }

    @Override
    public String getName() {
        return "log10";
    }

    @Override
    public String getExample() {
        return "LOG10(3)";
    }

}
