/*
 * Starts a SignServer holding private keys by name and points SignServiceClient at it through
 * SecureConfig with the port the server reports after start. The client sends an algorithm, the
 * data and either a key name or a certificate, and gets back a signature or a verification result;
 * signatures are checked independently with the JDK. The shared server lives for the whole class,
 * while the 2048-bit test starts and stops its own server.
 */
package ccit.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Collections;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SignServiceClientTest {

	static SignServer server;
	static SecureConfig config;

	@BeforeAll
	static void start() throws Exception {
		server = new SignServer(Collections.<String, PrivateKey>singletonMap("carol", SoftCryptoFixture.PAIR.getPrivate())).start();
		config = new SecureConfig("127.0.0.1", server.getPort());
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@Test
	void signsRemotelyAndVerifiesRemotely() throws Exception {
		byte[] data = "pay 100 to dave".getBytes();
		// The key name, sent as bytes, selects the private key on the server.
		byte[] sig = new SignServiceClient(config).requestSignature("SHA1_WITH_RSA", data, "carol".getBytes());
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(SoftCryptoFixture.CERT);
		check.update(data);
		assertTrue(check.verify(sig));

		byte[] cert = SoftCryptoFixture.CERT.getEncoded();
		// Verification sends the certificate DER instead of a key name.
		assertTrue(new SignServiceClient(config).verifySignature("SHA1_WITH_RSA", data, cert, sig));
		assertFalse(new SignServiceClient(config).verifySignature("SHA1_WITH_RSA", "pay 900 to dave".getBytes(), cert, sig));
	}

	/** the signature of a 2048-bit key, of 256 bytes, comes back whole */
	@Test
	void aSignatureOfA2048BitKeyComesBackWhole() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		// A 2048-bit key gives a 256-byte signature, so the client must read the full length.
		kpg.initialize(2048);
		KeyPair pair = kpg.generateKeyPair();
		SignServer dave = new SignServer(Collections.<String, PrivateKey>singletonMap("dave", pair.getPrivate())).start();
		try {
			byte[] data = "pay 100 to carol".getBytes();
			byte[] sig = new SignServiceClient(new SecureConfig("127.0.0.1", dave.getPort())).requestSignature("SHA1_WITH_RSA", data, "dave".getBytes());
			Signature check = Signature.getInstance("SHA1withRSA");
			check.initVerify(pair.getPublic());
			check.update(data);
			assertTrue(check.verify(sig));
		} finally {
			dave.stop();
		}
	}

	@Test
	void refusals() throws Exception {
		CryptionException alg = assertThrows(CryptionException.class,
				() -> new SignServiceClient(config).requestSignature("SHA256_WITH_RSA", new byte[1], "carol".getBytes()));
		// An algorithm outside the supported set is refused with code 4.
		assertEquals(4, alg.getCode());
		IOException unknown = assertThrows(IOException.class,
				() -> new SignServiceClient(config).requestSignature("MD5_WITH_RSA", new byte[1], "nobody".getBytes()));
		// For an unknown key name a length of -1 reaches the client, which turns it into an
		// IOException with this message.
		assertEquals("invalid signature length: -1", unknown.getMessage());
	}
}
