/*
 * Swaps the chart held under one name in a workbook, passing the replaced value back and forth
 * between undo and redo.
 */
package ralleza.office.text.cell;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.Chart;
import ralleza.office.text.UndoCommand;

public class NamedRangeAction implements UndoCommand {
	private Workbook sheet;
	private String name;
	private Chart oldRange;
	private Chart newRange;

	public NamedRangeAction(Workbook sheet, String name, Chart range) {
		this.sheet = sheet;
		this.name = name;
		// Undo puts back the chart given here. The chart that putChart returns on undo is what
		// redo puts back, and the chart redo gets back becomes the next value for undo.
		this.oldRange = range;
	}

	@Override
	public void undo() {
		this.newRange = this.sheet.putChart(this.name, this.oldRange);
	}

	@Override
	public void redo() {
		this.oldRange = this.sheet.putChart(this.name, this.newRange);
	}

	@Override
	public String describe() {
		return null;
	}
}
