package office.swing;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.ComponentUI;

/**
 *线型
 */
class LineStyleRenderer extends BaseCellRenderer {

	private static final long serialVersionUID = 2257673528469028925L;
	final LineStyleComboBox comboBox;

    public LineStyleRenderer(LineStyleComboBox comboBox, ComponentUI ui1) {
		super(ui1);
		this.comboBox = comboBox;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The model's values must be Bytes, or this cast fails; each cell gets a new icon for its
		// byte.
		byte v = (Byte) value;
		setIcon(new LineStyleIcon(comboBox,v));

		// The style name is set only in text mode; colours follow the list's selection state,
		// which is also passed to the base renderer.
		if(comboBox.getShowText()){
			setText(LineStyleModel.getDisplayName(v));
		}

		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		super.setSelectedState(isSelected);
		return this;
	}
}
