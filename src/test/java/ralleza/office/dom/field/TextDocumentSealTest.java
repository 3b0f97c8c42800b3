package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import cert.security.JCEKey;
import cert.security.KeyProviderRegistry;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.util.StringTool;

/**
 * A seal on a text document: the digests of its parts are taken, the whole is signed with the soft key's default
 * certificate, the seal verifies, and it is refused once the text changes.
 */
class TextDocumentSealTest {

	/** The password of the soft key's default certificate (the security part's tests use the same). */
	private static final String ROOT_PASSWORD = "<ROOTCA_PASSWORD>";

	@Test
	void sealVerifiesUntilTheTextChanges() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "盖章的正文");

		SealInfoBase seal = doc.createSealInfo("MD5", (Object) null);
		assertEquals(10, ((java.util.List) seal.getReferences()).size());
		JCEKey key = (JCEKey) KeyProviderRegistry.getSignatureKey("JCE");
		assertTrue(key.initDefaultCertInfo(ROOT_PASSWORD));
		seal.setSignatureAlgorithm("JCE_SHA1withRSA");
		seal.setCertificate(key.getCert());
		seal.setSignatureValue(key.signature("SHA1withRSA",
				StringTool.bytesToBase64Str(doc.computeDigest("MD5", 10, (String) null))));

		assertTrue(doc.verifySeal(seal));

		doc.insertText(2, "被改");
		assertFalse(doc.verifySeal(seal));
	}
}
