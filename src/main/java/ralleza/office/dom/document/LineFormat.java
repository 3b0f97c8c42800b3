package ralleza.office.dom.document;

public class LineFormat {
	private int width;

	public int getWidth() {
		return width;
	}

}
