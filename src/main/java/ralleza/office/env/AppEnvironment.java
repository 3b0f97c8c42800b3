package ralleza.office.env;

import java.io.File;

/**
 * 运行环境：屏幕分辨率和用户、文档、配置目录(均以分隔符结尾)。
 */
public final class AppEnvironment {

	/**
	 * 屏幕分辨率(每英寸点数): the 96 pixels an inch the program's views and documents measure in
	 * (Units.PIXELS_PER_INCH), whatever the display reports, so that rulers and scaled images agree with them
	 */
	public static final int SCREEN_DPI = (int) ralleza.office.color.Units.PIXELS_PER_INCH;

	/** SCREEN_DPI的另一个名字 */
	public static final int screenResolution = SCREEN_DPI;

	private AppEnvironment() {
	}

	private static String withSeparator(String dir) {
		return dir.endsWith(File.separator) ? dir : dir + File.separator;
	}

	/** 用户目录 */
	public static String getUserRoot() {
		return withSeparator(System.getProperty("user.home"));
	}

	/** 文档的存放目录：用户目录下的Documents(存在时)，否则用户目录 */
	public static String getDocumentDirectory() {
		File docs = new File(System.getProperty("user.home"), "Documents");
		if (docs.isDirectory()) {
			return withSeparator(docs.getAbsolutePath());
		}
		return getUserRoot();
	}

	/** 配置文件的存放目录 */
	public static String getHomeDirectory() {
		return getUserRoot();
	}
}
