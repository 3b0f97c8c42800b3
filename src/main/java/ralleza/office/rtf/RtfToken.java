/*
 * One lexical token: a type code plus an optional control name and either text or raw bytes.
 * getText and getTextWithCharset prefer non-empty text and decode the bytes only when the text is
 * null or empty and bytes exist. toString rebuilds a printable form from the type.
 */
package ralleza.office.rtf;

import java.io.UnsupportedEncodingException;

public class RtfToken {
    // token types
    public static final int TYPE_BACKSLASH = 0;

    public static final int TYPE_CONTROL_WORD = 1;

    public static final int TYPE_SPECIAL = 2;

    public static final int TYPE_CONTROL_SYMBOL = 3;

    public static final int TYPE_GROUP_OPEN = 4;

    public static final int TYPE_GROUP_CLOSE = 5;

    public static final int TYPE_TEXT = 6;

    public static final int TYPE_UNKNOWN = 7;

    private int type;

    private String name;

    private String text;

    private byte[] data;

    public RtfToken(int type, String name, String text) {
        this.type = type;
        this.name = name;
        this.text = text;
    }

    public RtfToken(int type, String name, byte[] data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public RtfToken(int type) {
        this.type = type;
    }

    public RtfToken(String text) {
        this.type = TYPE_TEXT;
        this.text = text;
    }

    public RtfToken(byte[] data) {
        this.type = TYPE_TEXT;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        // With non-empty text, or with no bytes, the text field comes back as is, possibly null.
        // Otherwise the bytes are decoded as GBK; if that charset is unsupported, the stack trace
        // is printed and the text field is returned.
        if ((text != null && text.length() != 0) || data == null) {
            return text;
        } else {
            try {
                return new String(data, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    public String getTextWithCharset(String charset) {
        // Same rule as getText, but decodes with the caller's charset name, so an unknown name
        // falls back to the text field after printing the trace.
        if ((text != null && text.length() != 0) || data == null) {
            return text;
        } else {
            try {
                return new String(data, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        // Control words print as backslash, name and text. Text tokens return the text field even
        // when only bytes were given. Any type without a case, such as TYPE_UNKNOWN, gives null.
        switch (type) {
        case TYPE_BACKSLASH:
            return "\\";
        case TYPE_CONTROL_WORD:
            return "\\" + name + text;
        case TYPE_SPECIAL:
            return "SPECIAL";
        case TYPE_CONTROL_SYMBOL:
            return "CONTROLSYMBOL";
        case TYPE_GROUP_OPEN:
            return "{";
        case TYPE_GROUP_CLOSE:
            return "}";
        case TYPE_TEXT:
            return text;
        }
        return null;
    }
}
