/*
 * Icon that draws a short black line with an end mark chosen by a style byte, sized from its combo
 * box.
 */
package office.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * 线型的图形显示
 *
 */
class LineStyleIcon implements Icon
{

	public LineStyleIcon(LineStyleComboBox comboBox, byte style) {
		this.comboBox = comboBox;
		this.style = style;
	}


	/**
	 * Asked on every width query, so the icon follows the combo's current text mode and width.
	 */
	final LineStyleComboBox comboBox;
	/**
	 * 传进来的类型
	 * int STYLE_TYPE_ONE_ARROWHEAD = 0;
	 * int STYLE_TYPE_TWO_ARROWHEAD = 1;
	 * int STYLE_TYPE_SMALL_ONE_ARROWHEAD = 2;
	 * int STYLE_TYPE_SMALL_ONE_TRIANGLE = 3;
	 * int STYLE_TYPE_SMALL_TWO_ARROWHEAD = 4;
	 * int STYLE_TYPE_SMALL_TWO_TRIANGLE = 5;
	 * int STYLE_TYPE_SMALL_CIRCLE = 6;
	 */
	private byte style;

	public int getIconWidth() {
		if(comboBox.getShowText()){
			return LineStyleComboBox.iconWidth;
		}else{
			// Without text the sample spans the combo: a combo 120 wide gives an icon 100 wide.
			return comboBox.getWidth() - 20;
		}
	}

	public int getIconHeight() {
		return LineStyleComboBox.iconHeight;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(Color.black);
		//图形的实际绘图长度
		final int drawLength = getIconWidth() - 10;
		if (3 == style) {
			g.drawLine(x + 4, y + 8, x + drawLength - 8, y + 8);
			g.drawPolygon(new int[] { x + drawLength - 8, x + drawLength, x + drawLength - 8 }, new int[] { y + 5, y + 8, y + 11 }, 3);
		} else if (2 == style) {
			g.drawLine(x + 4, y + 8, x + drawLength - 8, y + 8);
			g.fillPolygon(new int[] { x + drawLength - 8, x + drawLength + 2, x + drawLength - 8 }, new int[] { y + 4, y + 8, y + 12 }, 3);
		} else if (5 == style) {
			g.drawLine(x + 4, y + 8, x + drawLength - 12, y + 8);
			g.drawPolygon(new int[] { x + drawLength - 12, x + drawLength - 6, x + drawLength, x + drawLength - 6 }, new int[] { y + 8, y + 4, y + 8, y + 12 }, 4);
		} else if (4 == style) {
			g.drawLine(x + 4, y + 8, x + drawLength - 12, y + 8);
			g.fillPolygon(new int[] { x + drawLength - 12, x + drawLength - 5, x + drawLength + 1, x + drawLength - 5 }, new int[] { y + 8, y + 4, y + 8, y + 12 }, 4);
		} else if (6 == style) {
			g.drawLine(x + 5, y + 8, x + drawLength - 10, y + 8);
			g.fillRoundRect(x + drawLength - 10, y + 4, 10, 10, 30, 30);
		}
	}
}
