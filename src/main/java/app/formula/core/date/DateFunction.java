/*
 * Implements DATE: it reads year, month and day as numbers, builds a GregorianCalendar from them
 * and returns that day's serial number from ArgumentParser.toSerialNumber, where serial 2 is
 * 1900-01-01.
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

import java.util.GregorianCalendar;
import java.util.List;

/**
 * 返回代表特定日期的序列号。
 */
public class DateFunction extends AbstractFunction implements Function {

    @Override
    public FunctionResult evaluate(EvalContext c, String args) throws MathException,
            EvaluationException, ArgumentCountException {
        // parse year,month,day from args
        List list = ArgumentParser.parseNumbers(args, Function.ARG_SEPARATOR, Double.valueOf(0.0d));
        // An argument without a value has already become 0.0, so only the count of separated
        // arguments is checked, and any count but three throws.
        if (list.size() != 3) {
            throw new ArgumentCountException(3, list.size());
        }
        int year = ((Double) list.get(0)).intValue();
        if (year < 0 || year > 10000) {
            throw new MathException("年份超出规定范围[0,10000]");
        }
        // Example: DATE(108,8,23) becomes year 2008, the same as DATE(2008,8,23).
        if (year <= 1899) {
            // 年份 参数为 0（零）到 1899：将按 1900 加上该值计算年份
            year = year + 1900;
        }
        int month = ((Double) list.get(1)).intValue();
        int day = ((Double) list.get(2)).intValue();
        // Calendar months start at 0, hence month - 1. The calendar is lenient by default, so
        // month 13 rolls into the next year and day 0 into the previous month. DATE(2008,8,23)
        // yields 39683.0.
        GregorianCalendar date = new GregorianCalendar(year, month - 1, day);
        double d = ArgumentParser.toSerialNumber(date);
        return new FunctionResult(d);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "返回代表特定日期的序列号。";
    }

    /**
     * {@inheritDoc}
     */
    public String getSyntax() {
        return "DATE(year,month,day)";
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "date";
    }

    /**
     * {@inheritDoc}
     */
    public String getExample() {
        return "=DATE(2008,08,23)";
    }

}
