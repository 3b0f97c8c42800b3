/*
 * A JTable whose cells all report non-editable, so the bookmark list stays read-only; it keeps its
 * owning panel.
 */
package office.swing;

import javax.swing.JTable;

class ElementReferenceTable extends JTable {
	private static final long serialVersionUID = 1L;
	final ElementReferencePanel owner;

	ElementReferenceTable(ElementReferencePanel readReferencePanel) {
		super();
		this.owner = readReferencePanel;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
