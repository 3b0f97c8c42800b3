package ccit.anonymousca.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFileUtilTest {

	/** updating one setting keeps the lines whose value holds "=" or is empty */
	@Test
	void updatingASettingKeepsTheOtherLines(@TempDir Path dir) throws Exception {
		Path file = Files.write(dir.resolve("ca.properties"), "url=ldap://host/?o=ca\nname=old\nsuffix=\n".getBytes());
		HashMap config = new HashMap();
		config.put("name", "new");
		assertTrue(ConfigFileUtil.updateConfigFile(file.toString(), config));
		assertEquals("url=ldap://host/?o=ca\nname=new\nsuffix=\n", new String(Files.readAllBytes(file)));
	}

	/** a value of a file written on Windows, with spaces around "=", is read without them and its line end */
	@Test
	void aValueOfAWindowsFileIsReadAsItIs(@TempDir Path dir) throws Exception {
		Path file = Files.write(dir.resolve("ca.properties"), "name = ca\r\nport = 389\r\n".getBytes());
		assertEquals("389", ConfigFileUtil.readConfigValue(file.toString(), "port"));
	}
}
