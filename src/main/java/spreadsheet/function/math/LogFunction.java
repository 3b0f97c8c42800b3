/*
 * Implements LOG with an optional base. One or two numbers are accepted, and the number and the
 * base must both be positive. The result is the natural log of the number divided by the natural
 * log of the base, with the base defaulting to 10.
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

public class LogFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws MathException, EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        int size = argumentList.size();
        if(size < 1) {
            throw new ArgumentCountException(1, size);
        }
        
        if(size > 2) {
            throw new ArgumentCountException(2, size);
        }
        
        // The number is validated before the base is read, so LOG(-1,0) reports the non-positive
        // number rather than the base.
        double number = ((Double)argumentList.get(0)).doubleValue();
        if(number <= 0) {
            throw new MathException("无法为非正数求对数");
        }
        
        // With a single argument the base stays 10, so LOG(100) equals 2.
        double base = 10;
        if(size == 2) {
            base = ((Double)argumentList.get(1)).doubleValue();
        }
        
        if(base <=0) {
            throw new MathException("无法以非正数为底求对数");
        }
        
        // Change of base: LOG(8,2) is ln 8 / ln 2 = 2.0794 / 0.6931 = 3.
        double value = Math.log(number) / Math.log(base);
        return new FunctionResult(value);
    }

    @Override
    public String getDescription() {
        return "按所指定的底数，返回一个数的对数。";
    }

    @Override
    public String getSyntax() {
        return "LOG(number,base)";
    }

    @Override
    public String getName() {
        return "log";
    }

    @Override
    public String getExample() {
        return "LOG(3,5)";
    }

}
