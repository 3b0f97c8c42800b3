package ldap.directory;

import java.util.Properties;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import app.cert.config.ConfigUtil;

/**
 * The LDAP host of the tests: UnboundID's in-memory server on the address, port, bind DN and root DN of
 * the shipped settings (bundle com.ccit.anonymousca.conf.config -> ldappath), holding the root entry
 * and the ou=RootCA branch the certificates are published under.
 */
public final class InMemoryLdap {

	public static InMemoryDirectoryServer start() throws Exception {
		String root = ConfigUtil.readConfigProperty("rootDN");
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(root);
		config.addAdditionalBindCredentials(ConfigUtil.readConfigProperty("ldapUserName"),
				ConfigUtil.readConfigProperty("ldapPWD"));
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default",
				java.net.InetAddress.getByName(ConfigUtil.readConfigProperty("ldapIP")),
				Integer.parseInt(ConfigUtil.readConfigProperty("ldapPort")), null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.startListening();
		server.add("dn: " + root, "objectClass: top", "objectClass: domain", "dc: " + root.substring(3, root.indexOf(',')));
		server.add("dn: ou=RootCA," + root, "objectClass: top", "objectClass: organizationalUnit", "ou: RootCA");
		return server;
	}

	private InMemoryLdap() {
	}
}
