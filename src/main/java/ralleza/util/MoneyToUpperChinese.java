package ralleza.util;

import java.math.BigDecimal;

/**
 * 金额的中文大写，如 "1203.5" 得 "壹仟贰佰零叁元伍角整"
 */
public class MoneyToUpperChinese {
	private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] GROUPS = { "元", "万", "亿", "万" };

	public static String toChinese(String money) {
		BigDecimal value = new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
		StringBuilder sb = new StringBuilder();
		if (value.signum() < 0) {
			sb.append("负");
			value = value.negate();
		}
		long whole = value.longValue();
		int cents = value.subtract(new BigDecimal(whole)).movePointRight(2).intValue();
		if (whole > 0) {
			sb.append(wholeToChinese(whole));
		}
		int jiao = cents / 10;
		int fen = cents % 10;
		if (whole == 0 && cents == 0) {
			return "零元整";
		}
		if (jiao > 0) {
			sb.append(DIGITS.charAt(jiao)).append("角");
		} else if (fen > 0 && whole > 0) {
			sb.append("零");
		}
		if (fen > 0) {
			sb.append(DIGITS.charAt(fen)).append("分");
		} else {
			sb.append("整");
		}
		return sb.toString();
	}

	private static String wholeToChinese(long whole) {
		String s = String.valueOf(whole);
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		int len = s.length();
		for (int i = 0; i < len; i++) {
			int d = s.charAt(i) - '0';
			int pos = len - 1 - i;
			int unit = pos % 4;
			int group = pos / 4;
			if (d == 0) {
				zero = true;
			} else {
				if (zero) {
					sb.append('零');
					zero = false;
				}
				sb.append(DIGITS.charAt(d)).append(UNITS[unit]);
			}
			if (unit == 0) {
				if (group == 0) {
					sb.append(GROUPS[0]);
				} else if (group == 2 || !allZero(s, i - 3, i)) {
					sb.append(GROUPS[group % 4]);
				}
			}
		}
		return sb.toString();
	}

	private static boolean allZero(String s, int from, int to) {
		for (int i = Math.max(0, from); i <= to; i++) {
			if (s.charAt(i) != '0') {
				return false;
			}
		}
		return true;
	}
}
