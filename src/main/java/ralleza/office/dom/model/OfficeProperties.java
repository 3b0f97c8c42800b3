package ralleza.office.dom.model;

import app.office.attribute;

public class OfficeProperties implements attribute {
	public Object findSections(String arg0) {
		return null;
	}

}
