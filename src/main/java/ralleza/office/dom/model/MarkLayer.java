package ralleza.office.dom.model;

public class MarkLayer {
	private int childCount;
	private Object markRefs;

	public void addMark(Mark arg0) {
	}

	public OutlineNode getChild(int arg0) {
		return null;
	}

	public int getChildCount() {
		return childCount;
	}

	public Object getMarkRefs() {
		return markRefs;
	}

}
