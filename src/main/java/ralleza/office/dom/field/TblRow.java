package ralleza.office.dom.field;

public class TblRow {
	private int childCount;
	private RowProperties rowProperties;

	public int getChildCount() {
		return childCount;
	}

	public RowProperties getRowProperties() {
		return rowProperties;
	}

}
