package ralleza.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 整数数组工具
 */
public class IntegerTool {
	public static int getMaximum(int[] values) {
		int max = Integer.MIN_VALUE;
		for (int v : values) {
			if (v > max) {
				max = v;
			}
		}
		return max;
	}

	public static int getMinimum(int[] values) {
		int min = Integer.MAX_VALUE;
		for (int v : values) {
			if (v < min) {
				min = v;
			}
		}
		return min;
	}

	/**
	 * 从 start 到 end（含）的连续整数
	 */
	public static int[] stepDigits(int start, int end) {
		if (end < start) {
			return new int[0];
		}
		int[] result = new int[end - start + 1];
		for (int i = 0; i < result.length; i++) {
			result[i] = start + i;
		}
		return result;
	}

	/**
	 * 排序后把连续的整数分成段，每段为其中的每个整数(从起到止)
	 */
	public static int[][] groupIntegers(int[] values) {
		int[] sorted = values.clone();
		Arrays.sort(sorted);
		List<int[]> groups = new ArrayList<int[]>();
		int i = 0;
		while (i < sorted.length) {
			int start = sorted[i];
			int end = start;
			i++;
			while (i < sorted.length && sorted[i] <= end + 1) {
				end = sorted[i];
				i++;
			}
			groups.add(stepDigits(start, end));
		}
		return groups.toArray(new int[groups.size()][]);
	}

	/**
	 * 以空白或逗号分隔的整数
	 */
	public static int[] parseArray(String text) {
		if (text == null || text.trim().length() == 0) {
			return new int[0];
		}
		String[] items = text.trim().split("[\\s,]+");
		int[] result = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			result[i] = Integer.parseInt(items[i]);
		}
		return result;
	}
}
