/*
 * Renders each StyleNames entry of a LineStyleComboBox2 list as a StringLineIcon sample. It adds
 * the name's label only while the combo's text is visible, and picks the list's selection or
 * normal colors.
 */
package office.swing;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.ComponentUI;

class StringCellRenderer extends BaseCellRenderer 
{
	private static final long serialVersionUID13 = 4922698192046429877L;
	final LineStyleComboBox2 combo;
	public StringCellRenderer(LineStyleComboBox2 combo, ComponentUI cui)
	{
		super(cui);
		this.combo = combo;
	}

	@Override
	public Component getListCellRendererComponent(JList list,
												  Object value,
												  int index,
												  boolean selected,
												  boolean cellHasFocus)
	{
		String styleName  = (String)value;
		// A new icon is built for every cell, because this one renderer instance is returned for
		// all rows.
		setIcon(new StringLineIcon(combo,styleName));
		
		if(combo.isTextVisible())
			setText(StyleNames.getLabel(styleName));
		
		if (selected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		
		super.setSelectedState(selected);
		return this;
	}
}
