/*
 * Drives the software Cryption implementation through CryptionFactory, whose state is static.
 * Before each test the factory is cleared, initialized with "SOFT" and asked for its instance, and
 * after each test it is released, because a second init without release is refused. The tests
 * cover RSA with either key, signatures in raw and Base64 form, 3DES, password-protected key data,
 * sealing a file for a key, and the error codes of refused calls.
 */
package ccit.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ccit.security.crypto3.KeyBlob;
import ccit.security.crypto3.KeyName;
import ccit.security.crypto3.KeyRecord;

class CryptionFactoryTest {

	Cryption soft;

	@BeforeEach
	void init() throws Exception {
		// clear comes first so state left by another test class cannot make this init fail with
		// ERR_INVOKE_TWICE.
		CryptionFactory.clear();
		CryptionFactory.init("SOFT");
		soft = CryptionFactory.getInstance();
	}

	@AfterEach
	void release() throws Exception {
		CryptionFactory.release();
	}

	@Test
	void softRsaEncryptDecryptSignVerify() throws Exception {
		assertTrue(soft instanceof CryptoProvider);
		KeyRecord key = new KeyRecord();
		key.setLength(1024);
		// A record with only a length set is filled by loadKey with a key pair of that size, which
		// the later calls then use.
		soft.loadKey(key);
		byte[] msg = "message for the soft cryption".getBytes();

		byte[] enc = soft.encrypt("RSAPubKey", key, msg);
		// A 1024-bit modulus gives one 128-byte RSA block: 1024 / 8 = 128.
		assertEquals(128, enc.length);
		assertArrayEquals(msg, soft.decrypt("RSAPriKey", key, enc));

		byte[] sig = soft.signData("SHA1_WITH_RSA", key, msg, false);
		assertTrue(soft.verifyData("SHA1_WITH_RSA", key, msg, sig));
		assertFalse(soft.verifyData("SHA1_WITH_RSA", key, "other".getBytes(), sig));
		// a Base64 signature is accepted as well
		byte[] sig64 = soft.signData("MD5_WITH_RSA", key, msg, true);
		assertTrue(soft.verifyData("MD5_WITH_RSA", key, msg, sig64));
	}

	/** what the private key encrypts carries PKCS#1 padding, so a PKCS#1 reader holding the public key opens it */
	@Test
	void aMessageEncryptedWithThePrivateKeyOpensWithThePublicKey() throws Exception {
		KeyRecord key = new KeyRecord();
		key.setLength(1024);
		soft.loadKey(key);
		byte[] msg = "message for the soft cryption".getBytes();
		byte[] enc = soft.encrypt("RSAPriKey", key, msg);
		// After loadKey, getRawData holds the PKCS#1 public key, so the JDK can rebuild it and
		// decrypt with PKCS#1 padding.
		org.bouncycastle.asn1.pkcs.RSAPublicKey pub = org.bouncycastle.asn1.pkcs.RSAPublicKey.getInstance(key.getRawData());
		javax.crypto.Cipher reader = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
		reader.init(javax.crypto.Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA")
				.generatePublic(new java.security.spec.RSAPublicKeySpec(pub.getModulus(), pub.getPublicExponent())));
		assertArrayEquals(msg, reader.doFinal(enc));
	}

	@Test
	void softSymmetricCiphers() throws Exception {
		byte[] msg = "twenty-four byte payload".getBytes();
		KeyBlob des = new KeyBlob();
		// The 24-byte key supplies three 8-byte DES keys.
		des.setBlobData("0123456789abcdefABCDEFGH".getBytes());
		byte[] enc = soft.encrypt("3DES", des, msg);
		assertFalse(java.util.Arrays.equals(msg, enc));
		assertArrayEquals(msg, soft.decrypt("3DES", des, enc));

		// a key file protected under a password (the IDEA direction of this library is
		// decrypt = protect, encrypt = remove protection) opens with that password only
		KeyName pwd = new KeyName();
		pwd.setName("12345678");
		// The KeyName's name serves as the password.
		byte[] keyFile = soft.decrypt("IDEA", pwd, msg);
		assertArrayEquals(msg, soft.encrypt("IDEA", pwd, keyFile));
		KeyRecord record = new KeyRecord();
		// setDecryptedData must open the protected bytes with the right password and throw with
		// the exact message "wrong password!" for any other.
		record.setDecryptedData(keyFile, "12345678");
		assertArrayEquals(msg, record.getDecryptedData());
		Exception wrong = assertThrows(Exception.class, () -> new KeyRecord().setDecryptedData(keyFile, "87654321"));
		assertEquals("wrong password!", wrong.getMessage());
	}

	@Test
	void aShortFileSealedForTheKeyOpensAgain(@TempDir File dir) throws Exception {
		KeyRecord key = new KeyRecord();
		key.setLength(1024);
		soft.loadKey(key);
		File in = new File(dir, "note.txt"), sealed = new File(dir, "note.env"), out = new File(dir, "note.out");
		// under 128 bytes once protected, so the envelope gives its length in one byte
		Files.write(in.toPath(), "a short note".getBytes());
		// importCert seals the file for the loaded key and exportCert opens it; both take "IDEA".
		soft.importCert("IDEA", in.getPath(), sealed.getPath(), key);
		soft.exportCert("IDEA", sealed.getPath(), out.getPath(), key);
		assertArrayEquals("a short note".getBytes(), Files.readAllBytes(out.toPath()));
	}

	/** a file that was never sealed does not open, and the failure is told */
	@Test
	void aFileThatWasNotSealedDoesNotOpen(@TempDir File dir) throws Exception {
		KeyRecord key = new KeyRecord();
		key.setLength(1024);
		soft.loadKey(key);
		File in = new File(dir, "note.txt"), out = new File(dir, "note.out");
		Files.write(in.toPath(), "a note that was never sealed".getBytes());
		CryptionException e = assertThrows(CryptionException.class, () -> soft.exportCert("IDEA", in.getPath(), out.getPath(), key));
		// A file without the envelope form fails with code 2006 rather than yielding garbage
		// output.
		assertEquals(2006, e.getCode());
	}

	@Test
	void errorsCarryTheirCodes() throws Exception {
		CryptionException twice = assertThrows(CryptionException.class, () -> CryptionFactory.init("SOFT"));
		assertEquals(CertConstants.ERR_INVOKE_TWICE, twice.getCode());

		KeyRecord noKey = new KeyRecord();
		CryptionException wrong = assertThrows(CryptionException.class,
				() -> soft.signData("SHA1_WITH_RSA", noKey, "x".getBytes(), false));
		// Signing with a record that never had a key loaded fails with code 4.
		assertEquals(4, wrong.getCode());
	}
}
