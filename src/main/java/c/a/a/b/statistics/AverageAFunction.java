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

public class AverageAFunction extends AbstractFunction implements Function {
    @Override
    public FunctionResult evaluate(EvalContext run, String formulaArguments) throws EvaluationException, ArgumentCountException {
        List<Double> values = parseNumbers(formulaArguments);

        // Only reached when every argument was an empty cell, because empty literals and text
        // count as zero.
        if (values.isEmpty()) throw new ArgumentCountException(1, 0);

        double sum = 0.;
        for (double value : values) {
            sum += value;
        }

        // Empty arguments pull the mean down, e.g. 4, 8 and an empty argument give 12 / 3 = 4.
        double result = sum / values.size();

        return new FunctionResult(result);
    }

    /**
     * Same parsing as AVERAGE except that an empty argument becomes 0 instead of failing the
     * number parse, and that a referenced cell's text counts as 0 and TRUE as 1 where AVERAGE
     * leaves them out; empty cells are left out by both.
     */
    private List<Double> parseNumbers(String formulaArguments) throws EvaluationException {
        List<Double> numbers = new ArrayList<Double>();
        // arguments are separated by the record separator character
        ArgumentTokenizer tokenizer = new ArgumentTokenizer(formulaArguments, Function.ARG_SEPARATOR);
        while (tokenizer.hasMoreTokens()) {
            String arg = tokenizer.nextToken();
            arg = FormulaUtils.trimChar(arg, '"');

            if (FormulaUtils.isExpression(arg)) {
                String value = FormulaUtils.evaluateExpression(arg);
                try {
                    numbers.add(Double.valueOf(Double.valueOf(value)));
                } catch (Exception e) {
                    if (value.equalsIgnoreCase("TRUE")) {
                        numbers.add(Double.valueOf(1d));
                    } else if (value.length() > 0 && !value.equals(FormulaUtils.BLANK)) {
                        numbers.add(Double.valueOf(0d));
                    }
                }
            } else {
                try {

                    if ( arg.equalsIgnoreCase("FALSE") ) {
                        numbers.add(Double.valueOf(0d));
                    } else if ( arg.equalsIgnoreCase("TRUE") ) {
                        numbers.add(Double.valueOf(1d));
                    } else if ( arg.length()<1 ) {
                        numbers.add(Double.valueOf(0d));
                    } else {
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
        return "AVERAGEA(number1, [number2],...)";
    }

    @Override
    public String getName() {
        return "averagea";
    }

    @Override
    public String getExample() {
        return "=AVERAGEA(21,54.2,67.8,32,98)";
    }
}
