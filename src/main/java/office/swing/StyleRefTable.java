package office.swing;

import javax.swing.JTable;

/**
 * A JTable for StyleRefPanel whose isCellEditable always returns false, so no cell can be edited.
 */
class StyleRefTable extends JTable
{
	private static final long serialVersionUID = 1L;
	final StyleRefPanel owner;

	StyleRefTable(StyleRefPanel owner)
	{
		super();
		this.owner = owner;
	}
	@Override
	public boolean isCellEditable(int rowIndex, int vColIndex)
	{
		return false;
	}
};
