package ralleza.office.dom.shape;

public class DocumentPart implements Document2 {
	private int childCount;

	public ControlBase getChild(int arg0) {
		return null;
	}

	public int getChildCount() {
		return childCount;
	}

}
