/*
 * Computes the spreadsheet GCD of one to 255 non-negative numbers. Each argument is parsed to a
 * Double, floored to a whole number, then folded left to right through the recursive binary gcd
 * helper, and the running value is returned in a FunctionResult. A negative argument stops
 * evaluation with a MathException, and the fold ends early once the running value reaches 1.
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

public class GcdFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext context, String argument) throws MathException, EvaluationException, ArgumentCountException {
        List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
        if(argumentList.isEmpty()) {
            throw new ArgumentCountException(1, argumentList.size());
        }
        
        if(argumentList.size() > 255) {
            throw new ArgumentCountException(255, argumentList.size());
        }
        
        // The first argument seeds the running value, and it is checked for sign before flooring,
        // so -0.5 is rejected rather than floored to -1.
        double curValue = ((Double)argumentList.get(0)).doubleValue();
        if(curValue < 0) {
            throw new MathException("无法为负数求最大公约数");
        }
        
        curValue = Math.floor(curValue);
        for(int i = 1; i < argumentList.size(); i++) {
            double nextValue = ((Double)argumentList.get(i)).doubleValue();
            if(nextValue < 0) {
                throw new MathException("无法为负数求最大公约数");
            }
            
            nextValue = Math.floor(nextValue);
            curValue = gcd(curValue, nextValue);
            // Once the running value is 1, no further argument can change it, so the loop stops;
            // for GCD(5,3), gcd(5,3) returns 1 and the loop ends at once.
            if(curValue == 1) {
                break;
            }
        }
        
        return new FunctionResult(curValue);
    }
    
    // binary (Stein's) GCD on whole-number doubles
    private double gcd(double x, double y) {
        // Equal inputs are their own gcd, and this is also the base case that ends the odd/odd
        // recursion; gcd(0,0) returns 0 here.
        if(x == y) {
            return x;
        }
        
        double small = x < y ? x : y;
        double big = x < y ? y : x;
        // Trace gcd(5,3): both are odd, so it recurses on (4,1); 4 is even, giving (2,1), then
        // (1,1), which returns 1.
        if(small == 0) {
            return big;
        } else if(big % 2 == 0 && small % 2 == 0) {
            return 2 * gcd(big / 2, small / 2);
        } else if(big % 2 == 0) {
            return gcd(big / 2, small);
        } else if(small % 2 == 0) {
            return gcd(big, small / 2);
        } else {
            // For odd a and b, (a+b)/2 and (a-b)/2 are whole numbers with the same gcd, since
            // their sum and difference give back a and b.
            return gcd((big + small) / 2, (big - small) / 2);
        }
    }

    @Override
    public String getDescription() {
        return "返回两个或多个整数的最大公约数，最大公约数是能分别将 Number1 和 Number2 除尽的最大整数。";
    }

    @Override
    public String getSyntax() {
        return "GCD(number1,number2, ...)";
    }

    @Override
    public String getName() {
        return "gcd";
    }

    @Override
    public String getExample() {
        return "=GCD(5,3)";
    }

}
