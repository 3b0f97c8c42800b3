/*
 * Implements RANDBETWEEN: two numbers are parsed and ordered into bottom and top, and a uniformly
 * chosen whole number between them is returned, with a fresh Math.random draw on every evaluation.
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

public class RandBetweenFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        if(argumentList.size() != 2) {
            throw new ArgumentCountException(2, argumentList.size());
        }
        
        double number1 = ((Double)argumentList.get(0)).doubleValue();
        double number2 = ((Double)argumentList.get(1)).doubleValue();
        // min and max make the order of arguments irrelevant, so RANDBETWEEN(15,3) draws from the
        // same values as RANDBETWEEN(3,15).
        double bottom = Math.min(number1, number2);
        double top = Math.max(number1, number2);
        
        // The value is a whole number from bottom to top, both included, as the description
        // says: for bounds 3 and 15 one of 3, 4, ..., 15; equal bounds always return that bound.
        double value = Math.ceil(bottom)
                + Math.floor(Math.random() * (Math.floor(top) - Math.ceil(bottom) + 1));
        // Fractional bounds are rounded first: bottom 2.5 and top 4.7 give ceil 3 and floor 4, a
        // count of 2, so the result is 3 or 4. Because Math.random is always below 1, the floored
        // offset never reaches the count.
        return new FunctionResult(value);
    }

    @Override
    public String getDescription() {
        return "返回位于指定的两个数之间的一个随机整数。每次计算工作表时都将返回一个新的随机整数。" ;
    }

    @Override
    public String getSyntax() {
        return "RANDBETWEEN(bottom,top)";
    }

    @Override
    public String getName() {
        return "randbetween";
    }

    @Override
    public String getExample() {
        return "RANDBETWEEN(3,15)";
    }

}
