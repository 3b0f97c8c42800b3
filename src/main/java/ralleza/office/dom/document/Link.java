package ralleza.office.dom.document;

import ralleza.office.dom.draw.Hyperlink;

public class Link extends Hyperlink {
	private NamedEntity bookmark;

	public NamedEntity getBookmark() {
		return bookmark;
	}

}
