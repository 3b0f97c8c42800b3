/*
 * Value object pairing a font name with the charset used to decode that font's text bytes. equals
 * and hashCode cover both fields, and clone builds a new instance from them.
 */
package ralleza.office.rtf;

/**
 * 字体项：字体名和字符集(用于解码该字体下的文字字节)。
 * 字符格式中以borders、shading两个槽存放(\f与\hich选择的字体)。
 */
public class BorderSet implements Cloneable {

	public String fontName;

	public String charset;

	/** 尚未选字体(\\f之前、\\plain之后)：文字按GBK解码，同无\\fcharset的字体项和RtfToken.getText */
	BorderSet() {
		this.charset = "GBK";
	}

	public BorderSet(String fontName, String charset) {
		this.fontName = fontName;
		this.charset = charset;
	}

	public String getFontName() {
		return fontName;
	}

	public String getCharset() {
		return charset;
	}

	@Override
	public Object clone() {
		return new BorderSet(fontName, charset);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BorderSet)) {
			return false;
		}
		BorderSet other = (BorderSet) obj;
		// Objects.equals treats two null font names as equal, so two default-constructed entries
		// compare equal.
		return java.util.Objects.equals(fontName, other.fontName) && java.util.Objects.equals(charset, other.charset);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(fontName, charset);
	}
}
