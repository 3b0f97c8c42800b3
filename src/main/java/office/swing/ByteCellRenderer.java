/*
 * Renders each Byte line-style entry of a WidthComboBox list as a LineStyleIcon2 sample. It adds
 * the style's display name only while the combo shows text, and colors the cell from the list's
 * selection or normal colors.
 */
package office.swing;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.ComponentUI;

class ByteCellRenderer extends BaseCellRenderer 
{
	private static final long serialVersionUID12 = 4922698192046429877L;
	final WidthComboBox combo;
	public ByteCellRenderer(WidthComboBox combo, ComponentUI cui)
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
		// Entries must be non-null Bytes, because the cast and the unboxing into the icon
		// constructor throw on anything else.
		Byte  style = (Byte)value;
		setIcon(new LineStyleIcon2(combo,style));
		
		if(combo.getShowText())
			setText(StyleLabels.getDisplayName(style));
		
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
