/*
 * Icon that draws one horizontal black line whose thickness is the entry's float width times
 * CustomComboBox.scale, used as each FloatStyleRenderer sample.
 */
package office.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

class ComboLineIcon implements Icon {
	private float strokeWidth;

	final CustomComboBox owner;

	public ComboLineIcon(CustomComboBox owner, float w) {
		this.owner = owner;
		this.strokeWidth = w;
	}
	public int getIconWidth() {
		// With text shown the width is fixed, otherwise it spans the owner less 20 pixels, so a
		// 120-wide box gives 100.
		if (owner.getTextVisible()) {
			return CustomComboBox.width;			
		} else {
			return owner.getWidth() - 20;
		}
	}

	public int getIconHeight() {
		return CustomComboBox.height;
	}

	public void paintIcon(Component component, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g;

		g.setColor(Color.BLACK);
		// The line runs from x+4 to x+len, so at the fixed width of 58 it ends at x+48.
		int len = this.getIconWidth() - 10;		
		g2.setStroke(new BasicStroke((float)(CustomComboBox.scale * this.strokeWidth), BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_ROUND, 1.0f, null, 0.0f));
		g.drawLine(x+4, 8, x+len, 8);
	}
}
