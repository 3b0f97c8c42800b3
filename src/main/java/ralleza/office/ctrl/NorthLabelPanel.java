/*
 * Child panel of BorderPanel that paints BorderLayout's north constant over its contents.
 */
package ralleza.office.ctrl;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

class NorthLabelPanel extends JPanel {

	private static final long serialVersionUID = -231702426612409727L;

	final BorderPanel owner;

	NorthLabelPanel(BorderPanel owner) {
		super();
		this.owner = owner;
	}

	/**
	 * The children are drawn first. With width 300, text width 40, height 100 and font 12, the
	 * text lands at x = 130 with its baseline at 56.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		String text = BorderLayout.NORTH;
		int height = g.getFont().getSize();
		int length = g.getFontMetrics().stringWidth(text);
		Rectangle rect = this.getBounds();
		g.drawString(text, (int) ((rect.getWidth() - length) / 2),
				(int) ((rect.getHeight() + height) / 2));
	}
}
