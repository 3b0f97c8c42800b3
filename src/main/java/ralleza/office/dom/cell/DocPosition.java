/*
 * A cursor position in a workbook: sheet index, view area code, row, cell column and character
 * index, plus a validity flag. The five coordinates pack into one long "timestamp", which copy and
 * hashCode use and which the long constructor unpacks. Setters check ranges where they have limits
 * and return this so calls can chain. getRow and getCell report 0 for header and corner areas
 * whatever is stored.
 */
package ralleza.office.dom.cell;

import app.office.dom.Measurement;

/**
 * 光标记录，记录文档对象的行列
 */

public class DocPosition implements Measurement {
	private int sheet = 0;
	private int row = 0;
	private int cell = 0;
	/**
	 * Holds the ViewType code, not the enum, so it fits the 8-bit slot of the packed long.
	 */
	private int area = ViewType.UNKNOWN.getCode();
	private int charIndex = 0;
	private boolean flag = false;

	public DocPosition() {
	}

	/**
	 * Unpacks a long built by getTimestamp.
	 */
	public DocPosition(long timeStamp) {
		setTimestamp(timeStamp);
	}

	public DocPosition reset() {
		this.area = ViewType.UNKNOWN.getCode();
		this.sheet = 0;
		this.row = 0;
		this.cell = 0;
		this.charIndex = 0;
		this.flag = false;
		return this;
	}

	public long getTimestamp() {
		// Layout is sheet in the top 8 bits, area in the next 8, then 16 each for row, cell and
		// character. E.g. sheet 1, area 2, row 3, cell 4, char 5 gives
		// (1<<56)+(2<<48)+(3<<32)+(4<<16)+5. charIndex is added without a mask, so only values 0
		// to 65535 survive setTimestamp.
		return 0L + ((sheet & 0xFFL) << 56) + ((area & 0xFFL) << 48) + ((row & 0xFFFFL) << 32) + ((cell & 0xFFFFL) << 16) + (charIndex);
	}

	/**
	 * The flag is not part of the long and keeps its current value.
	 */
	public void setTimestamp(long t) {
		charIndex = (int) (t & 0xFFFF);
		cell = (int) ((t >> 16) & 0xFFFF);
		row = (int) ((t >> 32) & 0xFFFF);
		area = (int) ((t >> 48) & 0xFF);
		sheet = (int) ((t >> 56) & 0xFF);
	}

	public boolean isValid() {
		return flag;
	}

	public void setValid(boolean valid) {
		this.flag = valid;

	}

	/**
	 * Identity only: two positions with equal fields compare unequal.
	 */
	public boolean isEqualTo(Measurement other) {
		return this == other;
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The flag contributes 31 when set and 37 when not.
		result = prime * result + (((flag) ? prime : 37));
		return prime * result + ((new Long(getTimestamp())).hashCode());
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Measurement)) {
			return false;
		}
		return (isEqualTo((Measurement) obj));
	}

	public Measurement copy() {
		DocPosition target = new DocPosition();
		target.setValid(this.flag);
		target.setTimestamp(getTimestamp());
		return target;
	}

	public String toString() {
		return "SSDocPosition[sheet=" + sheet + ",area=" + getArea() + ",row=" + row + ",cell=" + cell + ",char="
				+ charIndex + "]";
	}

	public int getSheet() {
		return sheet;
	}

	public DocPosition setSheet(int sheet) {
		if ((sheet >= 0) && (sheet <= 255)) {
			this.sheet = sheet;
		} else {
			throw new IllegalArgumentException("sheetIndex不能小于0或者大于255,而当前值为" + sheet);
		}
		return (this);
	}

	/**
	 * Corner, sheet-anchor and column-header areas have no row, so 0 is returned for them.
	 */
	public int getRow() {
		switch (getArea()) {
		case CORNER:
		case SHEET_ANCHOR:
		case COL_HEADER:
			return 0;
		}
		return row;
	}

	public DocPosition setRow(int row) {
		if ((row >= 0) && (row <= SheetLimits.UOS.getLastRowIndex())) {
			this.row = row;
		} else {
			throw new IllegalArgumentException("rowIndex不能小于0或者大于65536,而当前值为" + row);
		}
		return (this);
	}

	/**
	 * Corner and row-header areas have no column, so 0 is returned.
	 */
	public int getCell() {
		switch (getArea()) {
		case CORNER:
		case ROW_HEADER:
			return 0;
		}
		return cell;
	}

	public DocPosition setCell(int cell) {
		if ((cell >= 0) && (cell <= SheetLimits.UOS.getLastColumnIndex())) {
			this.cell = cell;
		} else {
			throw new IllegalArgumentException("cellIndex不能小于0或者大于255,而当前值为" + cell);
		}
		return (this);
	}

	public ViewType getArea() {
		return ViewType.fromCode(area);
	}

	public DocPosition setArea(ViewType viewType) {
		this.area = viewType.getCode();
		return (this);
	}

	public int getCharIndex() {
		return charIndex;
	}

	/**
	 * No range check here, unlike the other coordinate setters.
	 */
	public DocPosition setCharIndex(int charIndex) {
		this.charIndex = charIndex;
		return (this);
	}

	public boolean hasArea() {
		return (getArea() != ViewType.UNKNOWN);
	}

	public boolean isSheetValid() {
		return inRange(getSheet(), 0, 255);

	}

	public boolean isRowValid() {
		return inRange(getRow(), 0, SheetLimits.UOS.getLastRowIndex());

	}

	public boolean isCellValid() {
		return inRange(getCell(), 0, SheetLimits.UOS.getLastColumnIndex());

	}

	public boolean isPositionValid() {
		return (hasArea() && isSheetValid() && isRowValid() && isCellValid());
	}

	/**
	 * Bounds may be given in either order.
	 */
	private boolean inRange(int value, int min, int max) {
		return (Math.min(min, max) <= value) && (value <= Math.max(min, max));

	}

	/**
	 * Only sheet and area are compared; row, cell and character are ignored.
	 */
	public boolean equalsPosition(DocPosition other) {
		if (other == null) {
			return (false);
		}
		return getSheet() == other.getSheet() && this.getArea() == other.getArea();
	}
}
