package ldap.directory;

import java.util.Properties;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import app.cert.config.ConfigUtil;

/**
 * The LDAP host of the tests: UnboundID's in-memory server on the address, port, bind DN and root DN of
 * the shipped settings (bundle com.ccit.anonymousca.conf.config -> ldappath), holding the root entry
 * and the ou=RootCA branch the certificates are published under. Operational attributes are not
 * generated, so a search returns the stored attributes only, as a directory does by default.
 */
public final class InMemoryLdap {

	/** extraRoots: further naming contexts (e.g. the key manager's), each with its ou=RootCA too */
	public static InMemoryDirectoryServer start(String... extraRoots) throws Exception {
		String root = ConfigUtil.readConfigProperty("rootDN");
		String[] roots = new String[extraRoots.length + 1];
		roots[0] = root;
		System.arraycopy(extraRoots, 0, roots, 1, extraRoots.length);
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(roots);
		config.setGenerateOperationalAttributes(false);
		config.addAdditionalBindCredentials(ConfigUtil.readConfigProperty("ldapUserName"),
				ConfigUtil.readConfigProperty("ldapPWD"));
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default",
				java.net.InetAddress.getByName(ConfigUtil.readConfigProperty("ldapIP")),
				Integer.parseInt(ConfigUtil.readConfigProperty("ldapPort")), null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.startListening();
		for (String r : roots) {
			server.add("dn: " + r, "objectClass: top", "objectClass: domain", "dc: " + r.substring(3, r.indexOf(',')));
			server.add("dn: ou=RootCA," + r, "objectClass: top", "objectClass: organizationalUnit", "ou: RootCA");
		}
		return server;
	}

	private InMemoryLdap() {
	}
}
