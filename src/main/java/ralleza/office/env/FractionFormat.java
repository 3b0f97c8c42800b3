/*
 * Formats a number as a fraction according to an Excel-style fraction pattern. The pattern is
 * split by one regular expression into prefix, optional whole part, numerator, denominator and
 * suffix. A denominator of zeros is found by best approximation, and a digit denominator is fixed
 * with the numerator rounded. The sign is written once, before the value.
 */
package ralleza.office.env;

import ralleza.resource.FractionValue;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分数格式(Excel的分数数字格式，问号已换成0)：
 * “# 0/0”带整数部分、分母一位；“0/0”假分数；“# 00/00”分母两位；“# 0/4”固定分母4。
 */
public class FractionFormat extends Format {

	private static final long serialVersionUID = 1L;

	/**
	 * Groups: 1 prefix, 2 a run of # plus whitespace meaning a whole part is shown, 3 numerator
	 * zeros, 4 denominator zeros or digits, 5 suffix. Example: "# 0/0" gives group 2 "# ", group 3
	 * "0" and group 4 "0".
	 */
	private static final Pattern PATTERN = Pattern.compile("^(.*?)(#+\\s+)?(0+)/(\\d+)(.*)$");

	private final CellFormatter formatter;

	private String pattern = "# 0/0";

	public FractionFormat(CellFormatter formatter) {
		this.formatter = formatter;
	}

	public void applyPattern(String pattern) {
		this.pattern = pattern;
	}

	public String toPattern() {
		return pattern;
	}

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// Anything that is neither a FractionValue nor a Number fails the cast with
		// ClassCastException.
		double v = obj instanceof FractionValue ? ((FractionValue) obj).getValue() : ((Number) obj).doubleValue();
		Matcher m = PATTERN.matcher(pattern);
		if (!m.matches()) {
			// A pattern that does not fit the expression is written literally in place of the
			// value.
			return toAppendTo.append(pattern);
		}
		boolean withWhole = m.group(2) != null;
		String denToken = m.group(4);
		double abs = Math.abs(v);
		// Without a whole part, the whole value stays in frac. Example: 1.5 with "0/4" gives
		// round(6.0) = 6, so "6/4".
		long whole = withWhole ? (long) Math.floor(abs) : 0;
		double frac = abs - whole;
		long num;
		long den;
		if (denToken.matches("0+")) {
			// The largest denominator has as many digits as there are zeros. Example: "00" allows
			// up to 99.
			long max = (long) Math.pow(10, denToken.length()) - 1;
			long[] best = FractionValue.approximate(frac, max);
			num = best[0];
			den = best[1];
		} else {
			den = Long.parseLong(denToken);
			// Example: 0.3 with "# 0/4" gives round(1.2) = 1, so "1/4".
			num = Math.round(frac * den);
		}
		// A fraction that rounds up to a full unit is carried into the whole part. Example: 2.98
		// with "# 0/4" gives round(3.92) = 4 = den, so "3".
		if (withWhole && num == den) {
			whole++;
			num = 0;
		}
		toAppendTo.append(m.group(1));
		// The minus sign is written only when something non-zero is printed. Example: -0.01 with
		// "# 0/4" rounds to 0 and prints "0", not "-0".
		if (v < 0 && (whole != 0 || num != 0)) {
			toAppendTo.append('-');
		}
		if (withWhole) {
			if (num == 0) {
				toAppendTo.append(whole);
			} else if (whole == 0) {
				toAppendTo.append(num).append('/').append(den);
			} else {
				toAppendTo.append(whole).append(' ').append(num).append('/').append(den);
			}
		} else {
			toAppendTo.append(num).append('/').append(den);
		}
		return toAppendTo.append(m.group(5));
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		return null;
	}
}
