package ralleza.office.dom.field;

import ralleza.office.dom.document.UofNode;

public class Paragraph {
	private int childCount;
	private UofNode lastChild;

	public Sentence getChild(int arg0) {
		return null;
	}

	public int getChildCount() {
		return childCount;
	}

	public UofNode getLastChild() {
		return lastChild;
	}

	public void insertNodeAt(int arg0, Sentence arg1) {
	}

}
