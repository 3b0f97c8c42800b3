/*
 * Reports the operating system family from the os.name property and maps a Locale to a Windows
 * LCID. Each check rereads and lowercases the property, and isWindows calls isWindows9X to exclude
 * the 95/98/Me names, which also start with "windows".
 */
package ralleza.util;

import java.util.Locale;

/**
 * 操作系统信息
 */
public class SystemTools {
	private static String osName() {
		// The empty default keeps a missing property from causing a failure, and Locale.ENGLISH
		// makes lowercasing independent of the user's locale.
		return System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
	}

	/** Windows NT 系列（含 2000/XP 及以后） */
	public static boolean isWindows() {
		String os = osName();
		return os.startsWith("windows") && !isWindows9X();
	}

	/** Windows 95/98/Me */
	public static boolean isWindows9X() {
		String os = osName();
		return os.startsWith("windows 9") || os.equals("windows me");
	}

	public static boolean isLinux() {
		return osName().startsWith("linux");
	}

	/**
	 * 区域对应的 Windows LCID（语言代码），未列出的区域返回 0x0409（英语-美国）
	 */
	public static int getLCIDFromLocale(Locale locale) {
		// Only language and country are checked. For zh, any other or missing country falls back
		// to 0x0804; for en, anything but GB gives 0x0409.
		String lang = locale.getLanguage();
		String country = locale.getCountry();
		if ("zh".equals(lang)) {
			if ("TW".equals(country)) {
				return 0x0404;
			}
			if ("HK".equals(country)) {
				return 0x0C04;
			}
			if ("SG".equals(country)) {
				return 0x1004;
			}
			if ("MO".equals(country)) {
				return 0x1404;
			}
			return 0x0804;
		}
		if ("en".equals(lang)) {
			if ("GB".equals(country)) {
				return 0x0809;
			}
			return 0x0409;
		}
		if ("ja".equals(lang)) {
			return 0x0411;
		}
		if ("ko".equals(lang)) {
			return 0x0412;
		}
		if ("fr".equals(lang)) {
			return 0x040C;
		}
		if ("de".equals(lang)) {
			return 0x0407;
		}
		if ("ru".equals(lang)) {
			return 0x0419;
		}
		return 0x0409;
	}
}
