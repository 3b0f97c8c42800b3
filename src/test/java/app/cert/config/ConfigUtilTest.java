/*
 * Tests ConfigUtil against temporary properties files. Updating one key must rewrite only that
 * key's line, and reading a key must return everything after its first '='.
 */
package app.cert.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigUtilTest {

	@TempDir
	Path tmp;

	@Test
	void updateConfigFileKeepsTheLinesItDoesNotReplace() throws Exception {
		File file = tmp.resolve("ldap.properties").toFile();
		// The file mixes a comment line, a value containing '=' and parentheses, an empty value
		// and a line without '='; all of them must come back byte for byte.
		Files.write(file.toPath(), ("# server\nldapIP=127.0.0.1\nldapPort=10389\n"
				+ "filter=(&(objectClass=person)(ou=hr))\nldapPWD=\nlegacyflag\n").getBytes(StandardCharsets.UTF_8));
		HashMap map = new HashMap();
		map.put("ldapPort", "10636");
		assertTrue(ConfigUtil.updateConfigFile(file.getPath(), map));
		assertEquals("# server\nldapIP=127.0.0.1\nldapPort=10636\n"
				+ "filter=(&(objectClass=person)(ou=hr))\nldapPWD=\nlegacyflag\n",
				new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	void readConfigValueReadsAValueContainingEquals() throws Exception {
		File file = tmp.resolve("ca.properties").toFile();
		// With CRLF line endings, the carriage return must not end up in the values that are read.
		Files.write(file.toPath(), "issuer=CN=Root CA,O=Example\r\nserial=12\r\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("CN=Root CA,O=Example", ConfigUtil.readConfigValue(file.getPath(), "issuer"));
		assertEquals("12", ConfigUtil.readConfigValue(file.getPath(), "serial"));
	}
}
