/*
 * Abstract BaseCellRenderer subclass that adds no behaviour and just forwards the combo box UI.
 */
package office.swing;

import javax.swing.plaf.ComponentUI;

/**
 * 字体、字号下拉框的列表项绘制基类
 */
public abstract class ComboCellRenderer extends BaseCellRenderer {

	private static final long serialVersionUID = 1L;

	public ComboCellRenderer(ComponentUI comboUI) {
		super(comboUI);
	}
}
