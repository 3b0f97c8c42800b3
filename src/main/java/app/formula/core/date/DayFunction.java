/*
 * Implements DAY: the one argument is cut to a whole serial day and turned into a date by
 * ArgumentParser.toCalendar, and that date's day of the month is returned as a number.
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
 * 返回某一指定日期中的天数，用整数 1 到 31 表示
 */
public class DayFunction extends AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    @Override
    public FunctionResult evaluate(EvalContext c, String args) throws MathException,
            EvaluationException, ArgumentCountException {
        // parse serial date from args
        List list = ArgumentParser.parseNumbers(args, Function.ARG_SEPARATOR, Double.valueOf(0.0d));
        if (list.size() != 1) {
            throw new ArgumentCountException(1, list.size());
        }
        // intValue drops the time of day, and a negative serial makes toCalendar throw
        // MathException. Since serial 2 is 1900-01-01, the example DAY(23) is 1900-01-22, so 22.
        GregorianCalendar cal = ArgumentParser.toCalendar(((Double) list.get(0)).intValue());
        int i = cal.get(Calendar.DAY_OF_MONTH);
        // The int is widened to double, so the result text reads like "22.0".
        return new FunctionResult(i);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "返回某一指定日期中的天数，用整数 1 到 31 表示。";
    }

    /**
     * {@inheritDoc}
     */
    public String getSyntax() {
        return "DAY(Serial_number)";
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "day";
    }

    /**
     * {@inheritDoc}
     */
    public String getExample() {
        return "=DAY(23)";
    }

}
