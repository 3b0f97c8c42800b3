package ralleza.office.dom.model;

import ralleza.office.dom.document.UofDocument;

public class DomDocument implements UofDocument {
	public Page findPageByName(String arg0) {
		return null;
	}

	public Page getChild(int arg0) {
		return null;
	}

}
