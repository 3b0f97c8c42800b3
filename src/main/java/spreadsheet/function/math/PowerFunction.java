/*
 * Implements POWER: exactly two numbers are parsed and passed to Math.pow as base and exponent, so
 * POWER(5,3) returns 125.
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

public class PowerFunction extends AbstractFunction implements Function {

	@Override
	public FunctionResult evaluate(EvalContext context, String argument) throws EvaluationException, ArgumentCountException {
		List argumentList = ArgumentParser.parseNumbers(argument, Function.ARG_SEPARATOR, Double.valueOf(0.0));
		if(argumentList.size() != 2) {
			throw new ArgumentCountException(2, argumentList.size());
		}
		
		Double d1 = (Double)argumentList.get(0);
		Double d2 = (Double)argumentList.get(1);
		// Math.pow returns NaN for a negative base with a non-integer exponent, such as
		// POWER(-8,0.5), and that value is returned as is.
		double value = Math.pow(d1.doubleValue(),d2.doubleValue());
		return new FunctionResult(value);
	}

	@Override
	public String getDescription() {
		return "返回给定数字的乘幂。";
	}

	@Override
	public String getSyntax() {
		return "POWER(number,power)";
	}

	@Override
	public String getName() {
		return "power";
	}

	@Override
	public String getExample() {
		return "=POWER(5,3)";
	}

}
