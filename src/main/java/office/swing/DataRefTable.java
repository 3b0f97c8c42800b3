/*
 * A JTable that reports every cell as not editable, so the owning DataRefPanel's row values stay
 * as they were added.
 */
package office.swing;

import javax.swing.JTable;

class DataRefTable extends JTable
{
	private static final long serialVersionUID = 1L;
	final DataRefPanel owner;

	DataRefTable(DataRefPanel owner)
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
