/*
 * Maps font numbers to entries in a HashMap; adding a number that is already present replaces the
 * earlier entry.
 */
package ralleza.office.rtf;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体表(\fonttbl)：字体号到字体项。
 */
public class FontTable {

	private final Map fonts = new HashMap();

	FontTable() {
	}

	public void addFont(BorderSet font, int index) {
		fonts.put(Integer.valueOf(index), font);
	}

	/** 字体号对应的字体项，没有时为null */
	public BorderSet getFont(int index) {
		return (BorderSet) fonts.get(Integer.valueOf(index));
	}
}
