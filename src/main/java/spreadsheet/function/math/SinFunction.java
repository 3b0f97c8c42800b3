/*
 * Implements SIN: exactly one number is parsed and passed to Math.sin, which treats it as radians,
 * so SIN(0.43) returns about 0.4169.
 */
package spreadsheet.function.math;

import app.formula.EvalContext;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.EvaluationException;
import app.formula.core.AbstractFunction;
import app.formula.core.ArgumentParser;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.List;

public class SinFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        if(argumentList.size() != 1) {
            throw new ArgumentCountException(1, argumentList.size());
        }
        
        // An angle in degrees must be converted first: 30 degrees is about 0.5236 radians, whose
        // sine is 0.5, while a raw 30 gives about -0.988.
        double value = Math.sin(((Double)argumentList.get(0)).doubleValue());
        return new FunctionResult(value);
    }

    @Override
    public String getDescription() {
        return "返回给定角度的正弦值。";
    }

    @Override
    public String getSyntax() {
        return "SIN(number)";
    }

    @Override
    public String getName() {
        return "sin";
    }

    @Override
    public String getExample() {
        return "SIN(0.43)";
    }

}
