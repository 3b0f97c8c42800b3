/*
 * Implements MOD: it takes exactly two numbers, rejects a zero divisor with DivideByZeroException,
 * and adjusts the remainder so it never has the opposite sign to the divisor.
 */
package spreadsheet.function.math;

import app.formula.EvalContext;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.DivideByZeroException;
import app.formula.util.eval.EvaluationException;
import app.formula.core.AbstractFunction;
import app.formula.core.ArgumentParser;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.List;

public class ModFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws DivideByZeroException, EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        if(argumentList.size() != 2) {
            throw new ArgumentCountException(2, argumentList.size());
        }
        
        Double dividend = (Double)argumentList.get(0);
        Double divisor = (Double)argumentList.get(1);
        if(divisor.doubleValue() == 0) {
            throw new DivideByZeroException();
        }
        
        // Java's % keeps the dividend's sign, so -3 % 2 is -1 before adjustment.
        double value = dividend.doubleValue() % divisor.doubleValue();
        // the result takes the sign of the divisor
        if(value != 0 && (value < 0) != (divisor.doubleValue() < 0)) {
            // Adding the divisor once moves the remainder into the divisor's sign: -1 + 2 gives
            // MOD(-3,2) = 1, and for MOD(3,-2) the raw 1 becomes 1 + -2 = -1; a zero remainder is
            // left untouched.
            value += divisor.doubleValue();
        }
        return new FunctionResult(value);
    }

    @Override
    public String getDescription() {
        return "返回两数相除的余数。结果的正负号与除数相同。";
    }

    @Override
    public String getSyntax() {
        return "MOD(number,divisor)";
    }

    @Override
    public String getName() {
        return "mod";
    }

    @Override
    public String getExample() {
        return "=MOD(5,2)";
    }

}
