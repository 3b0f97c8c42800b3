/*
 * Checks that the registry returns one JCE key object for signing, verifying and encrypting, and
 * that the key works only after initDefaultCertInfo accepts the password from
 * JceSignerTest.ROOT_PASSWORD. The first test runs through a failed init, signing, a matching and
 * a mismatching verify, and an envelope round trip. The second test signs with the JCE key and
 * verifies through the FEITIAN provider.
 */
package cert.security;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import ralleza.util.StringTool;

/** The soft key provider ("JCE") as the document signing and envelope code gets it. */
class KeyProviderRegistryTest {

	@Test
	void jceProviderSignsVerifiesAndOpensEnvelopes() {
		ISignatureKey signer = KeyProviderRegistry.getSignatureKey("JCE");
		assertTrue(signer instanceof JCEKey);
		// assertSame requires the three lookups to return the same instance, so the init done
		// through the JCEKey cast also covers the verify and encrypt calls.
		assertSame(signer, KeyProviderRegistry.getVerifyKey("JCE"));
		assertSame(signer, KeyProviderRegistry.getEncryptKey("JCE"));
		JCEKey key = (JCEKey) signer;

		// a wrong password leaves the key unusable
		assertFalse(key.initDefaultCertInfo("wrong"));
		// Signing input is Base64 text; signing before a successful init must throw with exactly
		// this message.
		Exception notReady = assertThrows(Exception.class, () -> signer.signature(StringTool.bytesToBase64Str("x".getBytes())));
		assertEquals("JCEKey 还没有准备好!", notReady.getMessage());

		// The same object is initialised after the failed attempt, so a wrong password must not
		// block a later correct one.
		assertTrue(key.initDefaultCertInfo(JceSignerTest.ROOT_PASSWORD));
		String data = StringTool.bytesToBase64Str("document hash".getBytes());
		String sig = signer.signature(data);
		IVerifySignKey verifier = KeyProviderRegistry.getVerifyKey("JCE");
		// A match returns 0; the same signature over different data returns -1 on the next line.
		assertEquals(0, verifier.verifySignWithCert(signer.getCert(), "SHA1withRSA", data, sig));
		assertEquals(-1, verifier.verifySignWithCert(signer.getCert(), "SHA1withRSA", StringTool.bytesToBase64Str("other".getBytes()), sig));

		// The envelope is made for the signer's own certificate, so the key's private key must
		// open it; the non-ASCII text also checks that characters survive the round trip.
		String envelope = KeyProviderRegistry.getEncryptKey("JCE").encryptWithCert(signer.getCert(), "口令 1234");
		assertEquals("口令 1234", key.decryptWithKey(envelope));
	}

	/** the FEITIAN provider checks a signature with the certificate it is given, not the key's own */
	@Test
	void feiTianProviderVerifiesWithTheGivenCertificate() {
		JCEKey signer = (JCEKey) KeyProviderRegistry.getSignatureKey("JCE");
		assertTrue(signer.initDefaultCertInfo(JceSignerTest.ROOT_PASSWORD));
		String data = StringTool.bytesToBase64Str("document hash".getBytes());
		IVerifySignKey verifier = KeyProviderRegistry.getVerifyKey("FEITIAN");
		assertEquals(0, verifier.verifySignWithCert(signer.getCert(), "SHA1withRSA", data, signer.signature(data)));
	}
}
