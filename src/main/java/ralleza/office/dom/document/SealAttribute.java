package ralleza.office.dom.document;

import ralleza.defs.RectangleF;

public class SealAttribute {
	private String name;
	private RectangleF position;
	private String value;

	public String getName() {
		return name;
	}

	public RectangleF getPosition() {
		return position;
	}

	public String getValue() {
		return value;
	}

	public void setName(String arg0) {
		this.name = arg0;
	}

	public void setPosition(RectangleF arg0) {
		this.position = arg0;
	}

	public void setValue(String arg0) {
		this.value = arg0;
	}

}
