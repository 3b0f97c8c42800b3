/*
 * Implements EDATE: it moves a start serial date by a whole number of months and returns the
 * serial number of the resulting day. Both arguments are cut to integers before use, and negative
 * months move backwards.
 */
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
 * 返回表示某个日期的序列号，该日期代表指定日期 (start_date) 之前或之后的月份数。
 */
public class EdateFunction extends AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    @Override
    public FunctionResult evaluate(EvalContext c, String args) throws MathException,
            EvaluationException, ArgumentCountException {

        // An argument without a value becomes 0.0, so only the count is checked.
        List list = ArgumentParser.parseNumbers(args, Function.ARG_SEPARATOR, Double.valueOf(0.0d));
        if (list.size() != 2) {
            throw new ArgumentCountException(2, list.size());
        }
        // The start's fraction (its time of day) is cut, so the result is a whole date.
        double d1 = ((Double) list.get(0)).intValue();
        int months = ((Double) list.get(1)).intValue();
        GregorianCalendar date = ArgumentParser.toCalendar(d1);
        // Calendar.add keeps the day of month where it can and clamps it to the end of a shorter
        // month, so 2010-01-31 plus 1 month is 2010-02-28. The example EDATE(DATE(2010,12,3),2)
        // gives 2011-02-03, serial 40577.
        date.add(Calendar.MONTH, months);
        double d = ArgumentParser.toSerialNumber(date);
        return new FunctionResult(d);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "返回表示某个日期的序列号，该日期代表指定日期 (start_date) 之前或之后的月份数。";
    }

    /**
     * {@inheritDoc}
     */
    public String getSyntax() {
        return "EDATE(start_date,months)";
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "edate";
    }

    /**
     * {@inheritDoc}
     */
    public String getExample() {
        return "=EDATE(DATE(2010,12,3),2)";
    }

}
