/*
 * Plain holder for a shape's alignment byte, optional width, visible and locked flags and label
 * text, with getKind fixed at 1.
 */
package ralleza.office.dom.element;

/**
 * 带标签的元素
 * 
 */
public class LabeledElement extends ShapeGeometry {

	private byte align;
	/**
	 * Boxed Float, so it starts as null when no width is set; unboxing it without a null check
	 * throws NullPointerException.
	 */
	private Float width;
	private boolean visible;
	private boolean locked;
	private String label;

	@Override
	public int getKind() {
		return 1;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Float getWidth() {
		return width;
	}

	public void setWidth(Float width) {
		this.width = width;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public byte getAlign() {
		return align;
	}

	public void setAlign(byte align) {
		this.align = align;
	}

	public LabeledElement() {
		super();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
