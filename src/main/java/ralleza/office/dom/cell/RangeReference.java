package ralleza.office.dom.cell;

public class RangeReference {
	private Object end;
	private Object first;
	private ReferencePart firstCell;
	private ReferencePart lastCell;
	private Object second;
	private boolean singleCell;
	private Object start;
	private String text;

	public RangeReference(String arg0) {
	}

	public RangeReference() {
	}

	public RangeReference(ReferencePart arg0, ReferencePart arg1) {
		this.firstCell = arg0;
		this.firstCell = arg1;
	}

	public Object getEnd() {
		return end;
	}

	public Object getFirst() {
		return first;
	}

	public ReferencePart getFirstCell() {
		return firstCell;
	}

	public ReferencePart getLastCell() {
		return lastCell;
	}

	public Object getSecond() {
		return second;
	}

	public Object getStart() {
		return start;
	}

	public String getText() {
		return text;
	}

	public boolean isSingleCell() {
		return singleCell;
	}

}
