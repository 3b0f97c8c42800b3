/*
 * A read-only JTable for ParagraphRefPanel: isCellEditable returns false for every cell, so
 * double-clicking starts no editor.
 */
package office.swing;

import javax.swing.JTable;

class ParagraphRefTable extends JTable
{
	private static final long serialVersionUID = 1L;
	final ParagraphRefPanel owner;

	ParagraphRefTable(ParagraphRefPanel owner)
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
