/*
 * Exercises the SmartKey singleton with no device attached: login reports 0xE0, and container
 * choice, key generation, signing, RSA envelopes, AES, certificate items and file storage then run
 * in software. All tests share one instance and its chosen container, so the test that switches to
 * "depart" switches back to "person" before it ends. Calls report 0 on success, and a failed
 * verification reports -1.
 */
package cert.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;

import office.util.AppPaths;
import ralleza.util.CryptoUtil;
import ralleza.util.StringTool;

/** SmartKey without a USB key: its software mode keeps the key files under ~/ralleza/smartkey. */
class SmartKeyTest {

	@Test
	void softwareKeyPairSignatureAndEnvelope() {
		ISmartKey key = SmartKey.getInstance();
		// with no device plugged in, login reports 0xE0 and the software key is used
		assertEquals(0xe0, key.login("1234", 1));
		// A container is chosen before generateKeyPair, because the key files are kept in a
		// directory named after the container.
		assertEquals(0, key.chooseContainer("person"));
		assertEquals(0, key.generateKeyPair());
		String publicKey = key.getPublicKey();
		assertNotNull(publicKey);

		String digest = key.getMessageDigest("document".getBytes());
		String signature = key.signature("SHA1withRSA", digest);
		assertEquals(0, key.verifySignature(publicKey, "SHA1withRSA", digest, signature));
		// A digest of other data checked against the same signature must give -1.
		assertEquals(-1, key.verifySignature(publicKey, "SHA1withRSA", key.getMessageDigest("other".getBytes()), signature));

		String envelope = key.rsaEncrypt(publicKey, "机密 text");
		assertEquals("机密 text", key.rsaDecrypt(envelope));

		String aesKey = key.getRandomKey();
		byte[] enc = key.encrypt("abc".getBytes(), aesKey);
		// Three input bytes are padded to a single 16-byte AES block.
		assertEquals(16, enc.length);
		assertArrayEquals("abc".getBytes(), key.decrypt(enc, aesKey));
	}

	@Test
	void certificateItemsAreReadFromTheGivenCertificate() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair pair = kpg.generateKeyPair();
		X509Certificate cert = new CertificateManager().createSelfSignedCert("CN=judy,O=Ralleza,C=CN", 1, pair);
		String b64 = StringTool.bytesToBase64Str(cert.getEncoded());
		ISmartKey key = SmartKey.getInstance();
		// Item codes 2, 6 and 19 pick the serial, the subject and the public key from the Base64
		// certificate; item 19 comes back in the form that CryptoUtil.stringToKey reads.
		assertEquals(cert.getSerialNumber().toString(), key.getCertItem(b64, 2));
		assertEquals(cert.getSubjectX500Principal().toString(), key.getCertItem(b64, 6));
		assertEquals(pair.getPublic(), CryptoUtil.stringToKey(key.getCertItem(b64, 19)));
	}

	@Test
	void certificateAndFilesStayOnTheKey() {
		ISmartKey key = SmartKey.getInstance();
		key.chooseContainer("depart");
		byte[] der = { 48, 3, 2, 1, 7 };
		// readCert must return exactly the Base64 that was written.
		assertEquals(0, key.writeCert(StringTool.bytesToBase64Str(der)));
		assertEquals(StringTool.bytesToBase64Str(der), key.readCert());
		String hello = StringTool.bytesToBase64Str("hello".getBytes());
		assertEquals(0, key.writeFileData("note.txt", hello));
		assertEquals(hello, key.readFileData("note.txt"));
		assertEquals(0, key.deleteFile("note.txt"));
		// After deletion, readFile returns null rather than throwing.
		assertNull(key.readFile("note.txt"));
		// The key serial must be stable across calls.
		assertEquals(key.getKeySerial(), key.getKeySerial());
		// Restores the container that the other tests on the shared instance expect.
		key.chooseContainer("person");
	}

	/** the software key's private key file is readable and writable by its owner only, and still signs */
	@Test
	void privateKeyFileIsTheOwnersOnly() throws Exception {
		ISmartKey key = SmartKey.getInstance();
		key.chooseContainer("person");
		// The old file is deleted first, so the file checked is the one this generateKeyPair
		// writes.
		key.deleteFile("privatekey.key");
		assertEquals(0, key.generateKeyPair());
		File file = new File(AppPaths.ensureDirectory("ralleza") + "smartkey" + File.separator + "person" + File.separator + "privatekey.key");
		// Owner read and write only; getPosixFilePermissions throws UnsupportedOperationException
		// on file systems without POSIX attributes.
		assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
		String digest = key.getMessageDigest("document".getBytes());
		assertEquals(0, key.verifySignature(key.getPublicKey(), "SHA1withRSA", digest, key.signature("SHA1withRSA", digest)));
	}
}
