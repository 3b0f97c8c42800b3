/*
 * Mutable float width and height, both 0 from the no-argument constructor; values passed as double
 * are narrowed to float.
 */
package ralleza.defs;

/**
 * 浮点尺寸
 */
public class SizeF implements ISize {
	protected float width;
	protected float height;

	public SizeF() {
	}

	public SizeF(double width, double height) {
		this.width = (float) width;
		this.height = (float) height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setSize(double width, double height) {
		this.width = (float) width;
		this.height = (float) height;
	}

	@Override
	public String toString() {
		return "SizeF[width=" + width + ",height=" + height + "]";
	}
}
