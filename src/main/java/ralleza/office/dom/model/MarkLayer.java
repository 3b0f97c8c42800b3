package ralleza.office.dom.model;

public class MarkLayer {
	private int childCount;
	private Object markRefs;

	public int getChildCount() {
		return childCount;
	}

	public Object getMarkRefs() {
		return markRefs;
	}

}
