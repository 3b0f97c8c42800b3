package ralleza.office.dom.field;

public class Paragraph {
	private int childCount;
	private Object lastChild;

	public Sentence getChild(int arg0) {
		return null;
	}

	public int getChildCount() {
		return childCount;
	}

	public Object getLastChild() {
		return lastChild;
	}

	public void insertNodeAt(int arg0, Sentence arg1) {
	}

}
