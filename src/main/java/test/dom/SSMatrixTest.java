/*
 * Creates a one-sheet Workbook and runs swapSpan, swapCell, setCell and setSpan on sheet 0's table
 * at fixed coordinates, always with a null undo group. It prints getMaxRow, and sometimes
 * getMaxCol, after most calls so the changes in the table's extents can be compared.
 */
package test.dom;

import ralleza.office.dom.cell.Row;
import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Table;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.text.UndoGroup;

public class SSMatrixTest {

	public static void main(String[] args) {
		
		Workbook workbook = new Workbook(1);
		Table sheet = workbook.getSheetAt(0).getRowCols();
		
		sheet.swapSpan(10, 10, new SheetCell(), null);
		System.out.println("Max=" + sheet.getMaxRow() +":"+ sheet.getMaxCol());
		sheet.swapCell(10, (Row) null, (UndoGroup) null);
		System.out.println("MaxRow=" + sheet.getMaxRow());
		// Passes a null cell to swapSpan at 10,10, the same position that received a SheetCell
		// above.
		sheet.swapSpan(10, 10, null, null);
		
		sheet.swapSpan(5, 10, new SheetCell(), null);
		System.out.println("MaxRow=" + sheet.getMaxRow());
		sheet.swapCell(10, (Row) null, (UndoGroup) null);
		System.out.println("MaxRow=" + sheet.getMaxRow());
		
		sheet.setCell(7, new Row(), null);
		System.out.println("MaxRow=" + sheet.getMaxRow());
		
		sheet.setSpan(8, 3, new SheetCell(), null);
		System.out.println("Max=" + sheet.getMaxRow() +":"+ sheet.getMaxCol());
	}

}
