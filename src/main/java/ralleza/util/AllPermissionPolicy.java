package ralleza.util;

import java.security.AllPermission;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.security.ProtectionDomain;

/**
 * The policy the applets install: all permissions for the applets' own code (the jar, with its signers, or the
 * folder this class comes from); all other code keeps what the policy in force before grants it.
 */
public class AllPermissionPolicy extends Policy {

	static AllPermissionPolicy instance;

	private final CodeSource ownCode = AllPermissionPolicy.class.getProtectionDomain().getCodeSource();
	private final Policy previous = Policy.getPolicy();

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

		if (!isOwnCode(codesource)) {
			return previous.getPermissions(codesource);
		}
		permissions = new Permissions();
		permissions.add(new AllPermission());

		return permissions;
	}

	public boolean implies(ProtectionDomain domain, Permission permission) {
		if (domain == null || !isOwnCode(domain.getCodeSource())) {
			return previous.implies(domain, permission);
		}
		return true;
	}

	private boolean isOwnCode(CodeSource codesource) {
		return ownCode != null && codesource != null && ownCode.implies(codesource);
	}

	public void refresh() {
	}
}
