/*
 * Describes a document user: the id is kept as the resource name, next to a user name, display
 * name, organization and password. One shared current user is created on first request from the
 * system's user.name property. isSameUser matches two users when both id and user name agree,
 * ignoring case.
 */
package ralleza.office.dom.document;

import pdf.resource.AbstractResource;

public class OfficeUser extends AbstractResource {
	private String userName = "user";
	private String displayName = "user";

	private String password = "000000";
	private String organization = "sampleorg";

	private static OfficeUser currentUser = null;

	public OfficeUser(String id, String userName, String organization) {
		// Missing values only print a warning to standard error; a null user name is replaced by a
		// placeholder, while the id is passed to setName as given.
		if ((userName == null) || (id == null)) {
			System.err
					.println(getClass().getSimpleName() + "id 和 userName 不能为空");
			if (userName == null) {
				userName = "username";
			}
		}
		setName(id);

		this.userName = userName;

		this.organization = organization;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getOrganization() {
		return this.organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return this.password;
	}

	public boolean isSameUser(OfficeUser user) {
		if ((getName().equalsIgnoreCase(user.getName()))
				&& (this.userName.equalsIgnoreCase(user.getUserName())))
			return true;
		return false;
	}

	public static OfficeUser getCurrentUser() {
		// Created once and then reused, so createDefault and every caller share the same object
		// and see each other's changes to it.
		if (currentUser == null) {
			currentUser = new OfficeUser("aut_0",
					System.getProperty("user.name"), "");
			currentUser.setOrganization("");
		}
		return currentUser;
	}

	/** The default user of a document without templates: the current user. */
	public static OfficeUser createDefault() {
		return getCurrentUser();
	}

	/** The user's id is its resource name (see the constructor). */
	public String getId() { return getName(); }
	public void setId(String id) { setName(id); }

	@Override
	public int getType() {
		return 15;
	}

	@Override
	public String toString() {
		return getUserName();
	}
}
