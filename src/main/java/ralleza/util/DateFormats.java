package ralleza.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期域的格式：按格式类型（1~10）格式化当前时间
 */
public class DateFormats {
	private static final String[] PATTERNS = { "yyyy-M-d", "yyyy-M-d H:mm", "yyyy年M月d日", "d-MMM-yy",
			"MMMM-d", "yyyy.M.d", "yyyy-MM-dd", "HH:mm", "d/MM/yyyy", "dd/MM/yyyy  HH:mm aaaa" };

	/**
	 * 格式类型对应的模式；未知类型用类型 1
	 */
	public static String getPattern(int type) {
		if (type < 1 || type > PATTERNS.length) {
			return PATTERNS[0];
		}
		return PATTERNS[type - 1];
	}

	/**
	 * 域代码中带引号的日期模式对应的格式类型；代码中没有时返回 type
	 */
	public static int getType(String code, int type) {
		for (int i = 1; i <= PATTERNS.length; i++) {
			if (code.indexOf("\"" + PATTERNS[i - 1] + "\"") >= 0)
				type = i;
		}
		return type;
	}

	public static String format(int type) {
		return format(new Date(), type);
	}

	public static String format(Date date, int type) {
		return new SimpleDateFormat(getPattern(type)).format(date);
	}
}
