package ralleza.office.dom.model;

import ralleza.office.dom.document.BorderLine;

public class LineStyle extends BorderLine {
	private Object exactHeight;
	private Object height;

	private int lineStyle;
	private Object space;
	private byte style;

	public int getLineStyle() {
		return lineStyle;
	}

	public Object getSpace() {
		return space;
	}

	public static Object parse(String arg0) {
		return null;
	}

	public void setStyle(byte arg0) {
		this.style = arg0;
	}

	public static Object toName(int arg0) {
		return null;
	}

}
