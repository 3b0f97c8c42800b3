package ralleza.office.dom.field;

import ralleza.office.dom.shape.ListProperties;

public class Note implements PageSection {
	private int endOffset;
	private int length;
	private ListProperties properties;
	private Object startOffset;

	public int getEndOffset() {
		return endOffset;
	}

	public int getLength() {
		return length;
	}

	public ListProperties getProperties() {
		return properties;
	}

	public Object getStartOffset() {
		return startOffset;
	}

}
