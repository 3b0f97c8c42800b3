package ralleza.office.dom.field;

import ralleza.office.dom.shape.ListProperties;

public class Note implements PageSection {
	private ListProperties properties;

	public ListProperties getProperties() {
		return properties;
	}

}
