/*
 * A UofNode that exposes its contents as Swing DefaultTableModel views for data, style, reference
 * ids and footer, plus a cell count.
 */
package ralleza.office.dom.shape;

import ralleza.office.dom.document.UofNode;

import javax.swing.table.DefaultTableModel;

public interface TableModelProvider extends UofNode {

	public int getCellCount();

	public DefaultTableModel getDataModel();

	public DefaultTableModel getStyleModel();

	public DefaultTableModel getReferenceIds();
	
	public DefaultTableModel getFooterModel();
	
}
