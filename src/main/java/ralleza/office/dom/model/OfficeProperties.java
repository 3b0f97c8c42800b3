package ralleza.office.dom.model;

import app.office.attribute;
import java.util.List;

public class OfficeProperties implements attribute {
	public List findSections(String arg0) {
		return null;
	}

}
