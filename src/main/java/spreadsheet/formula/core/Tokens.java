package spreadsheet.formula.core;

/**
 * 公式求值时使用的标记
 */
public final class Tokens {

    /**
     * 由单元格引用展开得到的值以此开头
     */
    public static final String VALUE_PREFIX = "\u0002";

    /**
     * 由单元格引用展开得到的值以此结尾
     */
    public static final String VALUE_SUFFIX = "\u0003";

    private Tokens() {
    }
}
