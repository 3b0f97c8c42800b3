/*
 * Implements WEEKDAY: the argument is cut to a whole serial day and turned into a date by
 * ArgumentParser.toCalendar. Calendar's day of the week is then returned, 1 for Sunday through 7
 * for Saturday.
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
 * 返回某日期为星期几。默认情况下，其值为 1（星期天）到 7（星期六）之间的整数。
 */
public class WeekdayFunction extends AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    @Override
    public FunctionResult evaluate(EvalContext c, String args) throws MathException,
            EvaluationException, ArgumentCountException {
        // Exactly one argument is accepted, and an argument without a value becomes 0.0.
        List list = ArgumentParser.parseNumbers(args, Function.ARG_SEPARATOR, Double.valueOf(0.0d));
        if (list.size() != 1) {
            throw new ArgumentCountException(1, list.size());
        }
        // A negative serial makes toCalendar throw MathException.
        GregorianCalendar date = ArgumentParser.toCalendar(((Double) list.get(0)).intValue());
        // Example: serial 2 is 1900-01-01, a Monday, so 2, and serial 1 is 1899-12-31, a Sunday,
        // giving 1.
        int i = date.get(Calendar.DAY_OF_WEEK);
        return new FunctionResult(i);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "返回某日期为星期几。默认情况下，其值为 1（星期天）到 7（星期六）之间的整数。";
    }

    /**
     * {@inheritDoc}
     */
    public String getSyntax() {
        return "WEEKDAY(serial_number,return_type)";
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "weekday";
    }

    /**
     * {@inheritDoc}
     */
    public String getExample() {
        return "=WEEKDAY(DATE(2010,12,28),2)";
    }

}
