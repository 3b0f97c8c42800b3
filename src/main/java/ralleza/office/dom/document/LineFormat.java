package ralleza.office.dom.document;

public class LineFormat {
	private Object width;

	public Object getWidth() {
		return width;
	}

}
