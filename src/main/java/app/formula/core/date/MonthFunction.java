/*
 * Implements MONTH: the argument is cut to a whole serial day and turned into a date by
 * ArgumentParser.toCalendar, and that date's month is returned.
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
 * 返回某一日期的月份。其值为介于1 （一月）到12 （十二月）之间的整数。
 */
public class MonthFunction extends AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    public FunctionResult evaluate(EvalContext c, String args) throws MathException,
            EvaluationException, ArgumentCountException {
        // An argument without a value becomes 0.0. Serial 0 is 1899-12-30, so it gives month 12.
        List list = ArgumentParser.parseNumbers(args, Function.ARG_SEPARATOR, Double.valueOf(0.0d));
        if (list.size() != 1) {
            throw new ArgumentCountException(1, list.size());
        }
        // A negative serial makes toCalendar throw MathException, and intValue drops the time of
        // day.
        GregorianCalendar date = ArgumentParser.toCalendar(((Double) list.get(0)).intValue());
        // Calendar.MONTH counts January as 0, so 1 is added to give 1 to 12. Example: MONTH(11) is
        // 1900-01-10, giving 1.
        int i = date.get(Calendar.MONTH) + 1;
        return new FunctionResult(i);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "返回某一指定日期中的月份，其值为介于1到12之间的整数。";
    }

    /**
     * {@inheritDoc}
     */
    public String getSyntax() {
        return "MONTH(Serial_number)";
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "month";
    }

    /**
     * {@inheritDoc}
     */
    public String getExample() {
        return "=MONTH(11)";
    }

}
