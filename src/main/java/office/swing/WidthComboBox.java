/*
 * Combo box over a StyleLabels model drawn by ByteCellRenderer, with a fixed 64x16 icon size and a
 * flag for showing the width value.
 */
package office.swing;

import javax.swing.JComboBox;

/**
 * 显示样式包括：
 * 样式
 * 样式+宽度
 */
public class WidthComboBox extends JComboBox {

	private static final long serialVersionUID = 2493319498506933340L;

	/** icon的长宽 */
	static int iconWidth = 64;
	static int iconHeight = 16;

	/** 是否显示宽度值 */
	private boolean showText = true;

	/**
	 * 构造方法
	 */
	public WidthComboBox() {
		super(new StyleLabels());
		setRenderer(new ByteCellRenderer(this, getUI()));
	}

	public boolean getShowText() {
		return showText;
	}

	public void setShowText(boolean showText) {
		this.showText = showText;
	}
}
