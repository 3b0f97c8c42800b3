package ralleza.office.dom.document;

public class TabPosition {
	private Object alignment;
	private int position;

	public Object getAlignment() {
		return alignment;
	}

	public int getPosition() {
		return position;
	}

}
