/*
 * Static helpers that turn values into text and back: Base64, plain decimal numbers,
 * space-separated number arrays, zero-padded integers, dates, random ids, digests and keyword
 * overlap checks. The number formatters all end in plain, and the array writers call the scalar
 * getStrValue overloads for each element. splitNumbers supports both array parsers. The only
 * shared state is one SecureRandom and the constant pattern tables.
 */
package ralleza.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 字符串工具：Base64、数值与数组的文本形式、日期文本
 */
public class StringTool {
	/** xs:dateTime 形式 */
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * Order matters: SimpleDateFormat.parse accepts a leading match and ignores the rest, so the
	 * date-only pattern must come last or a full date-time would parse with its time dropped.
	 */
	private static final String[] PARSE_PATTERNS = { DATE_TIME_PATTERN,
			"yyyy-MM-dd HH:mm:ss", DATE_PATTERN };

	private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static final SecureRandom random = new SecureRandom();

	/**
	 * Base64 文本转为字节。忽略换行等非 Base64 字符；末尾的 '=' 可多可少（不足或多出的补位都接受）；
	 * 最后多出的单个字符不足一个字节，丢弃
	 */
	public static byte[] base64StrToBytes(String str) {
		// Line breaks and '=' padding are both stripped, and the decoder accepts unpadded input. A
		// cleaned length of 9 (9 % 4 == 1) is cut to 8 characters, which decode to 6 bytes; a lone
		// trailing character would make decode throw.
		String s = str.replaceAll("[^A-Za-z0-9+/]", "");
		return Base64.getDecoder().decode(s.substring(0, s.length() - (s.length() % 4 == 1 ? 1 : 0)));
	}

	/**
	 * 字节转为不换行的 Base64 文本
	 */
	public static String bytesToBase64Str(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * null 或只含空白字符时返回 true
	 */
	public static boolean isAllBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String getStrValue(boolean value) {
		return String.valueOf(value);
	}

	public static String getStrValue(int value) {
		return String.valueOf(value);
	}

	public static String getStrValue(long value) {
		return String.valueOf(value);
	}

	/**
	 * 数值的文本形式，去掉多余的零，不用科学计数法，如 1.0 得 "1"
	 */
	public static String getStrValue(float value) {
		if (Float.isNaN(value) || Float.isInfinite(value)) {
			return String.valueOf(value);
		}
		// Going through Float.toString keeps the shortest decimal form, so 0.1f prints "0.1"
		// rather than its binary expansion, and 1000.0f gives "1000".
		return plain(new BigDecimal(Float.toString(value)));
	}

	public static String getStrValue(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return String.valueOf(value);
		}
		return plain(new BigDecimal(Double.toString(value)));
	}

	/**
	 * 保留 digits 位小数（四舍五入），去掉多余的零，如 (9.5, 1) 得 "9.5"
	 */
	public static String getStrValue(float value, int digits) {
		// Widening through the float's decimal text makes 0.1f exactly 0.1 as a double instead of
		// 0.10000000149011612, so rounding acts on the digits the float shows.
		return getStrValue(Double.parseDouble(Float.toString(value)), digits);
	}

	public static String getStrValue(double value, int digits) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return String.valueOf(value);
		}
		// Rounds the decimal text, not the binary value, so 2.675 with 2 digits gives "2.68". A
		// negative digits value rounds left of the point, so (15, -1) gives "20".
		return plain(new BigDecimal(Double.toString(value)).setScale(digits,
				BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Zero returns "0" directly, and so does -0.0. For other values, toPlainString after stripping
	 * zeros keeps 1E+3 written as "1000".
	 */
	private static String plain(BigDecimal d) {
		if (d.signum() == 0) {
			return "0";
		}
		return d.stripTrailingZeros().toPlainString();
	}

	/**
	 * 补零到5位，如 12 得 "00012"
	 */
	public static String get5StrValue(int value) {
		// The width counts a minus sign, so -12 gives "-0012". Values longer than five digits are
		// not cut.
		return String.format("%05d", value);
	}

	/**
	 * 补零到6位
	 */
	public static String get6StrValue(int value) {
		return String.format("%06d", value);
	}

	/**
	 * 以空格分隔的数值文本
	 */
	public static String floatArrayToStr(float[] values) {
		return floatArrayToStr(values, true);
	}

	/**
	 * trim 为 true 时去掉多余的零，否则用 Float.toString
	 */
	public static String floatArrayToStr(float[] values, boolean trim) {
		// A null array gives an empty string rather than throwing.
		if (values == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				buf.append(' ');
			}
			buf.append(trim ? getStrValue(values[i]) : String.valueOf(values[i]));
		}
		return buf.toString();
	}

	/**
	 * 从 offset 起 count 个值
	 */
	public static String floatArrayToStr(float[] values, int offset, int count) {
		// There is no null or range check: if offset + count runs past the end,
		// ArrayIndexOutOfBoundsException is thrown. A count of 0 gives "".
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				buf.append(' ');
			}
			buf.append(getStrValue(values[offset + i]));
		}
		return buf.toString();
	}

	/**
	 * trim 为 true 时保留 digits 位小数并去掉多余的零
	 */
	public static String doubleArrayToStr(double[] values, boolean trim, int digits) {
		if (values == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				buf.append(' ');
			}
			// With trim false, digits is ignored and Double.toString is used, so 1.0 stays "1.0".
			buf.append(trim ? getStrValue(values[i], digits) : String.valueOf(values[i]));
		}
		return buf.toString();
	}

	public static String intArrayToStr(int[] values) {
		if (values == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				buf.append(' ');
			}
			buf.append(values[i]);
		}
		return buf.toString();
	}

	private static String[] splitNumbers(String str) {
		if (str == null) {
			return new String[0];
		}
		String s = str.trim();
		if (s.length() == 0) {
			return new String[0];
		}
		// A run of spaces, tabs and commas counts as one separator, so "1, 2,3" gives three items.
		// Trimming first avoids an empty leading item from leading whitespace, and blank input
		// gives an empty array.
		return s.split("[\\s,]+");
	}

	/**
	 * 以空白或逗号分隔的数值，如 "0 0 10.5 20"
	 */
	public static float[] getFloatArray(String str) {
		String[] items = splitNumbers(str);
		float[] result = new float[items.length];
		for (int i = 0; i < items.length; i++) {
			// An item that is not a number makes parseFloat throw NumberFormatException, which
			// propagates to the caller.
			result[i] = Float.parseFloat(items[i]);
		}
		return result;
	}

	public static int[] getIntegerArray(String str) {
		String[] items = splitNumbers(str);
		int[] result = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			result[i] = Integer.parseInt(items[i]);
		}
		return result;
	}

	/**
	 * 按空白拆分，忽略首尾空白
	 */
	public static String[] splitBlank(String str) {
		// Unlike splitNumbers, str must not be null here.
		String s = str.trim();
		if (s.length() == 0) {
			return new String[0];
		}
		return s.split("\\s+");
	}

	public static String join(String[] items, String separator) {
		if (items == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				buf.append(separator);
			}
			buf.append(items[i]);
		}
		return buf.toString();
	}

	public static String join(List<String> items, String separator) {
		if (items == null) {
			return "";
		}
		return join(items.toArray(new String[items.size()]), separator);
	}

	/**
	 * 32位十六进制的唯一标识
	 */
	public static String getGuidStr() {
		// A random UUID has 36 characters including four hyphens; removing them leaves 32 hex
		// digits.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 字符串（UTF-8）的 MD5，32位小写十六进制
	 */
	public static String getMD5Text(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] d = md.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder buf = new StringBuilder();
			for (byte b : d) {
				// Masking with 0xff maps the signed byte to 0..255, so each byte gives exactly two
				// hex digits (-1 gives "ff") and the 16 bytes give 32 characters.
				buf.append(String.format("%02x", b & 0xff));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 由字母和数字组成的随机串
	 */
	public static String getRandomString(int length) {
		StringBuilder buf = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn independently from the 62-symbol table; a length of 0 gives
			// an empty string.
			buf.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return buf.toString();
	}

	/**
	 * 日期时间文本，形如 2010-01-01T08:00:00
	 */
	public static String getStringFromDate(Date date) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
		// default time zone applies.
		return new SimpleDateFormat(DATE_TIME_PATTERN).format(date);
	}

	/**
	 * 日期文本，形如 2010-01-01
	 */
	public static String getDateStrFromDate(Date date) {
		return new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	public static String getCurrentDateString() {
		return getDateStrFromDate(new Date());
	}

	public static String getCurrentDateTimeString() {
		return getStringFromDate(new Date());
	}

	/**
	 * 解析 yyyy-MM-ddTHH:mm:ss、yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd；都不符合时抛出 IllegalArgumentException
	 */
	public static Date getDateFromString(String str) {
		// A null str throws NullPointerException here.
		String s = str.trim();
		for (String p : PARSE_PATTERNS) {
			try {
				SimpleDateFormat f = new SimpleDateFormat(p);
				// Non-lenient parsing rejects out-of-range fields such as month 13 instead of
				// rolling them over, so the next pattern is tried.
				f.setLenient(false);
				return f.parse(s);
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		throw new IllegalArgumentException("无法识别的日期: " + str);
	}

	/**
	 * 返回 text 的尾部中恰为 keyword 开头的最长部分，没有时返回 ""
	 */
	public static String isFrontPartOf(String keyword, String text) {
		// Lengths run from keyword.length() - 1 down to 1, so a complete keyword never counts and
		// the longest overlap wins. For keyword "hello" and text "say hel", n starts at 4, " hel"
		// fails, and n = 3 returns "hel". An empty keyword gives max -1 and returns "".
		int max = Math.min(keyword.length() - 1, text.length());
		for (int n = max; n > 0; n--) {
			if (keyword.startsWith(text.substring(text.length() - n))) {
				return text.substring(text.length() - n);
			}
		}
		return "";
	}

	/**
	 * 返回 text 的头部中恰为 keyword 结尾的最长部分，没有时返回 ""
	 */
	public static String isBackPartOf(String keyword, String text) {
		int max = Math.min(keyword.length() - 1, text.length());
		for (int n = max; n > 0; n--) {
			// For keyword "hello" and text "llo world", n = 4 tests "llo " and fails, then n = 3
			// matches "llo".
			if (keyword.endsWith(text.substring(0, n))) {
				return text.substring(0, n);
			}
		}
		return "";
	}

	/**
	 * 查找用的原始文本：不区分大小写时转为小写，不跨行时去掉换行
	 */
	public static String toRawText(String text, boolean wrap, boolean matchCase)
			throws UnsupportedEncodingException {
		// The round trip through UTF-8 bytes turns text that UTF-8 cannot encode, such as a lone
		// surrogate, into '?'.
		String s = new String(text.getBytes("UTF-8"), "UTF-8");
		if (!wrap) {
			s = s.replace("\r", "").replace("\n", "");
		}
		if (!matchCase) {
			// toLowerCase uses the default locale.
			s = s.toLowerCase();
		}
		return s;
	}
}
