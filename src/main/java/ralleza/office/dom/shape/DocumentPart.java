/*
 * An abstract Document2 base that keeps a child count and a height.
 */
package ralleza.office.dom.shape;

public abstract class DocumentPart implements Document2 {
	private int childCount;
	private float height;

	public int getChildCount() {
		return childCount;
	}

	public void setHeight(float height) {
		this.height = height;
	}

}
