/*
 * A shape drawn from a GeneralPath, with fill, closed and integer stroke-width settings; new
 * instances are closed, unfilled and 1 wide, and have no path.
 */
package ralleza.office.dom.layout;

import java.awt.geom.GeneralPath;

public class PathShape extends BaseShape {

	private boolean filled;

	private GeneralPath path;

	private boolean closed;

	private int strokeWidth;

	public PathShape() {
		this.closed = true;
		this.filled = false;
		this.strokeWidth = 1;
	}

	public boolean isFilled() {
		return this.filled;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	/**
	 * Returns the stored GeneralPath itself, so any edit made by the caller changes this shape's
	 * path.
	 */
	public GeneralPath getPath() {
		return this.path;
	}

	public void setPath(GeneralPath path) {
		this.path = path;
	}

	public boolean isClosed() {
		return this.closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	/**
	 * @return Returns the strokeWidth.
	 */
	public int getStrokeWidth() {
		return this.strokeWidth;
	}

	/**
	 * @param strokeWidth The strokeWidth to set.
	 */
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
}
