/*
 * Icon decorator that paints a wrapped icon and then a 4-pixel colour strip over its bottom rows,
 * sized from the wrapped icon.
 */
package office.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * 按钮图标下方加一条颜色条，表示当前颜色
 */
public class ColorBarIcon implements Icon {

	static final int BAR = 4;

	private final Icon icon;

	private final Color color;

	public ColorBarIcon(Icon icon, Color color) {
		// 再次着色时只保留原图标
		this.icon = icon instanceof ColorBarIcon ? ((ColorBarIcon) icon).icon : icon;
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	public int getIconWidth() {
		return icon == null ? 16 : icon.getIconWidth();
	}

	public int getIconHeight() {
		// Example: a 16x16 icon yields 16x16 with the strip on rows 12 to 15; no icon yields a
		// bare 16x4 strip.
		return icon == null ? BAR : Math.max(icon.getIconHeight(), BAR);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (icon != null)
			icon.paintIcon(c, g, x, y);
		// A null colour paints just the wrapped icon.
		if (color != null) {
			g.setColor(color);
			g.fillRect(x, y + getIconHeight() - BAR, getIconWidth(), BAR);
		}
	}
}
