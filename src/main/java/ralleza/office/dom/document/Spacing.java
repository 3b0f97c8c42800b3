/*
 * Holds four side labels, one each for left, top, right and bottom, each preset to its own string
 * and read or replaced through plain getters and setters; nothing here checks or parses them.
 */
package ralleza.office.dom.document;

public class Spacing {
	private String left = "左_C608";
	private String top = "上_C609";
	private String right = "右_C60A";
	private String bottom = "下_C60B";

	public String getBottom() {
		return this.bottom;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	public String getLeft() {
		return this.left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getRight() {
		return this.right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getTop() {
		return this.top;
	}

	public void setTop(String top) {
		this.top = top;
	}
}
