/*
 * Implements LN: it parses exactly one number, rejects values at or below zero with a
 * MathException, and returns Math.log of any other value as its natural logarithm.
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

public class LnFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws MathException, EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        if(argumentList.size() != 1) {
            throw new ArgumentCountException(1, argumentList.size());
        }
        
        Double number = (Double)argumentList.get(0);
        // Math.log would give negative infinity at 0 and NaN below it; this check turns both cases
        // into a MathException instead, so LN(0) fails while LN(1) returns 0.
        if(number <= 0) {
            throw new MathException("无法为非正数求对数");
        }
        
        // For the example LN(3), the result is about 1.0986.
        double value = Math.log(number.doubleValue());
        return new FunctionResult(value);
    }

    @Override
    public String getDescription() {
        return "返回一个数的自然对数。自然对数以常数项 e (2.71828182845904) 为底。";
    }

    @Override
    public String getSyntax() {
        return "LN(number)";
    }

    @Override
    public String getName() {
        return "ln";
    }

    @Override
    public String getExample() {
        return "LN(3)";
    }

}
