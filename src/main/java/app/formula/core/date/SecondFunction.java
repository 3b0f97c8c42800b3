/*
 * Implements SECOND: the serial number, fraction kept, is turned into a date and time by
 * ArgumentParser.toCalendar, and the seconds field, 0 to 59, is returned.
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
 * 返回秒数值，是一个介于 0 到 59 之间的整数。
 */
public class SecondFunction extends AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "second";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FunctionResult evaluate(EvalContext c, String args) throws MathException,
            EvaluationException, ArgumentCountException {
        // An argument without a value becomes 0.0, giving second 0. A negative serial makes
        // toCalendar throw MathException.
        List list = ArgumentParser.parseNumbers(args, Function.ARG_SEPARATOR, Double.valueOf(0.0d));
        if (list.size() != 1) {
            throw new ArgumentCountException(1, list.size());
        }
        // Seconds come from the serial's fraction, rounded to whole milliseconds. Example: 2 +
        // 30/86400 is 1900-01-01 00:00:30, giving 30.
        GregorianCalendar date = ArgumentParser.toCalendar(((Double) list.get(0)).doubleValue());
        // Milliseconds left after rounding do not show here. Half a second past a minute becomes
        // 500 ms and still reads as second 0.
        int i = date.get(Calendar.SECOND);
        return new FunctionResult(i);
    }

}
