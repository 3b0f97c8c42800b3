package ralleza.office.dom.cell;

import app.office.dom.ElementNode;
import ralleza.office.dom.document.UofDocument;

import java.util.List;

/**
 * The document that owns a spreadsheet's cells: its named styles and data validations
 * (the workbook).
 */
public interface DatasourceNode extends UofDocument {
	public static final String DEFAULT_STYLE_ID = "DEFSTYLE";

	public void addElement(ElementNode el);

	public ElementNode findElementByNameOrId(String key);

	public DataValidation getDataValidation(CellAddress address);

	public List getElementList();

}
