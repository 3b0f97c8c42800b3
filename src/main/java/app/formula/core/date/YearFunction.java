/*
 * Implements YEAR: the argument is cut to a whole serial day and turned into a date by
 * ArgumentParser.toCalendar, and that date's year is returned.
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
 * 返回某日期对应的年份。
 */
public class YearFunction extends AbstractFunction implements Function {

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
        // intValue drops the time of day, and a negative serial makes toCalendar throw
        // MathException. Serials 0 and 1 fall in 1899, since serial 2 is 1900-01-01.
        GregorianCalendar date = ArgumentParser.toCalendar(((Double) list.get(0)).intValue());
        int i = date.get(Calendar.YEAR);
        // Example: YEAR(23) is 1900-01-22, giving 1900. The result text reads "1900.0" because the
        // int is widened to double.
        return new FunctionResult(i);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "返回某日期对应的年份。";
    }

    /**
     * {@inheritDoc}
     */
    public String getSyntax() {
        return "YEAR(Serial_number)";
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "year";
    }

    /**
     * {@inheritDoc}
     */
    public String getExample() {
        return "=YEAR(23)";
    }

}
