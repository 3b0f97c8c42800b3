package ralleza.office.dom.document;

import pdf.resource.AbstractResource;

/**
 * A named resource whose style name is the resource name.
 */
public abstract class NamedEntity extends AbstractResource {
	public abstract String getCode();

	private String id;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	/** The entity's own text (a bookmark's name), which lookupBookmark compares first. */
	public String getTitle() { return getCode(); }

	public String getStyleName() {
		return getName();
	}

	public void setStyleName(String name) {
		setName(name);
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public String toString() {
		return getStyleName();
	}

	private Object owner;

	/**
	 * The link (Goto action) that registered this bookmark.
	 */
	public Object getOwner() {
		return owner;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}
}
