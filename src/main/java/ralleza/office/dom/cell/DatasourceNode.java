package ralleza.office.dom.cell;

import ralleza.office.dom.document.UofDocument;

public class DatasourceNode implements UofDocument {
	public static final int DEFAULT_STYLE_ID = 1;

	private Object styles;

	public void addStyle(Style arg0) {
	}

	public Object findStyle(String arg0) {
		return null;
	}

	public Object getDataValidation(CellAddress arg0) {
		return null;
	}

	public Object getStyles() {
		return styles;
	}

}
