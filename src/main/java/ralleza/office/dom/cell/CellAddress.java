/*
 * Holds a cell position as sheet, row and column integers. The offset methods never change the
 * receiver: they build a copy through copy() and adjust only the copy's field. equals, hashCode
 * and comparePosition all use the same three fields, and ordering is by sheet, then row, then
 * column.
 */
package ralleza.office.dom.cell;

/**
 * 单元格坐标地址。
 * 
 *
 */
public class CellAddress implements Comparable {

	// 所在表
	private int sheet = -1;
	// 所在行索引标识
	private int row = -1;
	// 所在列索引标识
	private int column = -1;

	/**
	 * 构造函数
	 */
	public CellAddress(int sheet, int row, int column) {
		this.sheet = sheet;
		this.row = row;
		this.column = column;
	}

	/**
	 * 拷贝构造函数，拷贝其成员值
	 * 
	 * @param source the CellPoint to copy
	 */
	public CellAddress(CellAddress source) {
		// Reads through the getters, so the new address holds the same three values; a null source
		// throws NullPointerException.
		sheet = source.getSheet();
		row = source.getRow();
		column = source.getColumn();
	}

	/**
	 * 返回行偏移指定量后的拷贝。
	 *
	 * @return the copy of the location
	 */
	public CellAddress offsetRow(int inc) {
		// Example: offsetRow(-1) on (0,2,3) returns (0,1,3) and leaves the original at row 2.
		CellAddress copy = this.copy();
		copy.row = copy.getRow() + inc;
		return copy;
	}
	
	/**
	 * 返回列偏移指定量后的拷贝。
	 *
	 * @return the copy of the location
	 */
	public CellAddress offsetColumn(int inc) {
		CellAddress copy = this.copy();
		copy.column = copy.getColumn() + inc;
		return copy;
	}
	
	public int getSheet() {
		return sheet;
	}
	
	/**
	 * 获取Point所表示的行索引标识
	 * 
	 */
	public int getRow() {
		return row;
	}

	/**
	 * 获取Point所表示的列位置值
	 * 
	 */
	public int getColumn() {
		return column;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + this.sheet;
		result = prime * result + this.column;
		result = prime * result + this.row;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final CellAddress other = (CellAddress) obj;
		if (this.sheet != other.sheet) {
			return false;
		}
		if (this.column != other.column) {
			return false;
		}
		if (this.row != other.row) {
			return false;
		}
		return true;
	}
	
	/**
	 * 比较，按先表、再行、后列的顺序。
	 * 
	 * @param location
	 * @return
	 */
	public int comparePosition(CellAddress location) {		
		// Each level returns the raw difference, so (0,5,1) against (0,3,9) yields 2: the row
		// decides before the larger column is looked at.
		int val = sheet - location.sheet;
		if (val != 0) {
			return val;
		}
		
		val = row - location.row;
		if (val != 0) {
			return val;
		}
		return column - location.column;
	}

	private CellAddress copy() {
		return new CellAddress(sheet, row, column);
	}

	/**
	 * 获取类的变量说明。
	 * 
	 * @see Object#toString()
	 * @return 
	 */
	@Override
	public String toString() {
		return "CellPoint[sheet:" + this.getSheet() + ";row:" + this.getRow() + ";col:" + this.column + "]";
	}

	@Override
	public int compareTo(Object obj) {
		// The cast throws ClassCastException for any argument that is not a CellAddress.
		return comparePosition((CellAddress) obj);
	}
}
