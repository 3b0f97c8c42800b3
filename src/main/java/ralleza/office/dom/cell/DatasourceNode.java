package ralleza.office.dom.cell;

import app.office.dom.ElementNode;
import ralleza.office.dom.document.UofDocument;

public class DatasourceNode implements UofDocument {
	public static final int DEFAULT_STYLE_ID = 1;

	private Object styles;

	public void addStyle(Style arg0) {
	}

	public ElementNode findStyle(String arg0) {
		return null;
	}

	public DataValidation getDataValidation(CellAddress arg0) {
		return null;
	}

	public Object getStyles() {
		return styles;
	}

}
