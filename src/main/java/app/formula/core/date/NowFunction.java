/*
 * Implements NOW: it reads the system clock into a calendar in the default time zone and returns
 * its serial number. That number is whole days from the 1900 base plus the fraction for the time
 * of day.
 */
package app.formula.core.date;

import app.formula.EvalContext;
import app.formula.core.AbstractFunction;
import app.formula.core.ArgumentParser;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.GregorianCalendar;

/**
 * 返回当前日期和时间所对应的序列数。
 */
public class NowFunction extends AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "now";
    }

    /**
     * {@inheritDoc}
     */
    public FunctionResult evaluate(EvalContext c, String args) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());
        // toSerialNumber uses only hours, minutes and seconds, so milliseconds are dropped, and
        // the args string is not read.
        double d = ArgumentParser.toSerialNumber(now);
        return new FunctionResult(d);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "返回当前日期和时间所对应的序列号。";
    }

    /**
     * {@inheritDoc}
     */
    public String getSyntax() {
        return "NOW()";
    }

    /**
     * {@inheritDoc}
     */
    public String getExample() {
        return "=NOW()";
    }

}
