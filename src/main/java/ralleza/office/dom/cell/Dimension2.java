/*
 * A mutable pair of an integer width and a double height, both zero until set.
 */
package ralleza.office.dom.cell;

/**
 * 宽度与高度
 */
public class Dimension2   {

	private int width;

	private double height;
	 
	 
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

}
