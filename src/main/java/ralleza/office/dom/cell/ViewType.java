/*
 * Lists the view categories with integer codes from 0 to 6; fromCode maps a code back to its
 * constant, and toString returns a Chinese label. Any code outside 0 to 6 maps to UNKNOWN, which
 * toString labels as an unknown view.
 */
package ralleza.office.dom.cell;

/**
 * 单元格的分类
 */
public enum ViewType {
	
	/** 未定义类别 */
	UNKNOWN(0),
	
	/** 角视图 */
	CORNER(1),
	
	/** 列视图 */
	COL_HEADER(2),
	
	/** 行视图 */
	ROW_HEADER(3),
	
	/** 数据单元格视图 */
	SHEET_CELL(4),
	
	/** 工作表锚点视图 */
	SHEET_ANCHOR(5),
	
	/** 批注视图 */
	CELL_COMMENT(6);
	
	private int code;
	
	private ViewType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
	
	public static ViewType fromCode(int code) {
		switch (code) {
		case 0 : return UNKNOWN;
		case 1 : return CORNER;
		case 2 : return COL_HEADER;
		case 3 : return ROW_HEADER;
		case 4 : return SHEET_CELL;
		case 5 : return SHEET_ANCHOR;
		case 6 : return CELL_COMMENT;
		default :
			return UNKNOWN;
		}
	}
	
	public String toString() {
		switch (code) {
		case 1: return "角视图";
		case 2: return "列视图";
		case 3: return "行视图";
		case 4: return "数据单元格视图";
		case 5: return "工作表锚点视图";
		case 6: return "批注视图";
		default:
			return "未知视图";
		}
	}
}
