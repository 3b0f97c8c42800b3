/*
 * Supplies font family lists for font pickers. One is the system's available families from the
 * local graphics environment. Another puts a fixed set of common Chinese fonts first and appends
 * each system family not already listed. A separate fixed list names the fonts written with an en
 * space as first character.
 */
package ralleza.office.env;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字体名表：字体列表框显示的字体，以及以全角空白(en space)作首字符的中文字体。
 */
public final class FontNameTables {

	/** 常用中文字体，列在系统字体之前 */
	private static final String[] CHINESE_FONTS = { "宋体", "仿宋", "黑体", "楷体", "仿宋_GB2312", "楷体_GB2312" };

	/** 以en space(U+2002)作首字符的字体 */
	private static final String[] EN_SPACE_FONTS = { "宋体", "仿宋", "黑体", "楷体", "仿宋_GB2312", "楷体_GB2312",
			"SimSun", "SimHei", "FangSong", "KaiTi" };

	private FontNameTables() {
	}

	public static String[] getEnSpaceFontNames() {
		// Handed out as a clone, so callers cannot change the shared table.
		return EN_SPACE_FONTS.clone();
	}

	/** 系统中可用的字体族 */
	public static String[] getDefaultFontNames() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}

	/** 文字处理用：常用中文字体在前，其后是系统字体(不重复) */
	public static String[] getTextFontNames() {
		// Chinese fonts go in first so they keep the top of the list even when the system also
		// reports them.
		List names = new ArrayList(Arrays.asList(CHINESE_FONTS));
		String[] system = getDefaultFontNames();
		for (int i = 0; i < system.length; i++) {
			// The contains check on a list is linear, so a family the system lists that is already
			// present is skipped instead of repeated.
			if (!names.contains(system[i])) {
				names.add(system[i]);
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/** 演示文稿用：同文字处理 */
	public static String[] getPresentationFontNames() {
		return getTextFontNames();
	}
}
