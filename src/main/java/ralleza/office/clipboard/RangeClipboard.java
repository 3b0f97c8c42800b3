/*
 * Collects what a spreadsheet copy takes and renders it as text. The first addItem fixes the mode
 * from the element's type. A SheetCell gives cell mode, where the text lies between the start and
 * end positions. A Sheet gives range mode, rendered as comma-separated rows. Any other element
 * gives object mode, which accepts more items and renders as "". A second item in cell or range
 * mode throws IndexOutOfBoundsException.
 */
package ralleza.office.clipboard;

import ralleza.office.dom.cell.CellElement;
import ralleza.office.dom.cell.DocPosition;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.document.FrameElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RangeClipboard implements Serializable{

	private static final long serialVersionUID = 2057710569999692276L;

	public static final int CELL_MODE = 1;

	public static final int RANGE_MODE = 2;

	public static final int OBJECT_MODE = 3;

	public static final int SORT_ASCENDING = 1;

	public static final int SORT_DESCENDING = 2;

	/**
	 * Stays 0 until the first addItem.
	 */
	private int mode;

	private int orientation;

	private List items = new ArrayList();

	private long startPosition;

	private long endPosition;

	public int getMode() {
		return mode;
	}

	public String toText() {
		if (items.isEmpty()) {
			return "";
		}
		String text = null;
		switch (this.mode) {
		case CELL_MODE:
			// Equal positions mean an empty selection. Otherwise min and max order the positions,
			// so a backward selection gives the same text, and DocPosition turns each one into a
			// character index.
			if (startPosition == endPosition) {
				text = "";
			} else {
				long start = Math.min(this.startPosition, this.endPosition);
				long end = Math.max(this.startPosition, this.endPosition);
				text = ((SheetCell) this.items.get(0)).getSubstring(
						new DocPosition(start).getCharIndex(),
						new DocPosition(end).getCharIndex());
			}
			break;
		case OBJECT_MODE:
			text = "";
			
			break;
		case RANGE_MODE:
			// the range is written as comma separated rows
			Sheet range = (Sheet) this.items.get(0);
			StringBuilder buffer = new StringBuilder();
			// Rows and columns are walked from 0 up to and including the last index, and an empty
			// cell adds only a comma. For example, a row of "a", empty and "b,c" builds a,,"b,c",
			// and the trailing comma is then cut.
			int endRow = range.getLastRowIndex();
			for (int i = 0; i <= endRow; i++) {
				int endCol = range.getLastColumnIndex();
				for(int j = 0;j<=endCol;j++){
					SheetCell cell = range.getCell(i,j);
					if(cell==null){
						buffer.append(",");
					}else{
						String str = cell.getDisplayText();
						// quote values holding a comma or quote, doubling the quotes
						if(str.contains(",")||str.contains("\"")){
							// For example, he said "hi" becomes "he said ""hi""" with outer quotes
							// added.
							str = str.replaceAll("\"","\"\"");
							str = "\""+str+"\"";
						}
						buffer.append(str).append(",");						
					}	
				}
				if(buffer.length() > 0){
					// When the row has at least one column, the last comma in the buffer is the
					// one added after this row's last cell, so it is dropped before the line
					// break.
					buffer.delete(buffer.lastIndexOf(","), buffer.length());
					buffer.append("\r\n");
				}
			}
			// Embedded objects follow the rows as their toString text, with no separator.
			if(range.getObjects().size()>0){
				for(FrameElement img:(List<FrameElement>)range.getObjects()){
					buffer.append(img.toString());
				}
			}
			text = buffer.toString();
			break;
		default:
			text = "";
		}
		return text;
	}

	/**
	 * A null element throws NullPointerException before the mode is checked.
	 */
	public void addItem(CellElement element) {
		if (element == null) {
			throw new NullPointerException();
		}
		switch (this.mode) {
		case 0:
			if (element instanceof SheetCell) {
				this.mode = CELL_MODE;
				this.items.add(element);
			} else if (element instanceof Sheet) {
				this.mode = RANGE_MODE;
				this.items.add(element);
			} else if (element instanceof Object) {
				this.mode = OBJECT_MODE;
				this.items.add(element);
			} else {

				throw new IllegalArgumentException();
			}
			break;
		case CELL_MODE:
			// The message says only one cell's content can be copied at a time; the range-mode
			// message says the same for one region.
			throw new IndexOutOfBoundsException("一次只能复制一个单元格内的内容");
		case RANGE_MODE:
			throw new IndexOutOfBoundsException("一次只能复制一个区域");
		case OBJECT_MODE:
			// In object mode each later element is added.
			if (element instanceof Object) {
				this.items.add(element);
			}
			break;
		}

	}

	public CellElement[] getItems() {
		// toArray returns a new array, so changing it does not change the stored items.
		return (CellElement[]) this.items.toArray(new CellElement[0]);
	}

	public long getStart() {
		return startPosition;
	}

	public void setStart(long start) {
		this.startPosition = start;
	}

	public long getEnd() {
		return endPosition;
	}

	public void setEnd(long end) {
		this.endPosition = end;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
