/*
 * Finds the median of the numeric arguments: parseNumbers converts each separator-delimited
 * argument to a double, and evaluate sorts the list in place and picks the middle value or the
 * mean of the two middle values. Non-numeric expression results are skipped; a literal that is not
 * TRUE, FALSE or a number raises EvaluationException.
 */
package c.a.a.b.statistics;

import app.formula.ArgumentTokenizer;
import app.formula.EvalContext;
import app.formula.FormulaUtils;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.EvaluationException;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MedianFunction extends AbstractFunction implements Function
{

	@Override
	public String getName() {
		return "median";
	}

	@Override
	public FunctionResult evaluate(EvalContext run, String formulaArguments) 
            throws EvaluationException, ArgumentCountException {
		
		List<Double> values = parseNumbers(formulaArguments);

		// The median of nothing is undefined and values.get would fail, so an empty list is
		// reported as an argument count error.
		if (values.isEmpty()) throw new ArgumentCountException(1, 0);
		
		Collections.sort(values);
        int n = values.size();
		double result;
		
		// Even size: for [1, 3, 4, 8], indexes n/2-1 = 1 and n/2 = 2 give (3+4)/2 = 3.5; odd size:
		// for [1, 3, 8], index (n-1)/2 = 1 gives 3.
		if (n % 2 == 0)
			result = (values.get(n/2 - 1) + values.get(n/2)) / 2.0d;
		else
			result = values.get((n-1)/2);
		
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
}
