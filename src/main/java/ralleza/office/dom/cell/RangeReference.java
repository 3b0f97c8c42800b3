package ralleza.office.dom.cell;

/**
 * A reference to one cell ("A1") or to a block of cells ("A1:B3", "Sheet1!A1:B3"), as its first
 * (upper left) and second (lower right) cell.
 */
public class RangeReference {
	private ReferencePart first;
	private ReferencePart second;

	public RangeReference(ReferencePart first, ReferencePart second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Parses "A1" or "A1:B3" (also "A1 : B3", as a formula may space it); a sheet name on the first
	 * cell applies to the second as well.
	 */
	public RangeReference(String ref) {
		int colon = ref.indexOf(':');
		if (colon < 0) {
			first = new ReferencePart(ref);
			second = first;
		} else {
			first = new ReferencePart(ref.substring(0, colon).trim());
			String end = ref.substring(colon + 1).trim();
			if (end.indexOf('!') < 0 && first.getSheetName() != null) {
				ReferencePart p = new ReferencePart(end);
				second = new ReferencePart(first.getSheetName(), p.getRow(), p.getColumn(),
						p.isRowAbsolute(), p.isColumnAbsolute());
			} else {
				second = new ReferencePart(end);
			}
			// Whole columns ("A:C") span every row and whole rows ("1:5") every column; the far
			// edge is left open for the reader to clip to the sheet's used area.
			if (first.getRow() < 0 || second.getRow() < 0) {
				first = new ReferencePart(first.getSheetName(), 0, first.getColumn(),
						first.isRowAbsolute(), first.isColumnAbsolute());
				second = new ReferencePart(second.getSheetName(), Integer.MAX_VALUE, second.getColumn(),
						second.isRowAbsolute(), second.isColumnAbsolute());
			}
			if (first.getColumn() < 0 || second.getColumn() < 0) {
				first = new ReferencePart(first.getSheetName(), first.getRow(), 0,
						first.isRowAbsolute(), first.isColumnAbsolute());
				second = new ReferencePart(second.getSheetName(), second.getRow(), Short.MAX_VALUE,
						second.isRowAbsolute(), second.isColumnAbsolute());
			}
		}
	}

	public boolean isSingleCell() {
		return first.getRow() == second.getRow() && first.getColumn() == second.getColumn();
	}

	public ReferencePart getFirst() {
		return first;
	}

	public ReferencePart getSecond() {
		return second;
	}

	public ReferencePart getStart() {
		return first;
	}

	public ReferencePart getEnd() {
		return second;
	}

	public ReferencePart getFirstCell() {
		return first;
	}

	public ReferencePart getLastCell() {
		return second;
	}

	/**
	 * "A1" for a single cell, otherwise "A1:B3"; the sheet name is written once, before the first
	 * cell.
	 */
	public String getText() {
		if (isSingleCell())
			return first.getText();
		ReferencePart end = new ReferencePart(null, second.getRow(), second.getColumn(),
				second.isRowAbsolute(), second.isColumnAbsolute());
		return first.getText() + ":" + end.getText();
	}

	@Override
	public String toString() {
		return getText();
	}
}
