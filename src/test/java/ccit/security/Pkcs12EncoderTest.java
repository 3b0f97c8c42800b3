/*
 * Encodes a PKCS#12 file from the fixture's certificate and PKCS#1 private key, then opens it with
 * Bouncy Castle's PKCS12 KeyStore to check both entries. A second test checks that an entry
 * without certificate bytes is refused.
 */
package ccit.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;

import org.junit.jupiter.api.Test;

class Pkcs12EncoderTest {

	@Test
	void encodesAPfxThatTheKeyStoreOpens() throws Exception {
		Pkcs12Encoder enc = new Pkcs12Encoder();
		enc.addEntry(SoftCryptoFixture.CERT.getEncoded(), SoftCryptoFixture.PKCS1_PRIVATE, "carol");
		byte[] pfx = enc.encode("pass1234", false);

		KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
		ks.load(new ByteArrayInputStream(pfx), "pass1234".toCharArray());
		// the certificate bag carries the friendly name, the key bag only the local key id "0"
		assertEquals(SoftCryptoFixture.CERT, ks.getCertificate("carol"));
		// Bouncy Castle names a key entry without a friendly name by the hex of its local key id
		// bytes, so the id "0" becomes the alias "30".
		assertTrue(ks.isKeyEntry("30"));
		assertArrayEquals(SoftCryptoFixture.PAIR.getPrivate().getEncoded(),
				ks.getKey("30", "pass1234".toCharArray()).getEncoded());
	}

	@Test
	void anEntryNeedsCertAndKey() {
		Pkcs12Encoder enc = new Pkcs12Encoder();
		CodedException e = assertThrows(CodedException.class,
				() -> enc.addEntry(new byte[0], SoftCryptoFixture.PKCS1_PRIVATE, "x"));
		// addEntry rejects the empty certificate itself with code 1201, before any encode call.
		assertEquals(1201, e.getCode());
	}
}
