/*
 * Layout box that adds a dirty flag, a bounds rectangle starting at zero size, and an integer
 * zoom.
 */
package ralleza.office.view.layout;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;

public class ViewBounds extends AbstractLayoutBox {

	private boolean dirty = false;

	private IRectangle rectangle = new RectangleF(0.0, 0.0, 0.0, 0.0);

	private int zoom = 0;

	/**
	 * Only the inherited state is reset; dirty, rectangle and zoom keep their values.
	 */
	@Override
	public void reset() {
		super.reset();
	}

	public IRectangle getBounds() {
		return rectangle;
	}

	public void setBounds(IRectangle rectangle) {
		this.rectangle = rectangle;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

}
