/*
 * Lists three fixed limit sets, each constant passing five ints by position to the constructor.
 * The last-index accessors turn counts into zero-based indexes by subtracting one.
 */
package ralleza.office.dom.cell;

/**
 * 行列边界限制
 *
 */
public enum SheetLimits {
	EXCEL97(65536, 256, 30, 3, Short.MAX_VALUE),
	EXCEL2007(1024 * 1024, 16384, 255, Integer.MAX_VALUE, Integer.MAX_VALUE),
	UOS(65536, 255, 10, 10, 1024);
	
	private final int maxRows;
	private final int maxColumns;
	private final int maxDepth;
	private final int maxCount;
	private final int maxLength;
	
	SheetLimits(int rows, int columns, int depth, int count, int length){
		maxRows = rows;
		maxColumns = columns;
		maxDepth = depth;
		maxCount = count;
		maxLength = length;
	}

	public int getMaxRows() {
		return maxRows;
	}
	
	public int getLastRowIndex() {
		// For EXCEL97, 65536 rows give a last row index of 65535.
		return maxRows - 1;
	}

	public int getMaxColumns() {
		return maxColumns;
	}
	
	public int getLastColumnIndex() {
		return maxColumns - 1;
	}
	
	public int getMaxDepth() {
		return maxDepth;
	}
	
	public int getMaxCount() {
		return maxCount;
	}
	
	public String getColumnName() {
		// Passes the last column index, not the count, so EXCEL2007 hands over 16383.
		return ReferencePart.toColumnName(getLastColumnIndex());
	}
	
	public int getMaxLength() {
		return maxLength;
	}
	
}
