/*
 * Returns the smallest numeric argument: parseNumbers turns each separator-delimited argument into
 * a double and evaluate takes Collections.min of the list. Non-numeric expression results are
 * skipped, and a literal that is not TRUE, FALSE or a number fails the evaluation.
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

public class MinFunction extends AbstractFunction implements Function
{

	@Override
	public String getSyntax() {
		return "MIN(number1,number2,...)";
	}

	@Override
	public String getDescription() {
		return "返回一组值中的最小值。";
	}

	@Override
	public FunctionResult evaluate(EvalContext run, String formulaArguments) throws EvaluationException {

		List<Double> values = parseNumbers(formulaArguments);
		// Collections.min would throw NoSuchElementException on an empty list, so no numeric
		// arguments gives 0, which then looks the same as a real minimum of 0.
		if (values.isEmpty()) {
			return new FunctionResult(0.);
		}

		double result = (Collections.min(values));


		return new FunctionResult(result);
	}

	private List<Double> parseNumbers(String formulaArguments) throws EvaluationException {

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

					// FALSE becomes 0, so MIN(5, FALSE) is 0.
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
						// Text such as abc fails to parse here and is rethrown as
						// EvaluationException.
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
		return "min";
	}

	@Override
	public String getExample() {
		return "=MIN(32,75.31.8,17.83.2)";
	}

}
