package ralleza.office.dom.cell;

/**
 * One cell of a reference such as "A1", "$B$3" or "Sheet1!C4": zero-based row and column, an
 * optional sheet name, and whether row and column are absolute.
 */
public class ReferencePart {
	private String sheetName;
	private int row;
	private short column;
	private boolean rowAbsolute;
	private boolean columnAbsolute;

	public ReferencePart(int row, int column) {
		this(null, row, column, false, false);
	}

	public ReferencePart(String sheetName, int row, int column, boolean rowAbsolute, boolean columnAbsolute) {
		this.sheetName = sheetName;
		this.row = row;
		this.column = (short) column;
		this.rowAbsolute = rowAbsolute;
		this.columnAbsolute = columnAbsolute;
	}

	/**
	 * Parses "A1", "$A$1" or "Sheet1!A1"; a quoted sheet name ('My sheet'!A1) loses its quotes.
	 */
	public ReferencePart(String ref) {
		String cell = ref;
		int bang = ref.lastIndexOf('!');
		if (bang >= 0) {
			String name = ref.substring(0, bang);
			if (name.length() > 1 && name.startsWith("'") && name.endsWith("'"))
				name = name.substring(1, name.length() - 1);
			sheetName = name;
			cell = ref.substring(bang + 1);
		}
		int i = 0;
		if (i < cell.length() && cell.charAt(i) == '$') {
			columnAbsolute = true;
			i++;
		}
		int col = 0;
		while (i < cell.length() && Character.isLetter(cell.charAt(i))) {
			col = col * 26 + (Character.toUpperCase(cell.charAt(i)) - 'A' + 1);
			i++;
		}
		if (i < cell.length() && cell.charAt(i) == '$') {
			rowAbsolute = true;
			i++;
		}
		// A whole row ("5" of "1:5") names no column and a whole column ("A" of "A:C") no row:
		// the missing part is -1, which RangeReference widens to the full span.
		column = (short) (col - 1);
		row = i < cell.length() ? Integer.parseInt(cell.substring(i)) - 1 : -1;
	}

	public String getSheetName() {
		return sheetName;
	}

	public int getRow() {
		return row;
	}

	public short getColumn() {
		return column;
	}

	public boolean isRowAbsolute() {
		return rowAbsolute;
	}

	public boolean isColumnAbsolute() {
		return columnAbsolute;
	}

	/**
	 * Letters of a zero-based column index: 0 is "A", 25 is "Z", 26 is "AA".
	 */
	public static String toColumnName(int column) {
		StringBuffer sb = new StringBuffer();
		int c = column + 1;
		while (c > 0) {
			int rem = (c - 1) % 26;
			sb.insert(0, (char) ('A' + rem));
			c = (c - 1) / 26;
		}
		return sb.toString();
	}

	/**
	 * The reference as text, with the sheet name when there is one.
	 */
	public String getText() {
		StringBuffer sb = new StringBuffer();
		if (sheetName != null) {
			if (sheetName.indexOf(' ') >= 0)
				sb.append('\'').append(sheetName).append('\'');
			else
				sb.append(sheetName);
			sb.append('!');
		}
		if (columnAbsolute)
			sb.append('$');
		sb.append(toColumnName(column));
		if (rowAbsolute)
			sb.append('$');
		sb.append(row + 1);
		return sb.toString();
	}

	@Override
	public String toString() {
		return getText();
	}
}
