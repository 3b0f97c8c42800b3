/*
 * Child panel of BorderPanel that paints BorderLayout's center constant over its contents.
 */
package ralleza.office.ctrl;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

class CenterLabelPanel extends JPanel {

	private static final long serialVersionUID = -767320576956042487L;

	final BorderPanel owner;

	CenterLabelPanel(BorderPanel owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Children are painted first, with the text on top. The font size approximates the text
	 * height: bounds of 200x100, text width 40 and size 12 give x = 80 and a baseline at 56.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		String text = BorderLayout.CENTER;
		int height = g.getFont().getSize();
		int length = g.getFontMetrics().stringWidth(text);
		Rectangle rect = this.getBounds();
		g.drawString(text, (int) ((rect.getWidth() - length) / 2),
				(int) ((rect.getHeight() + height) / 2));
	}
}
