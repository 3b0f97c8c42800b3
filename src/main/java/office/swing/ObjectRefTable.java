/*
 * A JTable for ObjectRefPanel whose cells all refuse editing, keeping each row's stored values,
 * hidden column included.
 */
package office.swing;

import javax.swing.JTable;

class ObjectRefTable extends JTable
{
	private static final long serialVersionUID = 1L;
	final ObjectRefPanel owner;

	ObjectRefTable(ObjectRefPanel owner)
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
