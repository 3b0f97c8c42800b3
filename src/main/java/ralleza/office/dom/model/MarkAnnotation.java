package ralleza.office.dom.model;

import ralleza.office.dom.document.OfficeUser;

/**
 * The annotation record of a mark drawn on a page: its type, author and date.
 */
public class MarkAnnotation extends DocumentProperties {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The annotation type code (as in DocumentProperties' revision).
	 */
	public void setType(int type) {
		setRevision(type);
	}

	public void setUser(Object user) {
		if (user instanceof OfficeUser)
			setOwner((OfficeUser) user);
	}

}
