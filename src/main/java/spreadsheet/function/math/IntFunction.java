/*
 * Implements INT: it takes exactly one numeric argument and returns Math.floor of it, so the
 * result rounds toward negative infinity.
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

public class IntFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        // Zero arguments, or two or more, are rejected with the expected count of 1 and the count
        // actually found.
        if(argumentList.size() != 1) {
            throw new ArgumentCountException(1, argumentList.size());
        }
        
        // Flooring means INT(5.3) is 5 but INT(-5.3) is -6, not -5; the Double cast expects
        // parseNumbers to yield Double entries.
        double value = ((Double)argumentList.get(0)).doubleValue();
        value = Math.floor(value);
        return new FunctionResult(value);
    }

    @Override
    public String getDescription() {
        return "将数字向下舍入到最接近的整数。";
    }

    @Override
    public String getSyntax() {
        return "INT(number)";
    }

    @Override
    public String getName() {
        return "int";
    }

    @Override
    public String getExample() {
        return "=INT(5.3)";
    }

}
