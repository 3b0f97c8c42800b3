/*
 * Renders combo box list items and, for the selected item, paints an antialiased rounded highlight
 * under the normal label drawing. The list calls getListCellRendererComponent for an item, which
 * records isSelected, and then paints the returned component, so paintComponent reads that flag.
 */
package ralleza.beautyeye.ralleza_spec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * 下拉框列表项渲染器的基类（BeautyEye 风格）：选中项画圆角高亮背景，子类通过 selected 记录选中状态。
 */
public class AComboBoxRenderRoot extends BasicComboBoxRenderer {
	private static final long serialVersionUID = 1L;

	/** 当前绘制的列表项是否选中 */
	protected boolean selected;

	protected final BasicComboBoxUI ui;

	public AComboBoxRenderRoot(BasicComboBoxUI ui) {
		this.ui = ui;
		// Adds 2 px above and below the item text and 4 px on each side.
		setBorder(new EmptyBorder(2, 4, 2, 4));
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		this.selected = isSelected;
		return c;
	}

	/**
	 * 选中时先画圆角高亮背景，再画内容
	 */
	@Override
	public void paintComponent(Graphics g) {
		if (selected) {
			Color c = UIManager.getColor("ComboBox.selectionBackground");
			// Without a look-and-feel colour, the renderer's own background, set by the superclass
			// call for this item, is used.
			if (c == null) {
				c = getBackground();
			}
			// Drawing happens on a copy so that the antialiasing hint and colour do not carry into
			// the label painting; the copy is then disposed.
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(c);
			g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 4, 4);
			g2.dispose();
			// Turning opacity off stops the label from filling its whole rectangle over the
			// rounded corners; unselected items turn it back on.
			setOpaque(false);
		} else {
			setOpaque(true);
		}
		super.paintComponent(g);
	}
}
