/*
 * Rectangle with four insets, all 0 until set, whose AfterInset values move each edge inward by
 * its inset. contains and intersects still use the full outer area.
 */
package ralleza.defs;

/**
 * 带内边距的浮点矩形
 */
public class RectangleFWithInsets extends RectangleF implements IRectangleWithInsets {
	protected float leftInset;
	protected float topInset;
	protected float rightInset;
	protected float bottomInset;

	public RectangleFWithInsets(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	public float getLeftInset() {
		return leftInset;
	}

	public float getTopInset() {
		return topInset;
	}

	public float getRightInset() {
		return rightInset;
	}

	public float getBottomInset() {
		return bottomInset;
	}

	public void setLeftInset(float inset) {
		this.leftInset = inset;
	}

	public void setTopInset(float inset) {
		this.topInset = inset;
	}

	public void setRightInset(float inset) {
		this.rightInset = inset;
	}

	public void setBottomInset(float inset) {
		this.bottomInset = inset;
	}

	public float getLeftAfterInset() {
		return getX() + getLeftInset();
	}

	public float getTopAfterInset() {
		return getY() + getTopInset();
	}

	public float getRightAfterInset() {
		// With x=10, width=100, leftInset=5 and rightInset=15, this gives left 15, right 95 and
		// width 80. Insets are not clamped, so insets wider than the rectangle give a negative
		// width.
		return getX() + getWidth() - getRightInset();
	}

	public float getBottomAfterInset() {
		return getY() + getHeight() - getBottomInset();
	}

	public float getWidthAfterInset() {
		return getWidth() - getLeftInset() - getRightInset();
	}

	public float getHeightAfterInset() {
		return getHeight() - getTopInset() - getBottomInset();
	}

	public IRectangle getRectAfterInset() {
		// The result is a plain RectangleF without insets.
		return new RectangleF(getLeftAfterInset(), getTopAfterInset(),
				getWidthAfterInset(), getHeightAfterInset());
	}
}
