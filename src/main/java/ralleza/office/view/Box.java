/*
 * Declares the basic view element. Each element has a rectangle with insets, a parent link, a
 * one-byte status, and paint methods that take a position, a size and a rotation. It can also
 * report its index in its parent, give a text description, and detach itself.
 */
package ralleza.office.view;

import ralleza.defs.IRectangleWithInsets;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.render.RenderOptions;

import javax.swing.JComponent;

public interface Box extends IRectangleWithInsets, RenderOptions {
	/**
	 * The non-zero status values 1, 2 and 4 each use a separate bit.
	 */
	public static final byte FLAG_NONE = 0x00;
	public static final byte FLAG_SELECTED = 0x01;
	public static final byte FLAG_LOCKED = 0x02;
	public static final byte FLAG_HIDDEN = 0x04;

	public int getViewType();

	public void paint(AbstractGraphics g, float[] position, float[] size,
			float rotation);

	public void paintContent(AbstractGraphics g, float[] position, float[] size,
			float rotation);

	public void paintBorders(AbstractGraphics g, float[] position, float[] size,
			float rotation);

	public void paint(AbstractGraphics g);

	public JComponent getComponent();

	public ParentView getParent();

	public void setParent(ParentView theParent);

	public boolean isLeaf();

	public void detach();

	public void setStatus(byte status);

	public byte getStatus();

	public int getIndex();

	public String describe(int level);

	public void dump();
}
