/*
 * Break node typed by its control word name; only "line" yields text, a newline, while any other
 * type or null yields an empty string.
 */
package ralleza.office.rtf;

/**
 * 分隔符(换行、分页、分栏)，类型为控制字名，如line、page、column。
 */
public class BreakMarker extends RtfNode {

	private String type;

	BreakMarker() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getText() {
		return "line".equals(type) ? "\n" : "";
	}
}
