/*
 * Helpers for argument text passed to formula functions. They strip a surrounding delimiter or
 * spaces, and they recognise and unwrap values produced from cell references, which are wrapped in
 * Tokens.VALUE_PREFIX/VALUE_SUFFIX or equal BLANK. Several methods are aliases that run the same
 * code under another name.
 */
package app.formula;

import spreadsheet.formula.core.Tokens;

/**
 * 公式参数的处理工具
 */
public class FormulaUtils {

    /**
     * 空单元格的值
     */
    public static final String BLANK = "_\u001a_";

    /**
     * 去掉串首尾成对的分隔符（如引号）
     */
    public static String trimChar(String s, char c) {
        // Only a string of at least two characters with c at both ends is changed. "\"ab\"" gives
        // ab and "\"\"" gives "", while "\"" is returned as it is.
        if (s != null && s.length() >= 2 && s.charAt(0) == c && s.charAt(s.length() - 1) == c) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * This and the next two methods behave exactly like trimChar.
     */
    public static String stripChar(String s, char c) { return trimChar(s, c); }

    public static String unquote(String s, char c) { return trimChar(s, c); }

    public static String stripDelimiter(String s, char c) { return trimChar(s, c); }

    /**
     * 去掉首尾的空格
     */
    public static String trimSpaces(String s) {
        // Only the ' ' character is removed, not tabs or other whitespace.
        if (s == null) {
            return null;
        }
        int begin = 0;
        int end = s.length();
        while (begin < end && s.charAt(begin) == ' ') {
            begin++;
        }
        while (end > begin && s.charAt(end - 1) == ' ') {
            end--;
        }
        return s.substring(begin, end);
    }

    /**
     * 参数是否是由单元格引用得到的值（含空单元格）
     */
    public static boolean isExpression(String s) {
        // The length check keeps the prefix and suffix from overlapping in a short string.
        return s != null && (s.equals(BLANK) || (s.startsWith(Tokens.VALUE_PREFIX) && s.endsWith(Tokens.VALUE_SUFFIX)
                && s.length() >= Tokens.VALUE_PREFIX.length() + Tokens.VALUE_SUFFIX.length()));
    }

    /**
     * This and isCellReference run the same test as isExpression.
     */
    public static boolean isNumeric(String s) { return isExpression(s); }

    public static boolean isCellReference(String s) { return isExpression(s); }

    /**
     * 返回由单元格引用得到的值本身
     */
    public static String evaluateExpression(String s) {
        // Anything that is not wrapped, null included, is returned unchanged.
        if (s != null && s.startsWith(Tokens.VALUE_PREFIX) && s.endsWith(Tokens.VALUE_SUFFIX)
                && s.length() >= Tokens.VALUE_PREFIX.length() + Tokens.VALUE_SUFFIX.length()) {
            return s.substring(Tokens.VALUE_PREFIX.length(), s.length() - Tokens.VALUE_SUFFIX.length());
        }
        return s;
    }

    /**
     * This and getCellValue only unwrap, like evaluateExpression. Neither one converts the text to
     * a number.
     */
    public static String toNumber(String s) { return evaluateExpression(s); }

    public static String getCellValue(String s) { return evaluateExpression(s); }
}
