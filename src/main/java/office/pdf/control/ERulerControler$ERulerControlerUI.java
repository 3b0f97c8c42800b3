/*
 * Paints the ruler control's corner button. It clears the owner's whole area, centres the owner's
 * current unit text horizontally on a baseline 13 pixels down, and outlines the area with a
 * rounded rectangle. Its preferred size is the shared fixed size, whatever component is passed.
 */
package office.pdf.control;

import ralleza.office.ctrl.OfficeRulerUI;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * <p>
 * Title: UI 界面类
 * </p>
 */
class ERulerControler$ERulerControlerUI extends ComponentUI
{

	/**
	 * 绘制单位标签
	 * 
	 * @param g
	 * @param c
	 */
	@Override
	public void paint(Graphics g, JComponent c)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(OfficeRulerUI.backgroundColor);
		// Sizes are taken from owner, not from the c argument.
		g2.fillRect(0, 0, owner.getWidth(), owner.getHeight());
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// 绘制单位
		String unit = owner.getUnit();
		FontMetrics metrics = g2.getFontMetrics();
		int unitWidth = metrics.stringWidth(unit);

		Dimension size = owner.getSize();

		g2.setColor(OfficeRulerUI.tickColor);
		g2.drawString(unit, (size.width - unitWidth) / 2, 13);

		g2.setColor(OfficeRulerUI.marginColor);
		// The outline is inset by one pixel so its right and bottom edges stay inside the
		// component.
		g2.drawRoundRect(0, 0, owner.getWidth() - 1, owner.getHeight() - 1, 10,
				10);
	}

	/**
	 * @return
	 */
	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		return ERulerControler.PREFERRED_SIZE;
	}

	/**
	 * 
	 * 构建函数
	 * 
	 * @param controler
	 */
	public ERulerControler$ERulerControlerUI(ERulerControler controler)
	{
		super();
		owner = controler;
	}

	final ERulerControler owner;
}
