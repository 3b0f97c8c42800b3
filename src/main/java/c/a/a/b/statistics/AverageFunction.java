/*
 * Averages a formula's arguments: parseNumbers splits the argument string on the argument
 * separator and turns each piece into a double, and evaluate sums that list and divides by its
 * size.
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
import java.util.List;

public class AverageFunction extends AbstractFunction implements Function {
    @Override
    public FunctionResult evaluate(EvalContext run, String formulaArguments) throws EvaluationException, ArgumentCountException {
        List<Double> values = parseNumbers(formulaArguments);

        // With no values the division would be 0/0, so this reports an argument count error
        // (expected 1, got 0) instead.
        if (values.isEmpty()) throw new ArgumentCountException(1, 0);

        double sum = 0.;
        for (double value : values) {
            sum += value;
        }

        // Arguments 2, TRUE and 4 give the list [2.0, 1.0, 4.0] and a result of 7/3 ≈ 2.333.
        double result = sum / values.size();

        return new FunctionResult(result);
    }

    private List<Double> parseNumbers(String formulaArguments) throws EvaluationException {
        List<Double> numbers = new ArrayList<Double>();
        // arguments are separated by the record separator character
        ArgumentTokenizer tokenizer = new ArgumentTokenizer(formulaArguments, Function.ARG_SEPARATOR);
        while (tokenizer.hasMoreTokens()) {
            String arg = tokenizer.nextToken();
            arg = FormulaUtils.trimChar(arg, '"');

            // An evaluated result that is not numeric throws in Double.valueOf and is dropped by
            // the empty catch, so it counts toward neither the sum nor the size.
            if (FormulaUtils.isExpression(arg)) {
                try {
                    numbers.add(Double.valueOf(Double.valueOf(FormulaUtils.evaluateExpression(arg))));
                } catch (Exception e) { }
            } else {
                try {

                    if ( arg.equalsIgnoreCase("FALSE") ) {
                        numbers.add(Double.valueOf(0d));
                    } else if ( arg.equalsIgnoreCase("TRUE") ) {
                        numbers.add(Double.valueOf(1d));
                    } else {
                        // Any other literal must parse as a number; otherwise the exception is
                        // rethrown as EvaluationException and the whole evaluation fails.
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
    public String getDescription() {
        return "返回参数的平均值（算术平均值）。";
    }

    @Override
    public String getSyntax() {
        return "AVERAGE(number1, [number2],...)";
    }

    @Override
    public String getName() {
        return "average";
    }

    @Override
    public String getExample() {
        return "=AVERAGE(21,54.2,67.8,32,98)";
    }
}
