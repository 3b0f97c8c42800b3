/*
 * Implements PRODUCT. The argument string is split by ArgumentTokenizer, each token is unquoted
 * and turned into a Double by parseArguments, and evaluate multiplies the values left to right.
 * Booleans count as 1 and 0, and a token that cannot be parsed is either dropped or stops
 * evaluation, depending on which branch handles it.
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
 * PRODUCT 将其所有以参数形式给出的数字相乘，并返回乘积值 Product(number1,number2,...)
 */
public class ProductFunction extends AbstractFunction implements Function {

	public ProductFunction() {}

	@Override
	public String getName() {
		return "product";
	}

	@Override
	public String getExample() {
		return "=PRODUCT(4,3,43,25,17)";
	}

	@Override
	public String getSyntax() {
		return "PRODUCT(number1,number2,...)";
	}

	@Override
	public String getDescription() {
		return "将所有以参数形式给出的数字相乘，并返回乘积值。";
	}

	@Override
	public FunctionResult evaluate(EvalContext context, String expression) throws EvaluationException, ArgumentCountException {
		List numbers = parseArguments(expression);
		// An empty list, whether from no arguments or from every numeric token being dropped, is
		// reported as 0 arguments where 1 was expected.
		if(numbers.isEmpty()) {
			throw new ArgumentCountException(1, 0);
		}

		double result = ((Double)numbers.get(0)).doubleValue();
		for(int i = 1; i < numbers.size(); i++) {
			result *= ((Double)numbers.get(i)).doubleValue();
			// A zero product cannot change with further finite factors, so the loop stops; the
			// example gives 4*3*43*25*17 = 219300.
			if(result ==  0){
				break;
			}
		}

		return new FunctionResult(result);
	}

	private List parseArguments(String expression) throws EvaluationException {
		List numbers = new ArrayList();
		ArgumentTokenizer tokenizer = new ArgumentTokenizer(expression, Function.ARG_SEPARATOR);
		while(tokenizer.hasMoreTokens()) {
			String token = FormulaUtils.unquote(tokenizer.nextToken(), '"');
			// Tokens that FormulaUtils reports as numeric are converted with toNumber, and a
			// conversion failure here silently skips the token.
			if(FormulaUtils.isNumeric(token)) {
				try {
					numbers.add(Double.valueOf(FormulaUtils.toNumber(token)));
				} catch(Exception ex) {
					// ignore; cannot be converted
				}
			} else {//添加转换：将字符串转成数字类型加入到list中
				// Other tokens map TRUE and FALSE, in any case, to 1 and 0; anything else goes
				// through Double.valueOf, and a parse failure is rethrown as EvaluationException
				// carrying its message.
				try {
					if(token.equalsIgnoreCase("FALSE")) {
						numbers.add(Double.valueOf(0.0));
					} else if(token.equalsIgnoreCase("TRUE")) {
						numbers.add(Double.valueOf(1.0));
					} else {
						numbers.add(Double.valueOf(token));
					}
				} catch(Exception ex) {
					throw new EvaluationException(ex.getMessage(), ex);
				}
			}
		}
		return numbers;
	}

}
