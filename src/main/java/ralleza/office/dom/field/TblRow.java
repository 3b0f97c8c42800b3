package ralleza.office.dom.field;

import ralleza.office.dom.document.UofNode;

public class TblRow {
	private int childCount;
	private RowProperties rowProperties;

	public UofNode getChild(int arg0) {
		return null;
	}

	public int getChildCount() {
		return childCount;
	}

	public RowProperties getRowProperties() {
		return rowProperties;
	}

}
