/*
 * Measures text by summing per-character advances taken from an AbstractGraphics. getCharWidths,
 * and so measureWidth, throw on empty text. getCharWidthsRange, and so getAllCharWidths and
 * measureFullWidth, return an empty array or -1 instead. Non-empty text with a graphics whose
 * isFilled is true raises InternalError.
 */
package office.util;

import ralleza.office.color.AbstractGraphics;

import java.security.InvalidParameterException;

public class TextMeasure
{
	public static boolean isCombiningChar(char ch)
	{
		return false;
	}

	/**
	 * Returns the advance of each char, as getCharWidthsRange does. Empty text throws.
	 */
	public static int[] getCharWidths(String text, AbstractGraphics font)
	{
		if (text.length() <= 0) {
			throw new InvalidParameterException("测量字符串长度不能为0");
		}

		if (font.isFilled()) {
			throw new InternalError("GDIGraphics已销毁");
		}
		int length = text.length();
		int[] results = new int[length];
		int index = 0;

		char[] chars = text.toCharArray();
		for (index = 0; index < length; index++) {
			results[index] = ((int)font.getCharAdvance(chars[index]));
		}

		return results;
	}

	public static int[] getAllCharWidths(String text, AbstractGraphics font) {
		return getCharWidthsRange(text, font, 0, text.length());
	}

	public static int measureWidth(String text, AbstractGraphics font) {
		int width = 0;
		int[] array = getCharWidths(text, font);
		if ((array == null) || (array.length == 0)) {
			return -1;
		}
		for (int i = 0; i < array.length; i++) {
			width += array[i];
		}
		return width;
	}

	/**
	 * Returns -1 for empty text, where measureWidth would throw.
	 */
	public static int measureFullWidth(String text, AbstractGraphics font) {
		int width = 0;
		int[] array = getAllCharWidths(text, font);
		if ((array == null) || (array.length == 0)) {
			return -1;
		}
		for (int i = 0; i < array.length; i++) {
			width += array[i];
		}
		return width;
	}

	/**
	 * Returns length advances starting at startIndex, e.g. ("abc", 1, 2) measures 'b' and 'c'. An
	 * end past the text gives an empty array rather than an exception. Null or empty text returns
	 * before isFilled is checked.
	 */
	public static int[] getCharWidthsRange(String text, AbstractGraphics font, int startIndex, int length)
	{
		if ((text == null) || (text.length() <= 0)) {
			return new int[0];
		}

		if (font.isFilled()) {
			throw new InternalError("GDIGraphics已销毁");
		}
		if (startIndex + length > text.length()) {
			return new int[0];
		}

		int[] results = new int[length];
		char[] chars = text.toCharArray();
		for (int index = 0; index < length; index++) {
			results[index] = ((int)font.getCharAdvance(chars[(index + startIndex)]));
		}

		return results;
	}
}
