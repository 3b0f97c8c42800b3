package ralleza.util;

/**
 * Base64 编解码（RFC 2045 字母表）
 */
public class Base64 {
	/**
	 * 解码，忽略换行等非 Base64 字符
	 */
	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	/**
	 * 解码，允许换行与首尾空白
	 */
	public static byte[] decodeFast(String s) {
		return java.util.Base64.getMimeDecoder().decode(s.trim());
	}

	/**
	 * 编码；lineSep 为 true 时每 76 个字符换行（\r\n）
	 */
	public static String encodeToString(byte[] data, boolean lineSep) {
		if (lineSep) {
			return java.util.Base64.getMimeEncoder().encodeToString(data);
		}
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
