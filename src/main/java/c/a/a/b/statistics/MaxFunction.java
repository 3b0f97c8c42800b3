/*
 * Returns the largest numeric argument: parseNumbers turns each separator-delimited argument into
 * a double, and evaluate takes the maximum of that list with Collections.max. Expression arguments
 * that don't evaluate to a number are skipped, while a literal that isn't TRUE, FALSE or a number
 * aborts evaluation with EvaluationException.
 */
package c.a.a.b.statistics;

import app.formula.ArgumentTokenizer;
import app.formula.EvalContext;
import app.formula.FormulaUtils;
import app.formula.util.eval.EvaluationException;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaxFunction extends AbstractFunction implements Function
{

	@Override
	public String getSyntax() {
		return "MAX(number1,number2,...)";
	}

	@Override
	public String getDescription() {
		return "返回一组值中的最大值。";
	}

	@Override
	public FunctionResult evaluate(EvalContext run, String formulaArguments) throws EvaluationException {
		
		List<Double> values = parseNumbers(formulaArguments);
		// Collections.max throws NoSuchElementException on an empty list, so no numeric arguments
		// yields 0 instead.
		if (values.isEmpty()) {
			return new FunctionResult(0.);
		}

		// With 32, TRUE and -5 the list is [32.0, 1.0, -5.0] and the result is 32.
		double result = (Collections.max(values));
		
		return new FunctionResult(result);
	}
	
	private List<Double> parseNumbers(String formulaArguments) throws EvaluationException
	{
		
		List<Double> numbers = new ArrayList<Double>();
		// arguments are separated by the record separator character
		ArgumentTokenizer tokenizer = new ArgumentTokenizer(formulaArguments, Function.ARG_SEPARATOR);
		while (tokenizer.hasMoreTokens()) {
			String arg = tokenizer.nextToken();
			arg = FormulaUtils.trimChar(arg, '"');

			// A non-numeric evaluated result falls into the empty catch and is left out of the
			// comparison.
			if (FormulaUtils.isExpression(arg)) {
				try {
					numbers.add(Double.valueOf(Double.valueOf(FormulaUtils.evaluateExpression(arg))));
				} catch (Exception e) {}
			} else {
				try {
					
					if ( arg.equalsIgnoreCase("FALSE") )
					{
						numbers.add(Double.valueOf(0d));
					}
					else if ( arg.equalsIgnoreCase("TRUE") )
					{
						numbers.add(Double.valueOf(1d));
					}
					else
					{
						numbers.add(Double.valueOf(arg));
					}
				} catch (Exception ex) {
					throw new EvaluationException(ex.getMessage(), ex);					
				} 
			}
		}

		return numbers;
	}

	@Override
	public String getName() {
		return "max";
	}
	
	@Override
	public String getExample() {
		return "=MAX(32,85,91.5,73.8,91)";
	}

}
