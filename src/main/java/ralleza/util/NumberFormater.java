package ralleza.util;

/**
 * 数字的罗马数字与中文数字形式。upper 为 true 时用大写（壹贰叁、拾佰仟），否则用小写（一二三、十百千）
 */
public class NumberFormater {
	private static final String LOWER_DIGITS = "〇一二三四五六七八九";
	private static final String UPPER_DIGITS = "零壹贰叁肆伍陆柒捌玖";
	private static final String[] LOWER_UNITS = { "", "十", "百", "千" };
	private static final String[] UPPER_UNITS = { "", "拾", "佰", "仟" };
	private static final String[] LOWER_GROUPS = { "", "万", "亿", "万亿" };
	private static final String[] UPPER_GROUPS = { "", "万", "亿", "万亿" };

	private static final int[] ROMAN_VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] ROMAN_SYMBOLS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V",
			"IV", "I" };

	/**
	 * 罗马数字，如 14 得 "XIV"（upper）或 "xiv"；小于 1 时返回阿拉伯数字
	 */
	public static String ArabicToRoman(int number, boolean upper) {
		if (number < 1) {
			return String.valueOf(number);
		}
		StringBuilder sb = new StringBuilder();
		int n = number;
		for (int i = 0; i < ROMAN_VALUES.length; i++) {
			while (n >= ROMAN_VALUES[i]) {
				sb.append(ROMAN_SYMBOLS[i]);
				n -= ROMAN_VALUES[i];
			}
		}
		return upper ? sb.toString() : sb.toString().toLowerCase();
	}

	/**
	 * 逐位转为中文数字，不带单位，如 2010 得 "二〇一〇"
	 */
	public static String commonConvert(int number, boolean upper) {
		String digits = upper ? UPPER_DIGITS : LOWER_DIGITS;
		String s = String.valueOf(Math.abs(number));
		StringBuilder sb = new StringBuilder();
		if (number < 0) {
			sb.append("负");
		}
		for (int i = 0; i < s.length(); i++) {
			sb.append(digits.charAt(s.charAt(i) - '0'));
		}
		return sb.toString();
	}

	public static String convertWithUnit(Integer number, boolean upper) {
		return convertWithUnit(number.longValue(), upper);
	}

	public static String convertWithUnit(int number, boolean upper) {
		return convertWithUnit((long) number, upper);
	}

	/**
	 * 带单位的中文数字，小数部分逐位读出，如 10.5 得 "十点五"
	 */
	public static String convertWithUnit(double number, boolean upper) {
		String s = java.math.BigDecimal.valueOf(Math.abs(number)).stripTrailingZeros().toPlainString();
		int dot = s.indexOf('.');
		long whole = Long.parseLong(dot < 0 ? s : s.substring(0, dot));
		StringBuilder sb = new StringBuilder();
		if (number < 0) {
			sb.append("负");
		}
		sb.append(convertWithUnit(whole, upper));
		if (dot >= 0) {
			String digits = upper ? UPPER_DIGITS : LOWER_DIGITS;
			sb.append("点");
			for (int i = dot + 1; i < s.length(); i++) {
				sb.append(digits.charAt(s.charAt(i) - '0'));
			}
		}
		return sb.toString();
	}

	/**
	 * 带单位的中文整数，如 105 得 "一百零五"，12 得 "十二"（小写）或 "壹拾贰"（大写）
	 */
	private static String convertWithUnit(long number, boolean upper) {
		if (number < 0) {
			return "负" + convertWithUnit(-number, upper);
		}
		// 带单位时小写的零也写作“零”
		String digits = upper ? UPPER_DIGITS : "零" + LOWER_DIGITS.substring(1);
		String[] units = upper ? UPPER_UNITS : LOWER_UNITS;
		String[] groups = upper ? UPPER_GROUPS : LOWER_GROUPS;
		if (number == 0) {
			return String.valueOf(digits.charAt(0));
		}
		StringBuilder sb = new StringBuilder();
		int group = 0;
		boolean zeroPending = false;
		long n = number;
		while (n > 0) {
			int part = (int) (n % 10000);
			n /= 10000;
			StringBuilder ps = new StringBuilder();
			if (part != 0) {
				boolean zero = false;
				for (int i = 3; i >= 0; i--) {
					int d = (part / (int) Math.pow(10, i)) % 10;
					if (d == 0) {
						if (ps.length() > 0) {
							zero = true;
						}
					} else {
						if (zero) {
							ps.append(digits.charAt(0));
							zero = false;
						}
						ps.append(digits.charAt(d)).append(units[i]);
					}
				}
				ps.append(groups[group]);
				if (zeroPending) {
					ps.append(digits.charAt(0));
				}
				sb.insert(0, ps);
				zeroPending = part < 1000;
			} else if (sb.length() > 0) {
				zeroPending = true;
			}
			group++;
		}
		String result = sb.toString();
		if (zeroPending && result.length() > 0 && result.charAt(0) == digits.charAt(0)) {
			result = result.substring(1);
		}
		if (!upper && result.startsWith("一十")) {
			result = result.substring(1);
		}
		return result;
	}
}
