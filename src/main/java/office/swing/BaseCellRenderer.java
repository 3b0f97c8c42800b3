/*
 * Base list-cell label that draws a dark-gray frame over its normal content while
 * setSelectedState(true) is in effect. Subclasses set text, icon and colours for each cell and
 * then set the flag.
 */
package office.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;

/**
 * 下拉列表项的绘制基类：一个标签，选中项画一个边框。子类设置图标、文字和颜色后
 * 调用setSelectedState
 */
public abstract class BaseCellRenderer extends JLabel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;

	/** 所属下拉框的界面 */
	protected final ComponentUI comboUI;

	private boolean selectedState = false;

	public BaseCellRenderer(ComponentUI comboUI) {
		this.comboUI = comboUI;
		// Opaque so the label fills its own background; the 1/2-pixel empty border keeps text
		// clear of the frame.
		setOpaque(true);
		setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
	}

	public void setSelectedState(boolean selected) {
		this.selectedState = selected;
	}

	public boolean isSelectedState() {
		return selectedState;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (selectedState) {
			g.setColor(Color.DARK_GRAY);
			// Drawn after super so the frame sits on top; the -1 keeps the right and bottom edges
			// inside the component.
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}
}
