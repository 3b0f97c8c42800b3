package ralleza.util;

import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;

public class AllPermissionPolicy extends Policy {

	static AllPermissionPolicy instance;

	private AllPermissionPolicy() {
	}

	public static AllPermissionPolicy instance() {
		if (instance == null) {
			instance = new AllPermissionPolicy();
		}

		return instance;
	}

	public PermissionCollection getPermissions(CodeSource codesource) {
		Permissions permissions = null;

		permissions = new Permissions();
		permissions.add(new AllPermission());

		return permissions;
	}

	public void refresh() {
	}
}
