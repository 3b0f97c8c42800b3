/*
 * Runs one RSA round trip and one signature check on each of the two machine implementations
 * CryptionFactory offers by name, with the key given as an index rather than key material. The
 * factory is cleared before each init and released in finally, so the second name can be
 * initialized even when an assertion for the first fails. Each assertion carries the
 * implementation name so a failure shows which one broke.
 */
package ccit.security;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import ccit.security.crypto3.KeyIndex;

/** The cipher machines through CryptionFactory, as its callers reach them (here on their stand-ins). */
class MachineCryptionTest {

	@Test
	void cipherMachinesEncryptDecryptSignAndVerify() throws Exception {
		KeyIndex key = new KeyIndex();
		key.setIndex(1);
		for (String name : new String[] { "MACHINE", "P11MACHINE" }) {
			CryptionFactory.clear();
			CryptionFactory.init(name);
			try {
				Cryption machine = CryptionFactory.getInstance();
				String text = "first text for the machine";
				byte[] data = text.getBytes(StandardCharsets.UTF_8);
				byte[] encrypted = machine.encrypt("ATTRIB_RSA_PUBLIC_KEY", key, data);
				assertFalse(Arrays.equals(data, encrypted), name);
				assertArrayEquals(data, machine.decrypt("ATTRIB_RSA_PRIVATE_KEY", key, encrypted), name);

				byte[] signature = machine.signData("SHA1_WITH_RSA", key, data, false);
				assertTrue(machine.verifyData("SHA1_WITH_RSA", key, data, signature), name);
				// Appending one character must make verifyData return false rather than throw.
				assertFalse(machine.verifyData("SHA1_WITH_RSA", key, (text + ".").getBytes(StandardCharsets.UTF_8), signature), name);
			} finally {
				CryptionFactory.release();
			}
		}
	}
}
