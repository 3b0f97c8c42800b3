/*
 * Implements RADIANS: it converts exactly one angle in degrees to radians with Math.toRadians, so
 * RADIANS(90) returns about 1.5708 (pi/2).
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

public class RadiansFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        // The count must be exactly one; both an empty argument list and extra arguments raise
        // ArgumentCountException with 1 expected.
        if(argumentList.size() != 1) {
            throw new ArgumentCountException(1, argumentList.size());
        }
        
        Double degree = (Double)argumentList.get(0);
        // Math.toRadians multiplies by pi/180, so RADIANS(180) is pi and RADIANS(-45) is about
        // -0.7854.
        double value = Math.toRadians(degree.doubleValue());
        return new FunctionResult(value);
    }

    @Override
    public String getDescription() {
        return "将角度转换为弧度。";
    }

    @Override
    public String getSyntax() {
        return "RADIANS(angle)";
    }

    @Override
    public String getName() {
        return "radians";
    }

    @Override
    public String getExample() {
        return "RADIANS(90)";
    }

}
