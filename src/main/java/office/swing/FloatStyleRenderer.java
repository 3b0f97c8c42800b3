/*
 * Renders each Float entry of a CustomComboBox as a ComboLineIcon of that width, adds the
 * FloatChoices label only when the owner shows text, and mirrors the list's selection colors and
 * flag.
 */
package office.swing;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.ComponentUI;

class FloatStyleRenderer extends ComboBoxCellRenderer {
	final CustomComboBox owner;

	public FloatStyleRenderer(CustomComboBox owner, ComponentUI ui) {
		super(ui);
		this.owner = owner;
	}

	private static final long serialVersionUID = -2789118824450282883L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The cast needs the model to hold Floats, which FloatChoices supplies.
		Float aValue = (Float) value;
		setIcon(new ComboLineIcon(owner, aValue.floatValue()));
		if (owner.getTextVisible()) {
			setText(FloatChoices.getLabel(aValue.floatValue()));
		}
		setBackground(isSelected ? list.getSelectionBackground() : list
				.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list
				.getForeground());
		super.setSelectedState(isSelected);
		return this;
	}
}
