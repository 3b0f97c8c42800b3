/*
 * Spreadsheet error values, each printed by toString as the fixed text it was built with.
 */
package app.formula;

/**
 * 错误消息的类型
 */
public enum ErrorCode {
    NAME("*NAME?"),
    VALUE("*VALUE!"),
    NULL("*NULL!"),
    REF("*REF!"),
    DIV_ZERO("*DIV/0!"),
    NUM("*NUM!"),
    NA("*N/A!");
    private String text;

    ErrorCode(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }

}
