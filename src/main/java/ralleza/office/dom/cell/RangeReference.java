package ralleza.office.dom.cell;

public class RangeReference {
	private ReferencePart end;
	private ReferencePart first;
	private ReferencePart firstCell;
	private ReferencePart lastCell;
	private ReferencePart second;
	private boolean singleCell;
	private ReferencePart start;
	private String text;

	public RangeReference(String arg0) {
	}

	public RangeReference() {
	}

	public RangeReference(ReferencePart arg0, ReferencePart arg1) {
		this.end = arg0;
		this.end = arg1;
	}

	public ReferencePart getEnd() {
		return end;
	}

	public ReferencePart getFirst() {
		return first;
	}

	public ReferencePart getFirstCell() {
		return firstCell;
	}

	public ReferencePart getLastCell() {
		return lastCell;
	}

	public ReferencePart getSecond() {
		return second;
	}

	public ReferencePart getStart() {
		return start;
	}

	public String getText() {
		return text;
	}

	public boolean isSingleCell() {
		return singleCell;
	}

}
