/*
 * Implements TIME: it turns hour, minute and second into a fraction of a day in [0,1). Each part
 * is cut to an integer and checked against [0,32767]. The total is then reduced modulo one day of
 * 86400 seconds, and ArgumentParser.toSerialTime divides it by the length of the day.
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

import java.util.List;

/**
 * 返回某一特定时间的小数值。
 */
public class TimeFunction extends AbstractFunction implements Function {

    /**
     * {@inheritDoc}
     */
    public FunctionResult evaluate(EvalContext c, String args) throws MathException,
            EvaluationException, ArgumentCountException {
        // An argument without a value becomes 0.0, so a missing minute or second counts as 0, and
        // only a count other than three throws.
        List list = ArgumentParser.parseNumbers(args, Function.ARG_SEPARATOR, Double.valueOf(0.0d));
        if (list.size() != 3) {
            throw new ArgumentCountException(3, list.size());
        }

        // parse hour,minute,second from args
        int hour = ((Double) list.get(0)).intValue();
        // Each part must lie in [0,32767] after intValue cuts its fraction. The time wraps at 24
        // hours whichever part passes it, as in a spreadsheet, whose TIME lies in [0,1):
        // TIME(0,1500,0) is 25:00, so 1:00, 1/24.
        if (hour < 0 || hour > 32767) {
            throw new MathException("小时超出规定范围[0,32767]");
        } else if (hour > 23) { // 28:00:00 will become 4:00:00
            hour = hour % 24;
        }
        // Minutes and seconds are not wrapped on their own. Any excess carries into the hour
        // through the total below, so 90 minutes adds 1:30.
        int minute = ((Double) list.get(1)).intValue();
        if (minute < 0 || minute > 32767) {
            throw new MathException("分钟超出规定范围[0,32767]");
        }
        int second = ((Double) list.get(2)).intValue();
        if (second < 0 || second > 32767) {
            throw new MathException("秒超出规定范围[0,32767]");
        }
        // The sum is taken in long and wrapped before the int cast, and toSerialTime gets it as
        // seconds alone. Example: TIME(13,41,32) is 49292 seconds, about 0.570509.
        double d = ArgumentParser.toSerialTime(0, 0,
                (int) ((hour * 3600L + minute * 60L + second) % 86400));
        return new FunctionResult(d);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return "返回某一特定时间的小数值。如果在输入函数前，单元格的格式为“常规”，则结果将设为日期格式。";
    }

    /**
     * {@inheritDoc}
     */
    public String getSyntax() {
        return "TIME(hour,minute,second)";
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "time";
    }

    /**
     * {@inheritDoc}
     */
    public String getExample() {
        return "=TIME(13,41,32)";
    }

}
