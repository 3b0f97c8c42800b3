/*
 * Holds one table cell's formatting as the parser builds it: width and width type, vertical
 * alignment, merge flags, row and column span, background color, and per-side padding and border
 * arrays indexed by side flag. Spans start at 1 and the background color at -1. Border colors
 * start at 0, while the other per-side values start at -1. clone copies all four arrays, so a
 * cloned format can be edited without touching its source.
 */
package ralleza.office.rtf;

/**
 * 单元格格式：宽度、垂直对齐、合并、背景色、各边的边框和内边距。
 */
public class CellFormat implements Cloneable {

	/** -1 marks a padding, border width or border style as not set. */
	private int[] padding = { -1, -1, -1, -1, -1, -1 };

	private int[] borderWidth = { -1, -1, -1, -1, -1, -1 };

	/**
	 * Unlike the other per-side arrays this one starts at 0, so a color that was never set reads
	 * as 0 rather than -1.
	 */
	private int[] borderColor = new int[6];

	private int[] borderStyle = { -1, -1, -1, -1, -1, -1 };

	private int verticalAlignment;

	private boolean merged;

	private boolean firstMerged;

	private int backgroundColor = -1;

	private int widthType;

	private int width;

	private int rowSpan = 1;

	private int colSpan = 1;

	CellFormat() {
	}

	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(int verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	public boolean isMerged() {
		return merged;
	}

	public void setMerged(boolean merged) {
		this.merged = merged;
	}

	public boolean isFirstMerged() {
		return firstMerged;
	}

	public void setFirstMerged(boolean firstMerged) {
		this.firstMerged = firstMerged;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getWidthType() {
		return widthType;
	}

	public void setWidthType(int widthType) {
		this.widthType = widthType;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getRowSpan() {
		return rowSpan;
	}

	public void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	public int getColSpan() {
		return colSpan;
	}

	public void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}

	/**
	 * The side is a TableRowProps side flag (1 top, 2 bottom, 4 left, 8 right, 16 and 32 the
	 * diagonals), as the parser stores them; each flag has its own slot.
	 */
	public void setPadding(int side, int value) {
		// The flag's bit position is the slot: 8 has three trailing zeros, so it writes slot 3. A
		// combined flag uses only its lowest bit (3 writes slot 0), and a side of 0 gives 32 and
		// throws ArrayIndexOutOfBoundsException.
		padding[Integer.numberOfTrailingZeros(side)] = value;
	}

	public int getPadding(int side) {
		return padding[Integer.numberOfTrailingZeros(side)];
	}

	public void setBorderWidth(int side, int value) {
		borderWidth[Integer.numberOfTrailingZeros(side)] = value;
	}

	public int getBorderWidth(int side) {
		return borderWidth[Integer.numberOfTrailingZeros(side)];
	}

	public void setBorderColor(int side, int value) {
		borderColor[Integer.numberOfTrailingZeros(side)] = value;
	}

	public int getBorderColor(int side) {
		return borderColor[Integer.numberOfTrailingZeros(side)];
	}

	public void setBorderStyle(int side, int value) {
		borderStyle[Integer.numberOfTrailingZeros(side)] = value;
	}

	public int getBorderStyle(int side) {
		return borderStyle[Integer.numberOfTrailingZeros(side)];
	}

	@Override
	public Object clone() {
		try {
			// super.clone shares the array references, so each array is cloned below; without
			// that, setting a border on the copy would also change the original.
			CellFormat copy = (CellFormat) super.clone();
			copy.padding = padding.clone();
			copy.borderWidth = borderWidth.clone();
			copy.borderColor = borderColor.clone();
			copy.borderStyle = borderStyle.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			// Cannot happen because the class implements Cloneable; it is rethrown unchecked so
			// clone declares no checked exception.
			throw new IllegalStateException(e);
		}
	}
}
