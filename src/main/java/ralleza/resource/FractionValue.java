package ralleza.resource;

/**
 * 一个数的分数形式：原值和最接近它的分子、分母(分母不超过一百万)。
 */
public class FractionValue {

	private static final long MAX_DENOMINATOR = 1000000L;

	private final double value;

	private final long numerator;

	private final long denominator;

	public FractionValue(double value, long numerator, long denominator) {
		this.value = value;
		this.numerator = numerator;
		this.denominator = denominator;
	}

	/** 用连分数求最接近的分数 */
	public static FractionValue fromDouble(double value) {
		long[] best = approximate(value, MAX_DENOMINATOR);
		return new FractionValue(value, best[0], best[1]);
	}

	/**
	 * 分母不超过maxDenominator时最接近value的分数(分子带符号)。
	 */
	public static long[] approximate(double value, long maxDenominator) {
		double x = Math.abs(value);
		long p0 = 0, q0 = 1, p1 = 1, q1 = 0;
		double r = x;
		for (int i = 0; i < 64; i++) {
			long a = (long) Math.floor(r);
			long p2 = a * p1 + p0;
			long q2 = a * q1 + q0;
			if (q2 > maxDenominator) {
				break;
			}
			p0 = p1; q0 = q1; p1 = p2; q1 = q2;
			double frac = r - a;
			if (frac < 1e-12 || Math.abs(x - (double) p1 / q1) < 1e-15) {
				break;
			}
			r = 1.0 / frac;
		}
		if (q1 == 0) {
			p1 = Math.round(x);
			q1 = 1;
		}
		return new long[] { value < 0 ? -p1 : p1, q1 };
	}

	public double getValue() {
		return value;
	}

	public long getNumerator() {
		return numerator;
	}

	public long getDenominator() {
		return denominator;
	}

	@Override
	public String toString() {
		return numerator + "/" + denominator;
	}
}
