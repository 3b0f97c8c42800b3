/*
 * A Hyperlink whose getBookmark returns the parent's bookmark typed as NamedEntity.
 */
package ralleza.office.dom.document;

public class Link extends Hyperlink {
	private NamedEntity bookmark;

	public NamedEntity getBookmark() {
		return super.getBookmark();
	}

}
