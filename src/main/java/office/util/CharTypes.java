/*
 * Static character tests for word counting. The ideographic test goes to CharClassUtil, and the
 * others use Character.
 */
package office.util;

/**
 * 字符分类，用于字数统计
 */
public class CharTypes {
	/** 中文（CJK 统一汉字） */
	public static boolean isChinese(char ch) {
		return CharClassUtil.isIdeographic(ch);
	}

	public static boolean isWhitespace(char ch) {
		return Character.isWhitespace(ch) || ch == '\u3000';
	}

	public static boolean isLetterOrDigit(char ch) {
		return Character.isLetterOrDigit(ch);
	}
}
