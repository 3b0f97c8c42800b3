/*
 * Renders list cells with one reused label that shows an ImageIcon and uses its description as
 * text, coloured from the list's selection or normal colours.
 */
package office.swing;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ImageIconCellRenderer extends JLabel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;

	public ImageIconCellRenderer(PrintSettingsDialog dialog)
	{
		super();
		owner = dialog;
		// Opaque so the background set for each cell is painted; alignment 2 is LEFT and 0 is
		// CENTER.
		setOpaque(true);
		setHorizontalAlignment(2);
		setVerticalAlignment(0);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		if(isSelected)
		{
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else
		{
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
		// A value that is not an ImageIcon keeps the text and icon from the previously rendered
		// cell, since this one label serves every cell.
		if(value instanceof ImageIcon)
		{
			ImageIcon imageicon = (ImageIcon)value;
			setText(imageicon.getDescription());
			setIcon(imageicon);
		}
		return this;
	}

	final PrintSettingsDialog owner;
}
