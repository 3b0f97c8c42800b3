package ralleza.office.dom.shape;

public class DocumentPart implements Document2 {
	private int childCount;
	private float height;

	public ControlBase getChild(int arg0) {
		return null;
	}

	public int getChildCount() {
		return childCount;
	}

	public Object setHeight(float arg0) {
		this.height = arg0;
		return null;
	}

}
