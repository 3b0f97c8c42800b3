/*
 * Implements SUM. Arguments are tokenized, unquoted and converted to Doubles by parseArguments,
 * using the same token rules as ProductFunction, and evaluate then adds them from the first
 * onward. TRUE and FALSE count as 1 and 0, numeric tokens that fail toNumber are skipped, and any
 * other unparsable token stops evaluation with an EvaluationException.
 */
package spreadsheet.function.math;

import app.formula.ArgumentTokenizer;
import app.formula.EvalContext;
import app.formula.FormulaUtils;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.EvaluationException;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * SUM function.
 */

public class SumFunction extends AbstractFunction implements Function {

	public SumFunction() {}

	@Override
	public String getSyntax() {
		return "SUM(number1,number2, ...)";
	}

	@Override
	public String getDescription() {
		return "返回某一单元格区域中所有数字之和。";
	}

	/**
	 * Returns the sum of all arguments. Each argument is expected to be a number.
	 * @param context The evaluation context.
	 * @param expression The arguments to parse.
	 * @return The sum of the arguments.
	 */
	@Override
	public FunctionResult evaluate(EvalContext context, String expression) throws EvaluationException, ArgumentCountException {
		List numbers = parseArguments(expression);
		// If every token was skipped or none was given, evaluation fails with 0 arguments against
		// 1 expected, rather than returning 0.
		if(numbers.isEmpty()) {
			throw new ArgumentCountException(1, 0);
		}

		// Seeding with the first value and adding the rest gives SUM(21,54,22) = 97; a TRUE in the
		// list would add 1.
		double result = ((Double)numbers.get(0)).doubleValue();
		for(int i = 1; i < numbers.size(); i++) {
			result += ((Double)numbers.get(i)).doubleValue();
		}

		return new FunctionResult(result);
	}

	@Override
	public String getName() {
		return "sum";
	}

	@Override
	public String getExample() {
		return "=SUM(21,54,A3.86,22)";
	}

	private List parseArguments(String expression) throws EvaluationException {
		List numbers = new ArrayList();
		ArgumentTokenizer tokenizer = new ArgumentTokenizer(expression, Function.ARG_SEPARATOR);
		while(tokenizer.hasMoreTokens()) {
			String token = FormulaUtils.unquote(tokenizer.nextToken(), '"');
			// A numeric token whose toNumber call fails is dropped without error, so it neither
			// adds to the sum nor counts as an argument.
			if(FormulaUtils.isNumeric(token)) {
				try {
					numbers.add(Double.valueOf(FormulaUtils.toNumber(token)));
				} catch(Exception ex) {
					// ignore; cannot be converted
				}
			} else {//添加转换：将字符串转成数字类型加入到list中
				try {
					// Boolean words match in any case, so true, True and TRUE all add 1.
					if(token.equalsIgnoreCase("FALSE")) {
						numbers.add(Double.valueOf(0.0));
					} else if(token.equalsIgnoreCase("TRUE")) {
						numbers.add(Double.valueOf(1.0));
					} else {
						numbers.add(Double.valueOf(token));
					}
				} catch(Exception ex) {
					// A token like "abc" makes Double.valueOf throw NumberFormatException, which
					// is wrapped here with its own message and cause.
					throw new EvaluationException(ex.getMessage(), ex);
				}
			}
		}
		return numbers;
	}
}
