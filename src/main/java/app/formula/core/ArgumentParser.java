package app.formula.core;

import app.formula.ArgumentTokenizer;
import app.formula.FormulaUtils;
import app.formula.util.eval.EvaluationException;
import app.formula.util.eval.MathException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * This class will help to convert arguments to various data types.
 */
public class ArgumentParser {

    /**
     * This is 86,400,000 milliseconds. It places a day fraction on the clock and turns clock time
     * back into a fraction.
     */
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    /**
     * @param args
     * @param delim
     * @param replace
     *            是否用此默认值替换无值的参数
     * @return List
     * @throws EvaluationException
     */
    public static List parseNumbers(final String args, final char delim, final Double replace)
            throws EvaluationException {
        // Quotes are stripped and spaces trimmed from each token. A token equal to the marker
        // becomes replace, or is dropped when replace is null, so the list can be shorter than the
        // argument count. Any other unparsable token throws.
        final ArrayList result = new ArrayList();
        final ArgumentTokenizer atkz = new ArgumentTokenizer(args, delim);
        String token;
        while (atkz.hasMoreTokens()) {
            token = atkz.nextToken();
            // a range's cells come wrapped as their values (RangeResolver), and are read as those values
            token = FormulaUtils.evaluateExpression(token);
            token = FormulaUtils.stripChar(token, '\"');
            token = FormulaUtils.trimSpaces(token);
            if (token.equalsIgnoreCase("_\u001a_")) {
                if (replace != null) {
                    result.add(replace);
                }
            } else {
                result.add(Double.valueOf(parseDouble(token)));
            }
        }
        return result;
    }

    /**
     * 解析一个double类型
     * 
     * @param token
     * @return double
     * @throws EvaluationException
     */
    public static double parseDouble(final String token) throws EvaluationException {
        // TRUE and FALSE match in any case and give 1 and 0. Everything else goes to
        // Double.valueOf, and its failures, a null token included, are rethrown as
        // EvaluationException.
        double d = 0;
        if ("FALSE".equalsIgnoreCase(token)) {
            d = 0;
        } else if ("TRUE".equalsIgnoreCase(token)) {
            d = 1;
        } else {
            try {
                d = Double.valueOf(token).doubleValue();
            } catch (final Exception exc) {
                throw new EvaluationException(exc.getMessage(), exc);
            }
        }
        return d;
    }

    /**
     * @param args
     * @param delim
     * @param replace
     * @param convertBadToDefault
     * @return List
     * @throws EvaluationException
     */
    public static List parseBooleans(final String args, final char delim, final Boolean replace,
            final boolean convertBadToDefault) throws EvaluationException {
        // With convertBadToDefault, a bad token is skipped rather than replaced by replace, so
        // callers get fewer values.
        final ArrayList result = new ArrayList();
        final ArgumentTokenizer atkz = new ArgumentTokenizer(args, delim);
        String token;
        while (atkz.hasMoreTokens()) {
            token = atkz.nextToken();
            // a range's cells come wrapped as their values (RangeResolver), and are read as those values
            token = FormulaUtils.evaluateExpression(token);
            token = FormulaUtils.stripChar(token, '\"');
            token = FormulaUtils.trimSpaces(token);
            if (token.equalsIgnoreCase("_\u001a_")) {
                if (replace != null) {
                    result.add(replace);
                }
            } else {
                try {
                    result.add(Boolean.valueOf(parseBoolean(token)));
                } catch (final EvaluationException exc) {
                    if (convertBadToDefault) {
                        continue;
                    }
                    throw exc;
                }
            }
        }
        return result;
    }

    /**
     * Parse a value as a boolean.
     * 
     * @param token
     *            String to parse as boolean.
     * @return true if the argument is not 0 or equals "true", otherwise false.
     * @throws EvaluationException
     *             token can't be converted to boolean.
     */
    public static boolean parseBoolean(final String token) throws EvaluationException {
        // Numbers are tried first, so "2" and "-0.5" are true and "0" is false; TRUE and FALSE are
        // checked only after that, in any case. A null token gives false rather than an error.
        if (token == null) {
            return false;
        }
        boolean b = false;
        try {
            b = Double.valueOf(token).doubleValue() != 0;
        } catch (final Exception exc) {
            if (token.equalsIgnoreCase("FALSE")) {
                b = false;
            } else if (token.equalsIgnoreCase("TRUE")) {
                b = true;
            } else {
                throw new EvaluationException("无法测试给定数据的逻辑值:" + token);
            }
        }
        return b;
    }

    /**
     * @param args
     *            给定串
     * @param delim
     *            分隔符
     * @param replace
     *            是否用此默认值替换无值的参数
     * @return 各参数处理（字符串处理）后的值
     */
    public static List parseStrings(final String args, final char delim, final String replace) {
        // Unlike the number and boolean parsers, this keeps quotes and spaces, so text such as " "
        // in CONCATENATE(A1," ",B1) stays as it was given.
        final ArrayList result = new ArrayList();
        final ArgumentTokenizer atkz = new ArgumentTokenizer(args, delim);
        String token;
        while (atkz.hasMoreTokens()) {
            token = atkz.nextToken();
            if (token.equalsIgnoreCase("_\u001a_")) {
                if (replace != null) {
                    result.add(replace);
                }
            } else {
                result.add(token);
            }
        }
        return result;
    }

    /**
     * 将已知 Excel 序列天数转化为<code>GregorianCalendar</code>。
     * 
     * @param days
     *            序列天数
     * @return 日期对象
     * @exception 如果天数小于0 抛出
     *                {@link MathException}
     */
    public static GregorianCalendar toCalendar(final double days) throws MathException {
        // Example: 3.5 gives 1900-01-01 plus one day, then 43,200,000 ms, which is 1900-01-02
        // 12:00.
        if (days < 0) {
            throw new MathException("天数不能小于0");
        }

        final GregorianCalendar c = new GregorianCalendar(1900, Calendar.JANUARY, 1);
        // 序列天数 2 对应 1900-01-01
        c.add(Calendar.DAY_OF_YEAR, (int) days - 2);

        // The fraction becomes milliseconds rounded to the nearest one, so a time such as 13:07:00,
        // whose fraction falls a hair short in binary, stays 13:07:00.
        final double p = days - (int) days;
        if (p > 0) { // 有小数部分：时间
            c.add(Calendar.MILLISECOND, (int) Math.round(MILLIS_PER_DAY * p));
        }
        return c;
    }

    /**
     * 得到给定日期和时间的Excel序列时间
     * 
     * @param now
     *            日期对象
     * @return 对应的序列天数
     */
    public static double toSerialNumber(final GregorianCalendar now) {
        // Milliseconds are dropped. Example: 1900-01-03 10:30:00 gives 2 + 2 + 0.4375 = 4.4375.
        final int days0 = daysBetween(now, new GregorianCalendar(1900, Calendar.JANUARY, 1)) + 2;
        final int hh = now.get(Calendar.HOUR_OF_DAY);
        final int mi = now.get(Calendar.MINUTE);
        final int ss = now.get(Calendar.SECOND);
        return days0 + toSerialTime(hh, mi, ss);
    }

    /**
     * 给定一天内的时，分，秒得到相应的Excel序列时间
     * 
     * @param hour
     *            小时[0,24)
     * @param minute
     *            分钟[0,60)
     * @param second
     *            秒数[0,60)
     * @return hour:minute:second对应的序列时间
     */
    public static double toSerialTime(final int hour, final int minute, final int second) {
        // Example: 10:30:00 is 37,800,000 ms, and 37,800,000 / 86,400,000 = 0.4375. Values beyond
        // the documented ranges are not rejected and simply add on.
        return (((hour * 60. + minute) * 60 + second) * 1000) / (MILLIS_PER_DAY);
    }

    /**
     * 获取给定两个日期的天数差
     * 
     * @param c1
     *            日期1
     * @param c2
     *            日期2
     * @return 返回c1和c2的年月日差
     */
    private static int daysBetween(final Calendar c1, final Calendar c2) {
        // Both dates are cut to midnight in the default time zone, so clock time never counts. The
        // earlier date is always made the start, so the gap is never negative.
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
        Calendar to = Calendar.getInstance();
        to.clear();
        to.set(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH));
        int count = 0;
        if (from.after(to)) {
            Calendar t = from;
            from = to;
            to = t;
        }
        long toMillis = to.getTimeInMillis();
        long fromMillis = from.getTimeInMillis();
        // Division can be off by one where a day is not 24 hours long, as across a daylight-saving
        // change. The loop below then steps one day at a time until the dates match.
        count = (int) ((toMillis - fromMillis) / MILLIS_PER_DAY);
        from.add(Calendar.DAY_OF_YEAR, count);
        long days = from.getTimeInMillis();
        if (days == toMillis) {
            return count;
        }
        int ab = (days < toMillis ? 1 : -1);
        while (from.getTimeInMillis() != toMillis) {
            from.add(Calendar.DAY_OF_MONTH, ab);
            count += ab;
        }
        return count;
    }
    /** 同 {@link #parseNumbers(String, char, Double)} */
    public static List parseArguments(final String args, final char delim, final Double replace)
            throws EvaluationException {
        return parseNumbers(args, delim, replace);
    }

    /** 同 {@link #parseStrings(String, char, String)} */
    public static List parseArguments(final String args, final char delim, final String replace) {
        return parseStrings(args, delim, replace);
    }

    /** 同 {@link #parseStrings(String, char, String)} */
    public static List split(final String args, final char delim, final String replace) {
        return parseStrings(args, delim, replace);
    }

    /** 同 {@link #parseBooleans(String, char, Boolean, boolean)} */
    public static List parseLogicalArguments(final String args, final char delim,
            final Boolean replace, final boolean convertBadToDefault) throws EvaluationException {
        return parseBooleans(args, delim, replace, convertBadToDefault);
    }

    /** 同 {@link #parseDouble(String)} */
    public static double parseNumber(final String token) throws EvaluationException {
        return parseDouble(token);
    }

    /** 同 {@link #parseBoolean(String)} */
    public static boolean evaluateLogical(final String token) throws EvaluationException {
        return parseBoolean(token);
    }
}
