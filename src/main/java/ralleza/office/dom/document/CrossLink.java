package ralleza.office.dom.document;

import ralleza.office.dom.text.Bookmark;

public class CrossLink {
	private Bookmark bookmark;
	private Object href;
	private MediaFile media;

	public Bookmark getBookmark() {
		return bookmark;
	}

	public Object getHref() {
		return href;
	}

	public MediaFile getMedia() {
		return media;
	}

}
