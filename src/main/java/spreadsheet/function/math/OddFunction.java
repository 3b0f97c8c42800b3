/*
 * Implements ODD: one number is rounded away from zero to a whole value, and if that value is even
 * it is stepped one further from zero so the result is odd.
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

public class OddFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        if(argumentList.size() != 1) {
            throw new ArgumentCountException(1, argumentList.size());
        }
        
        Double number = (Double)argumentList.get(0);
        // nextOdd returns a boxed Double, which is unboxed for the result.
        double value = nextOdd(number).doubleValue();
        return new FunctionResult(value);
    }
    
    // rounds away from zero to the nearest odd integer
    private Double nextOdd(Double number) {
        Double ceil;
        // Zero takes the positive path, so ODD(0) is 1; ODD(6) goes from 6 to 7, and ODD(1.5) goes
        // from ceil 2 to 3.
        if(number.doubleValue() >= 0) {
            ceil = Math.ceil(number.doubleValue());
            while(ceil.doubleValue() % 2 == 0) {
                ceil++;
            }
        } else {
            // Negatives round down, so ODD(-1.5) floors to -2 and steps to -3; % on a negative odd
            // value gives -1, which ends the loop.
            ceil = Math.floor(number.doubleValue());
            while(ceil.doubleValue() % 2 == 0) {
                ceil--;
            }
        }
        
        return ceil;
    }

    @Override
    public String getDescription() {
        return "返回对指定数值进行向上舍入后的奇数。";
    }

    @Override
    public String getSyntax() {
        return "ODD(number)";
    }

    @Override
    public String getName() {
        return "odd";
    }

    @Override
    public String getExample() {
        return "ODD(6)";
    }

}
