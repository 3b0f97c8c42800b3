package office.swing;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders ImageIcon list entries as icon plus the icon's description text, using the list's
 * selection colours.
 */
class ImageIconCellRenderer extends JLabel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;

	public ImageIconCellRenderer(PrintSettingsDialog printsettingsdialog)
	{
		super();
		owner = printsettingsdialog;
		setOpaque(true);
		// 2 is SwingConstants.LEFT and 0 is CENTER for vertical alignment.
		setHorizontalAlignment(2);
		setVerticalAlignment(0);
	}

	public Component getListCellRendererComponent(JList jlist, Object obj, int i, boolean flag, boolean flag1)
	{
		if(flag)
		{
			setBackground(jlist.getSelectionBackground());
			setForeground(jlist.getSelectionForeground());
		} else
		{
			setBackground(jlist.getBackground());
			setForeground(jlist.getForeground());
		}
		// Non-icon values keep whatever text and icon the previous cell left on this shared label.
		if(obj instanceof ImageIcon)
		{
			ImageIcon imageicon = (ImageIcon)obj;
			setText(imageicon.getDescription());
			setIcon(imageicon);
		}
		return this;
	}

	final PrintSettingsDialog owner;
}
