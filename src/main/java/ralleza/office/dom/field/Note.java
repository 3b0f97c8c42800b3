package ralleza.office.dom.field;

public class Note implements PageSection {
	private int endOffset;
	private int length;
	private Object properties;
	private Object startOffset;

	public int getEndOffset() {
		return endOffset;
	}

	public int getLength() {
		return length;
	}

	public Object getProperties() {
		return properties;
	}

	public Object getStartOffset() {
		return startOffset;
	}

}
