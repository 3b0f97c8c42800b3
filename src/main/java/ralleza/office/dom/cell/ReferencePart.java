package ralleza.office.dom.cell;

public class ReferencePart {
	private short column;
	private int row;
	private String sheetName;

	public ReferencePart(String arg0) {
	}

	public ReferencePart() {
	}

	public ReferencePart(int arg0, int arg1) {
	}

	public ReferencePart(String arg0, int arg1, int arg2, boolean arg3, boolean arg4) {
	}

	public short getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public String getSheetName() {
		return sheetName;
	}

	public static Object toColumnName(int arg0) {
		return null;
	}

}
