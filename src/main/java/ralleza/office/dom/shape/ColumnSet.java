/*
 * Keeps an ordered list of TableCell references, duplicates allowed, with a float width that
 * starts at 10.
 */
package ralleza.office.dom.shape;

import java.util.ArrayList;
import java.util.List;

public class ColumnSet {

	private float width;

	private List cells;

	public ColumnSet() {
		width = 10;
		cells = new ArrayList();
	}

	public void addCell(TableCell cell) {
		cells.add(cell);
	}

	/**
	 * An absent cell is only reported on standard error; otherwise List.remove drops its first
	 * equal entry.
	 */
	public void removeCell(TableCell cell) {
		if (!cells.contains(cell)) {
			System.err.println("column not contains this cell");
		}else{
			cells.remove(cell);
		}
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public int getCellCount(){
		return cells.size();
	}

	public TableCell getCell(int index){
		if(cells == null){
			return null;
		}
		
		// Indexes outside 0 to getCellCount()-1 throw IndexOutOfBoundsException.
		return (TableCell)cells.get(index);
	}
	
	public boolean containsCell(TableCell cell){
		return cells.contains(cell);
	}
}
