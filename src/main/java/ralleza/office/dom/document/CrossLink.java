package ralleza.office.dom.document;

import ralleza.office.dom.field.BookmarkField;

public class CrossLink {
	private BookmarkField bookmark;
	private Object href;
	private MediaFile media;

	public BookmarkField getBookmark() {
		return bookmark;
	}

	public Object getHref() {
		return href;
	}

	public MediaFile getMedia() {
		return media;
	}

}
