/*
 * Returns the most frequent numeric argument: parseNumbers converts each argument to a double, and
 * evaluate tallies them in an insertion-ordered map, finds the highest count and returns the first
 * value that reaches it.
 */
package c.a.a.b.statistics;

import app.formula.ArgumentTokenizer;
import app.formula.EvalContext;
import app.formula.FormulaUtils;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.EvaluationException;
import app.formula.util.eval.NoDuplicateValueException;
import app.formula.core.AbstractFunction;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModeFunction extends AbstractFunction implements Function
{

	@Override
	public String getName() {
		return "mode";
	}

	@Override
	public FunctionResult evaluate(EvalContext run, String formulaArguments) 
            throws NoDuplicateValueException, EvaluationException, ArgumentCountException {
		
		List<Double> values = parseNumbers(formulaArguments);

		// An empty list would make Collections.max on the counts throw, so it is reported as an
		// argument count error first.
		if (values.isEmpty()) throw new ArgumentCountException(1, 0);
		
		// insertion order makes the first value with the highest count win
		Map<Double,Integer> freq = new LinkedHashMap<Double,Integer>();
		for (double d : values)
		{
            // Keys are boxed Doubles compared with Double.equals, so 0.0 and -0.0 are tallied as
            // different values.
            if (freq.containsKey(d))
            		freq.put(d, freq.get(d) + 1);
            else
                freq.put(d, 1);
		}
		int max = Collections.max(freq.values());
		// When every value occurs once there is no mode, which is signalled with
		// NoDuplicateValueException.
		if (max <= 1) throw new NoDuplicateValueException("没有任何重复的数字");
		
		double result=0.0D;
		
		// For 4, 2, 2, 4 both values have count 2, and because iteration follows first appearance
		// the result is 4.
		for (Map.Entry<Double, Integer> entry : freq.entrySet())
	    {
			double key   = entry.getKey();
			int    value = entry.getValue();
		    if (value == max)
		    {
		    		result = key;
		    		break;
		    }
	    }
		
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
					// TRUE and FALSE get no special handling here, so as literals they fail this
					// parse and are rethrown as EvaluationException.
					numbers.add(Double.valueOf(arg));
				} catch (Exception ex) {
					throw new EvaluationException(ex.getMessage(), ex);					
				} 
			}
		}

		return numbers;
	}
}
