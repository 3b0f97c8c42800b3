package office.swing;

import javax.swing.JTable;

/**
 * A JTable for ReferenceInfoPanel whose isCellEditable returns false everywhere, so no cell,
 * hidden column included, can be edited.
 */
class ReferenceInfoTable extends JTable
{
	private static final long serialVersionUID = 1L;
	final ReferenceInfoPanel owner;

	ReferenceInfoTable(ReferenceInfoPanel owner)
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
