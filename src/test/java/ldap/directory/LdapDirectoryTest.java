/*
 * Runs the LDAP helper classes against one in-memory server, started once for the class with the
 * shipped settings, and checks the results directly on the server's entries. One test takes an
 * entry under BASE through create, replace, attribute add, search, rename and delete. The other
 * checks that a missing parent throws and that a failed modification returns -1.
 */
package ldap.directory;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import app.cert.config.ConfigUtil;

class LdapDirectoryTest {

	static InMemoryDirectoryServer server;
	static String host, port, user, pwd;
	/**
	 * Must be ou=RootCA under the configured rootDN, the branch the server is seeded with;
	 * otherwise every create fails for lack of a parent.
	 */
	static final String BASE = "ou=RootCA,dc=ca,dc=example";

	@BeforeAll
	static void start() throws Exception {
		server = InMemoryLdap.start();
		host = ConfigUtil.readConfigProperty("ldapIP");
		port = ConfigUtil.readConfigProperty("ldapPort");
		user = ConfigUtil.readConfigProperty("ldapUserName");
		pwd = ConfigUtil.readConfigProperty("ldapPWD");
	}

	@AfterAll
	static void stop() {
		// true also closes connections that are still open.
		server.shutDown(true);
	}

	/**
	 * Each call builds a new helper from the same connection settings.
	 */
	LdapEntryOperationsImpl ops() {
		return new LdapEntryOperationsImpl(host, port, user, pwd);
	}

	/**
	 * A mutable list, since the helpers take attribute values as List.
	 */
	static List list(String... values) {
		return new ArrayList(Arrays.asList(values));
	}

	@Test
	void createModifySearchRenameDelete() throws Exception {
		Map attrs = new HashMap();
		attrs.put("objectClass", list("top", "organizationalUnit"));
		attrs.put("ou", list("hr"));
		attrs.put("description", list("first"));
		// The map pairs each attribute name with its list of values.
		ops().createEntry("ou=hr," + BASE, attrs);
		assertEquals("ou=hr," + BASE, new LdapQueryImpl(host, port, user, pwd).findDnByOu("hr", BASE));

		ModificationItem[] mods = { new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("description", "second")) };
		assertEquals(0, ops().modifyAttributes("ou=hr," + BASE, mods));
		new LdapAttributeModifierImpl(host, port, user, pwd).addAttributes("ou=hr," + BASE, list("telephoneNumber"), list("010-1234"));
		assertEquals("second", server.getEntry("ou=hr," + BASE).getAttributeValue("description"));
		assertEquals("010-1234", server.getEntry("ou=hr," + BASE).getAttributeValue("telephoneNumber"));

		// search returns the attribute values of the matching entries in one flat list, so both
		// description and ou of the entry appear.
		List values = ops().search(BASE, "sub", "(description=second)");
		assertTrue(values.contains("second") && values.contains("hr"));
		// The first attribute is returned as "name: value".
		assertEquals("description: second", new LdapQueryImpl(host, port, user, pwd).getFirstAttribute("ou=hr," + BASE, new String[] { "description" }));

		ops().renameEntry("ou=hr," + BASE, "ou=people," + BASE);
		// Renaming leaves no entry at the old DN.
		assertNull(server.getEntry("ou=hr," + BASE));
		assertEquals("people", server.getEntry("ou=people," + BASE).getAttributeValue("ou"));

		ops().deleteEntry("ou=people," + BASE);
		assertNull(server.getEntry("ou=people," + BASE));
		// A lookup that matches nothing returns null instead of throwing.
		assertNull(new LdapQueryImpl(host, port, user, pwd).findDn("(ou=people)", BASE));
	}

	@Test
	void errorsOfTheDirectory() throws Exception {
		Map attrs = new HashMap();
		attrs.put("objectClass", list("top", "organizationalUnit"));
		attrs.put("ou", list("x"));
		// the parent must exist
		assertThrows(NamingException.class, () -> ops().createEntry("ou=x,ou=missing," + BASE, attrs));
		// a failed modification is reported as -1
		ModificationItem[] mods = { new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("description", "d")) };
		// modifyAttributes reports failure through its return code, while createEntry throws.
		assertEquals(-1, ops().modifyAttributes("ou=nobody," + BASE, mods));
	}
}
