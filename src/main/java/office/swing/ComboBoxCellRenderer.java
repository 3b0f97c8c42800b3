/*
 * Base renderer for these combo boxes: it hands the owner's UI, cast to BasicComboBoxUI, to its
 * parent and lets subclasses set the inherited selected flag.
 */
package office.swing;

import ralleza.beautyeye.ralleza_spec.AComboBoxRenderRoot;

import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class ComboBoxCellRenderer extends AComboBoxRenderRoot {

	private static final long serialVersionUID = 2257673528469028925L;
		
	public ComboBoxCellRenderer(ComponentUI ui) {
		super((BasicComboBoxUI) ui);		
	}
	
	protected void setSelectedState(boolean selected) {
		this.selected = selected;
	}
}
