/*
 * Stores up to eight info entries by the index the parser gives.
 */
package ralleza.office.rtf;

/**
 * 文档信息组(\info)的条目：0标题、1主题、2作者、3关键字、4备注、5操作者等，按解析器给的序号存放。
 */
public class PageSetup {

	private final String[] entries = new String[8];

	PageSetup() {
	}

	public void setEntry(int index, String value) {
		// Indices outside 0..7 are dropped silently, and getEntry returns null for them.
		if (index >= 0 && index < entries.length) {
			entries[index] = value;
		}
	}

	public String getEntry(int index) {
		return index >= 0 && index < entries.length ? entries[index] : null;
	}
}
