package app.formula.core.date;

import app.formula.EvalContext;
import app.formula.core.AbstractFunction;
import app.formula.core.ArgumentParser;
import app.formula.core.Function;
import app.formula.core.FunctionResult;
import app.formula.error.ArgumentCountException;
import app.formula.util.eval.EvaluationException;
import app.formula.util.eval.MathException;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 返回指定日期之前或之后若干个月的月末日期的序列号。
 */
public class EomonthFunction extends AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "eomonth";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FunctionResult evaluate(EvalContext c, String args) throws MathException,
            EvaluationException, ArgumentCountException {
        List list = ArgumentParser.parseNumbers(args, Function.ARG_SEPARATOR, Double.valueOf(0.0d));
        if (list.size() != 2) {
            throw new ArgumentCountException(2, list.size());
        }

        double d1 = ((Double) list.get(0)).intValue();
        int months = ((Double) list.get(1)).intValue();
        GregorianCalendar date = ArgumentParser.toCalendar(d1);
        // This goes one month past the target, moves to its first day, then steps back one day.
        // Example: 2010-01-15 with months 1 gives 2010-03-15, then 2010-03-01, then 2010-02-28.
        // The start's time of day was cut above, so the result is a whole date.
        date.add(Calendar.MONTH, months + 1);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.add(Calendar.DAY_OF_MONTH, -1); // month end = 1 of next month - 1 day

        double d = ArgumentParser.toSerialNumber(date);
        return new FunctionResult(d);
    }

}
