/*
 * Seals a password in an envelope with the FEITIAN provider and opens it with the same key. The
 * key logs in, makes a key pair and stores a certificate issued by the test root CA. The test then
 * unwraps the password from Envelope.xml and decrypts _Content.dat into the OFD package.
 */
package ralleza.office.io.edf;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import cert.security.FeiTianKey;
import cert.security.KeyProviderRegistry;
import cert.security.SoftCertGenerator;
import ralleza.util.CryptoUtil;

/** An envelope written with the FEITIAN key provider (here on the key's stand-in) and opened with the key. */
class EDFEnvelopWriterFeiTianTest {

	/**
	 * JUnit gives each test a fresh temporary directory, which holds the copied root keystore and
	 * the issued certificate file.
	 */
	@TempDir
	File dir;

	@Test
	void passwordSealedForTheKeysCertificateOpensWithTheKey() throws Exception {
		FeiTianKey key = (FeiTianKey) KeyProviderRegistry.getEncryptKey("FEITIAN");
		// A wrong PIN must throw before the right one is accepted, and both calls pass the same
		// second argument.
		assertThrows(Exception.class, () -> key.login("4321", 1));
		assertTrue(key.login("1234", 1));
		// The key reports success as 0, here and in putCert below.
		assertEquals(0, key.generateKeyPair());
		// the key's certificate, issued for its public key by the test root CA
		File root = new File(dir, "root.pfx");
		// The root CA keystore resource is copied to a real file because createSignedCert takes a
		// path.
		Files.write(root.toPath(), getClass().getResourceAsStream("/resources/ROOTCA.pfx").readAllBytes());
		String cert = new SoftCertGenerator().createSignedCert("CN=Test Root CA,C=CN", "CN=key holder,O=Ralleza,C=CN",
				key.getPublicKey(), root.getPath(), 8, 1, false, "rootca", EDFEnvelopWriterTest.ROOT_PASSWORD,
				new File(dir, "key.cer").getPath());
		assertEquals(0, key.putCert(cert));

		EDFEnvelopWriter writer = new EDFEnvelopWriter(EDFOFDRoundTripTest.twoPages());
		writer.setEncryptType(8);
		writer.setProvider("FEITIAN");
		// Sealing for the key's own stored certificate lets this key unwrap the password below.
		writer.setRecipientCert(key.getCert());
		writer.setSecret("open sesame 8");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writer.writeTo(out);

		Map<String, byte[]> entries = EDFEnvelopWriterTest.unzip(out.toByteArray());
		Element keyTag = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(entries.get("Envelope.xml"))).getElementsByTagName("Key").item(0);
		assertEquals("FEITIAN", keyTag.getAttribute("Provider"));
		// The EncryptData text is trimmed before it is handed to the key for decryption.
		String password = key.decryptWithKey(keyTag.getElementsByTagName("EncryptData").item(0).getTextContent().trim());
		assertEquals("open sesame 8", password);

		Cipher dec = CryptoUtil.createDecryptCipher(password);
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		CryptoUtil.processStream(new ByteArrayInputStream(entries.get("_Content.dat")), plain, dec);
		Map<String, byte[]> ofd = EDFEnvelopWriterTest.unzip(plain.toByteArray());
		// The text is matched in its escaped form, with the space written as &#x20;.
		assertTrue(new String(ofd.get("Doc_0/Pages/Page_1/Content.xml"), StandardCharsets.UTF_8).contains("page&#x20;2"));
	}
}
