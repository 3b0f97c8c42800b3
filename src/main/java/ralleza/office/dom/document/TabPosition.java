package ralleza.office.dom.document;

import ralleza.office.dom.field.TabStop;

public class TabPosition extends TabStop {
	private String alignment;
	private int position;

	public String getAlignment() {
		return alignment;
	}

	public int getPosition() {
		return position;
	}

}
