/*
 * Icon that draws a sample of one line style in the owner's foreground color: a thin line, two
 * thin lines, a thick bar, or thick-and-thin mixes chosen by the style byte; any other byte paints
 * nothing. Its width follows the owner's text setting like ComboLineIcon, and ByteStyleRenderer
 * makes one per cell.
 */
package office.swing;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

class LineStyleIcon3 implements Icon {
	private byte style;

	final LineSampleComboBox owner;

	public LineStyleIcon3(LineSampleComboBox owner, byte style) {
		this.owner = owner;
		this.style = style;
	}
	public int getIconWidth() {
		if (owner.isTextVisible()) {
			return LineSampleComboBox.iconWidth;
		} else {
			return owner.getWidth() - 20;
		}
	}

	public int getIconHeight() {
		return LineSampleComboBox.iconHeight;
	}

	public void paintIcon(Component component, Graphics g, int x, int y) {
		g.setColor(owner.getForeground());
		Graphics2D g2 = (Graphics2D) g;

		// Lines span x+4 to x+len, so with a fixed icon width W they stop at x+W-10.
		int len = this.getIconWidth() - 10;
		if (2 == style) {
			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_BEVEL, 1.0f, null, 0.0f));
			g.drawLine(x + 4, y + 9, x + len, y + 9);
		} else if (3 == style) {
			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_BEVEL, 1.0f, null, 0.0f));
			g.drawLine(x + 4, y + 6, x + len, y + 6);
			g.drawLine(x + 4, y + 10, x + len, y + 10);
		} else if (4 == style) {
			g2.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_BEVEL, 1.0f, null, 0.0f));
			g.fillRect(x+4, y + 6, x + len-5, y + 6);						
		} else if (6 == style) {
			g2.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_ROUND, 1.0f, null, 0.0f));
			g2.drawLine(x + 4, y + 7, x + len, y + 7);

			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_ROUND, 1.0f, null, 0.0f));
			g2.drawLine(x + 4, y + 11, x + len - 1, y + 11);
		} else if (5 == style) {
			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_ROUND, 1.0f, null, 0.0f));
			g2.drawLine(x + 4, y + 6, x + len - 1, y + 6);

			g2.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_ROUND, 1.0f, null, 0.0f));
			g2.drawLine(x + 4, y + 11, x + len, y + 11);
		} else if (7 == style) {
			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_ROUND, 1.0f, null, 0.0f));
			g2.drawLine(x + 4, y + 4, x + len - 1, y + 4);

			g2.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_ROUND, 1.0f, null, 0.0f));
			g2.drawLine(x + 4, y + 9, x + len, y + 9);

			g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_ROUND, 1.0f, null, 0.0f));
			g2.drawLine(x + 4, y + 13, x + len - 1, y + 13);
		}
	}
}
