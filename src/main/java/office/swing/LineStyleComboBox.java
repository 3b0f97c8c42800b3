/*
 * Combo box over LineStyleModel whose entries LineStyleRenderer draws as a line sample, plus the
 * style name when showText is true. showText also sets the icon width: fixed at 48, or the combo's
 * width minus 20.
 */
package office.swing;

import javax.swing.JComboBox;

/**
 * 显示样式包括：
 * 样式
 * 样式+文字
 */
public class LineStyleComboBox extends JComboBox {

	private static final long serialVersionUID = 6180606856398313060L;

	/** icon的长宽 */
	static int iconWidth = 48;
	static int iconHeight = 16;

	/** 是否显示文字 */
	private boolean showText = true;

	/**
	 * 构造方法
	 */
	public LineStyleComboBox() {
		super(new LineStyleModel());

		setRenderer(new LineStyleRenderer(this, getUI()));
	}

	public boolean getShowText() {
		return showText;
	}

	/**
	 * Read at every render and size query, so the new value applies from the next repaint.
	 */
	public void setShowText(boolean showText) {
		this.showText = showText;
	}

}
