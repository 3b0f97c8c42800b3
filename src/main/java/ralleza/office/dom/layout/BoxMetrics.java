/*
 * Adds box geometry and text to the appearance settings inherited from BaseElement: width, height,
 * top and left position, padding, spacing, depth, radius, a label and a note. Each value sits in
 * its own field behind an unchecked getter and setter, so negative or NaN sizes are stored as
 * given.
 */
package ralleza.office.dom.layout;

/*
 * 尺寸
 */
public class BoxMetrics extends BaseElement {
    /**
     * Floats without an initializer also start at 0, and the label and note start as null.
     */
    private float padding = 0.0F;
    private float width = 0.0F;
	private float height;
	private float top;
	private float left;
	private String label;
	private float spacing;
	private float depth;
	private float radius;
	private String note;

	public float getWidth() {
		return width;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public float getSpacing() {
		return spacing;
	}
	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}
	public float getTop() {
		return top;
	}
	public void setTop(float top) {
		this.top = top;
	}
    public float getDepth() {
    	return depth;
	}
	public void setDepth(float depth) {
		this.depth = depth;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public float getPadding() {
		return padding;
	}
	public void setPadding(float padding) {
		this.padding = padding;
	}
	public float getLeft() {
		return left;
	}
	public void setLeft(float left) {
		this.left = left;
	}
	public float getRadius() {
		return radius;
	}
	public void setRadius(float radius) {
		this.radius = radius;
	}

}
