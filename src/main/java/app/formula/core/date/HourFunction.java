/*
 * Implements HOUR: the serial number keeps its fraction, which ArgumentParser.toCalendar turns
 * into a time of day, and the 24-hour clock hour of that time is returned.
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
 * 返回小时值。用在这里的小时是一个介于 0 (12:00 A.M.) 到 23 (11:00 P.M.) 之间的整数。
 */
public class HourFunction extends AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "hour";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FunctionResult evaluate(EvalContext c, String args) throws MathException,
            EvaluationException, ArgumentCountException {
        List list = ArgumentParser.parseNumbers(args, Function.ARG_SEPARATOR, Double.valueOf(0.0d));
        if (list.size() != 1) {
            throw new ArgumentCountException(1, list.size());
        }
        // doubleValue is needed here, since cutting the fraction would always give hour 0.
        // Example: 2.75 is 1900-01-01 18:00, giving 18. A negative serial throws MathException.
        GregorianCalendar date = ArgumentParser.toCalendar(((Double) list.get(0)).doubleValue());
        int i = date.get(Calendar.HOUR_OF_DAY);
        return new FunctionResult(i);
    }

}
