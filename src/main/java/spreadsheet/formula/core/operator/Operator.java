/*
 * Base for formula operators: each subclass supplies a name, a precedence and evaluate, and uses
 * the shared static conversions here. Operands are reduced with toNumber, toBoolean or toText, and
 * toText handles anything that is not already a Double or Boolean. checkError turns an operand
 * equal to an error code's text into an EvaluationException, so error values propagate instead of
 * being computed on. Unary operators read only the right operand.
 */
package spreadsheet.formula.core.operator;

import app.formula.ErrorCode;
import app.formula.FormulaUtils;
import app.formula.core.ArgumentParser;
import app.formula.util.eval.EvaluationException;
import app.formula.util.eval.MathException;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 公式中的运算符。运算数是 Double、Boolean 或 String（单元格的值）。
 */
public abstract class Operator {

    /**
     * @return 运算符在公式中的写法，如 "+"、"<="、"mod"
     */
    public abstract String getName();

    /**
     * @return 优先级，数值越大结合越紧：比较 1，连接 2，加减 3，乘除取模 4，乘方 5
     */
    public abstract int getPrecedence();

    /**
     * @return 是否为一元（前缀）运算符，一元运算符只使用右运算数
     */
    public boolean isUnary() {
        return false;
    }

    /**
     * 求值
     */
    public abstract Object evaluate(Object left, Object right) throws EvaluationException;

    /**
     * 把运算数转为数值：逻辑值为 1/0，空单元格为 0；错误值原样作为异常信息抛出。
     */
    public static double toNumber(Object value) throws EvaluationException {
        if (value instanceof Double) {
            return ((Double) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        // Any other value, including null and a blank cell, is converted through its text. A value
        // that is empty after trimming counts as 0.
        String s = toText(value).trim();
        if (s.length() == 0) {
            return 0;
        }
        // Error text is checked before parsing so the error's own text becomes the exception
        // message.
        checkError(s);
        return ArgumentParser.parseDouble(s);
    }

    /**
     * 把运算数转为逻辑值：数值非 0 为真。
     */
    public static boolean toBoolean(Object value) throws EvaluationException {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Double) {
            return ((Double) value).doubleValue() != 0;
        }
        String s = toText(value).trim();
        checkError(s);
        // Blank text is false without being parsed.
        return s.length() > 0 && ArgumentParser.parseBoolean(s);
    }

    /**
     * 把运算数转为文本：整数不带小数点，逻辑值为 TRUE/FALSE，空单元格为空串。
     */
    public static String toText(Object value) throws EvaluationException {
        if (value instanceof Double) {
            return format(((Double) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "TRUE" : "FALSE";
        }
        if (value == null || FormulaUtils.BLANK.equals(value)) {
            return "";
        }
        return value.toString();
    }

    /**
     * 数值按 15 位有效数字显示
     */
    public static String format(double d) throws MathException {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            throw new MathException(ErrorCode.NUM.toString());
        }
        // new BigDecimal(d) holds the exact binary value. Rounding to 15 significant digits hides
        // binary noise, so 0.1 + 0.2 prints "0.3" instead of 0.30000000000000004.
        BigDecimal b = new BigDecimal(d).round(new MathContext(15)).stripTrailingZeros();
        if (b.signum() == 0) {
            return "0";
        }
        double abs = Math.abs(d);
        // Very large or very small magnitudes use scientific form: 1e20 gives "1E+20" and 1e-10
        // gives "1E-10". Values between them print plain digits, such as 123456.5.
        if (abs >= 1e15 || abs < 1e-9) {
            return b.toString();
        }
        return b.toPlainString();
    }

    /**
     * 比较两个运算数：都能作为数值时按数值比较，否则按文本比较（不分大小写）
     */
    protected static int compare(Object left, Object right) throws EvaluationException {
        if (isNumber(left) && isNumber(right)) {
            // When both sides are numbers, the numeric values are compared: TRUE against 1
            // compares 1 with 1 and returns 0.
            return Double.compare(toNumber(left), toNumber(right));
        }
        String l = toText(left);
        String r = toText(right);
        checkError(l);
        checkError(r);
        // Mixed or text operands compare as text, ignoring case: "abc" against 5 compares "abc"
        // with "5" and gives a positive result.
        return l.compareToIgnoreCase(r);
    }

    private static boolean isNumber(Object value) {
        if (value instanceof Double || value instanceof Boolean || FormulaUtils.BLANK.equals(value)) {
            return true;
        }
        // Any other value is a number only if Double.parseDouble accepts its trimmed text. For
        // null, toString throws, the exception is caught, and the result is false.
        try {
            Double.parseDouble(value.toString().trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * 运算数是错误值（如引用的单元格结果为 *DIV/0!）时，把它作为异常信息抛出
     */
    protected static void checkError(String s) throws EvaluationException {
        // Matching against each ErrorCode's text is exact and case-sensitive.
        for (ErrorCode code : ErrorCode.values()) {
            if (code.toString().equals(s)) {
                throw new EvaluationException(s);
            }
        }
    }
}
