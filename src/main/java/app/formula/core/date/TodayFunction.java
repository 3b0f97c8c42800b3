/*
 * Implements TODAY: it reads the system clock as NowFunction does and returns only the whole-day
 * part of the serial number.
 */
package app.formula.core.date;

import app.formula.EvalContext;
import app.formula.core.AbstractFunction;
import app.formula.core.ArgumentParser;
import app.formula.core.Function;
import app.formula.core.FunctionResult;

import java.util.GregorianCalendar;

/**
 * 返回当前日期的序列号（不含时间部分）。
 */
public class TodayFunction extends AbstractFunction implements Function {

    /**
     * @see app.formula.core.Function#getName()
     */
    public String getName() {
        return "today";
    }

    /**
     * @see app.formula.core.Function#evaluate(EvalContext,
     *      java.lang.String)
     */
    public FunctionResult evaluate(EvalContext c, String args) {
        GregorianCalendar now = new GregorianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());
        double d = ArgumentParser.toSerialNumber(now);
        // The int cast drops the time-of-day fraction, and since the serial is positive this is
        // its floor.
        return new FunctionResult((int) d);
    }

}
