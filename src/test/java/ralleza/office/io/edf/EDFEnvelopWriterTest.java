/*
 * Checks that an envelope written by EDFEnvelopWriter carries a password the root key recovers and
 * that this password opens the packaged content. The test writes two pages to an in-memory zip and
 * reads the encrypted password from the EncryptData element of Envelope.xml. It decrypts that
 * password with the private key from the PKCS12 store, then decrypts _Content.dat with it and
 * unzips the result as an OFD package. unzip serves both the outer envelope and the inner package.
 */
package ralleza.office.io.edf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

import ralleza.util.CryptoUtil;

public class EDFEnvelopWriterTest {

	/** the password of the test root key /resources/ROOTCA.pfx, whose certificate is /resources/ROOTCA.crt */
	static final String ROOT_PASSWORD = "<ROOTCA_PASSWORD>";

	/**
	 * Maps each entry name to its bytes; a repeated name keeps the bytes of its last entry.
	 */
	static Map<String, byte[]> unzip(byte[] zip) throws Exception {
		Map<String, byte[]> entries = new HashMap<>();
		try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(zip))) {
			// getNextEntry answers null after the last entry, and readAllBytes stops at the end of
			// the current entry.
			for (ZipEntry e; (e = zin.getNextEntry()) != null;)
				entries.put(e.getName(), zin.readAllBytes());
		}
		return entries;
	}

	@Test
	void passwordIsRecoveredWithTheRootKeyAndOpensTheContent() throws Exception {
		EDFEnvelopWriter writer = new EDFEnvelopWriter(EDFOFDRoundTripTest.twoPages());
		writer.setDocId("doc-1");
		writer.setSecret("open sesame 42");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writer.writeTo(out);

		Map<String, byte[]> entries = unzip(out.toByteArray());
		org.w3c.dom.Document envelope = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(entries.get("Envelope.xml")));
		String encrypted = envelope.getElementsByTagName("EncryptData").item(0).getTextContent().trim();

		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = getClass().getResourceAsStream("/resources/ROOTCA.pfx")) {
			ks.load(in, ROOT_PASSWORD.toCharArray());
		}
		// Takes the first alias, so the store must hold the root key under it.
		String alias = ks.aliases().nextElement();
		PrivateKey key = (PrivateKey) ks.getKey(alias, ROOT_PASSWORD.toCharArray());
		// The MIME decoder skips line separators, so Base64 wrapped over several lines still
		// decodes.
		String password = new String(CryptoUtil.decryptWithPrivateKey(Base64.getMimeDecoder().decode(encrypted), key),
				StandardCharsets.UTF_8);
		assertEquals("open sesame 42", password);

		Cipher dec = CryptoUtil.createDecryptCipher(password);
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		CryptoUtil.processStream(new ByteArrayInputStream(entries.get("_Content.dat")), plain, dec);
		Map<String, byte[]> ofd = unzip(plain.toByteArray());
		assertTrue(ofd.containsKey("OFD.xml"), ofd.keySet().toString());
		// Pages are numbered from 0, so Page_1 is the second page; its blank must be written as
		// the reference &#x20;.
		assertTrue(new String(ofd.get("Doc_0/Pages/Page_1/Content.xml"), StandardCharsets.UTF_8).contains("page&#x20;2"));
	}
}
