/*
 * Composite undo group tagged with two sheet positions, which the constructor or the setters
 * supply. The positions may be null, as in groups made by SheetCommand.newGroup. Its text form is
 * its description, and it reports no owner root.
 */
package ralleza.office.text.cell;

import app.office.dom.DomChange;
import ralleza.office.dom.cell.DocPosition;
import ralleza.office.text.CompositeUndo;

public class SheetRangeCommand extends CompositeUndo {
	private DocPosition first;
	private DocPosition second;

	public void setFirst(DocPosition first) {
		this.first = first;
	}

	public void setSecond(DocPosition second) {
		this.second = second;
	}

	public SheetRangeCommand(DocPosition first, DocPosition second) {
		this.setFirst(first);
		this.setSecond(second);
	}

	@Override
	public String toString() {
		return (this.describe());
	}

	@Override
	public DomChange getOwnerRoot() {
		return null;
	}
}
