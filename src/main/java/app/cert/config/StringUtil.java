package app.cert.config;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 字符串为 null 或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
