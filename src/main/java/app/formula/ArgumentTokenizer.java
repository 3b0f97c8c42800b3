/*
 * Splits an argument string on one delimiter character. The cursor position points at the start of
 * the next token, and hasMoreTokens is true while that cursor has not passed one beyond the end.
 * Callers loop on hasMoreTokens and then nextToken.
 */
package app.formula;

/**
 * 把函数参数串按分隔符拆成各个参数。空串没有参数；两个相邻分隔符之间是一个空参数。
 */
public class ArgumentTokenizer {

    private final String arguments;

    private final char delimiter;

    /**
     * Start of the next token; past the end when no token is left.
     */
    private int position;

    public ArgumentTokenizer(String arguments, char delimiter) {
        this.arguments = arguments == null ? "" : arguments;
        this.delimiter = delimiter;
        // Starting past the end makes "" yield no tokens. Any other string yields one token more
        // than its delimiter count, so "a," yields "a" and "".
        this.position = this.arguments.length() == 0 ? 1 : 0;
    }

    public boolean hasMoreTokens() {
        return this.position <= this.arguments.length();
    }

    /**
     * Call this only while hasMoreTokens is true, or substring throws. For "a,,b" the calls return
     * "a", then "" (an empty token between the two delimiters), then "b".
     */
    public String nextToken() {
        int end = this.arguments.indexOf(this.delimiter, this.position);
        if (end < 0) {
            end = this.arguments.length();
        }
        String token = this.arguments.substring(this.position, end);
        this.position = end + 1;
        return token;
    }
}
