/*
 * Counts the arguments that yield a number: parseNumbers converts them the same way AVERAGE does,
 * and evaluate returns only the size of that list, so the values themselves are never read.
 */
package c.a.a.b.statistics;

import app.formula.ArgumentTokenizer;
import app.formula.EvalContext;
import app.formula.FormulaUtils;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.ArrayList;
import java.util.List;

public class CountFunction extends AbstractFunction implements Function
{

	@Override
	public String getSyntax() {
		return "COUNT(value1,value2,...)";
	}

	@Override
	public String getDescription() {
		return "返回数组或单元格区域中包含数字的单元格的个数。";
	}

	@Override
	public FunctionResult evaluate(EvalContext run, String formulaArguments) {

		// Nothing here throws for bad input, so an argument string with no numeric pieces simply
		// gives 0.
		List<Double> values = parseNumbers(formulaArguments);
		return new FunctionResult(values.size());
	}
	
	private List<Double> parseNumbers(String formulaArguments)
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
					
					// TRUE and FALSE typed as literals are counted, because they become 1 and 0.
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
						// Unlike the other statistics functions, a literal that fails to parse is
						// skipped rather than raising an error; for example 43, abc, 32 counts 2.
						numbers.add(Double.valueOf(arg));
					}
				} catch (Exception ex) {} // Do nothing
			}
		}

		return numbers;
	}

	@Override
	public String getName() {
		return "count";
	}
	
	@Override
	public String getExample() {
		return "=COUNT(43,A5:d9,32,11)";
	}

}
