package ralleza.util;

/**
 * 浮点数组工具
 */
public class FloatTool {
	/**
	 * 按分隔符拆分文本为浮点数组，忽略空项
	 */
	public static float[] parseArray(String text, String separator) {
		if (text == null) {
			return new float[0];
		}
		String[] items = text.trim().split(java.util.regex.Pattern.quote(separator));
		float[] values = new float[items.length];
		int n = 0;
		for (String item : items) {
			String s = item.trim();
			if (s.length() > 0) {
				values[n++] = Float.parseFloat(s);
			}
		}
		if (n == values.length) {
			return values;
		}
		float[] result = new float[n];
		System.arraycopy(values, 0, result, 0, n);
		return result;
	}

	public static float[] toFloatArray(double[] values) {
		if (values == null) {
			return null;
		}
		float[] result = new float[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = (float) values[i];
		}
		return result;
	}
}
