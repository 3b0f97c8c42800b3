/*
 * Renders each Byte line-style entry of a LineSampleComboBox as a LineStyleIcon3 sample. When the
 * owner shows text, it adds the ByteChoices display name, and colors and the selected flag follow
 * the list's selection.
 */
package office.swing;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.ComponentUI;

class ByteStyleRenderer extends ComboBoxCellRenderer {
	final LineSampleComboBox owner;

	public ByteStyleRenderer(LineSampleComboBox owner, ComponentUI ui) {
		super(ui);
		this.owner = owner;
	}

	private static final long serialVersionUID = 4922698192046429877L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		/*
		 * The value is the line style being rendered, as a Byte object.
		 */
		Byte aByte = (Byte) value;
		setIcon(new LineStyleIcon3(owner, aByte.byteValue()));
		if(owner.isTextVisible()){			
			setText(ByteChoices.getDisplayName(aByte.byteValue()));
		}

		/* Set the selected state. */
		setBackground(isSelected ? list.getSelectionBackground() : list
				.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list
				.getForeground());

		// Stores the selection in the inherited field through ComboBoxCellRenderer, the only
		// setter that class adds.
		super.setSelectedState(isSelected);

		return this;
	}
}
