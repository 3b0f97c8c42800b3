package office.swing;

import javax.swing.JTable;

/**
 * A JTable for SectionRefPanel with every cell reported as not editable, so rows keep the values
 * they were added with.
 */
class SectionRefTable extends JTable
{
	private static final long serialVersionUID = 1L;
	final SectionRefPanel owner;

	SectionRefTable(SectionRefPanel owner)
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
