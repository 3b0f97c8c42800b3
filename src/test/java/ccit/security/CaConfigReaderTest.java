/*
 * Checks that CaConfigReader maps the CA configuration XML into a CertConfig, including fallbacks
 * for settings the document omits. It then writes the config out with toXml, parses that output
 * again, and requires a second toXml to produce identical text, so the written form must carry
 * everything needed to reproduce itself.
 */
package ccit.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class CaConfigReaderTest {

	static final String XML = "<?xml version=\"1.0\" encoding=\"GBK\" ?>\r\n<CA>\r\n"
			+ "<CRYPT_ARITHMETIC>3DES</CRYPT_ARITHMETIC>\r\n<SIGN_ARITHMETIC>SHA1_WITH_RSA</SIGN_ARITHMETIC>\r\n"
			+ "<KEY_LENGTH>1024</KEY_LENGTH>\r\n<VERIFY_VS_CERT>TRUE</VERIFY_VS_CERT>\r\n"
			+ "<USER_CERT>\r\n<USER_DEVICE_TYPE>SOFT</USER_DEVICE_TYPE>\r\n<CERT_CHAIN_FILE>chain.p7b</CERT_CHAIN_FILE>\r\n"
			+ "<ROOT_CERT_FILE>root.cer</ROOT_CERT_FILE>\r\n<USER_CERT_FILE>user.cer</USER_CERT_FILE>\r\n"
			+ "<USER_KEY_FILE>user.key</USER_KEY_FILE>\r\n<USER_KEY_PASSWORD>12345678</USER_KEY_PASSWORD>\r\n</USER_CERT>\r\n"
			+ "<VS_CERT>\r\n<VS_DEVICE_TYPE>MACHINE</VS_DEVICE_TYPE>\r\n<VS_CERT_FILE>vs.cer</VS_CERT_FILE>\r\n</VS_CERT>\r\n</CA>";

	@Test
	void readsTheCaConfigurationAndWritesItBack() {
		CaConfigReader reader = new CaConfigReader();
		reader.parseReader(new StringReader(XML));
		CertConfig cfg = reader.getConfig();
		assertEquals("3DES", cfg.getCryptArithmetic());
		assertEquals("SHA1_WITH_RSA", cfg.getSignAlgorithm());
		// Getter names differ from the element names: KEY_LENGTH comes back through
		// getCryptoSuite, VERIFY_VS_CERT TRUE through isCertChainEnabled, and VS_CERT_FILE through
		// getCiphertextPath.
		assertEquals("1024", cfg.getCryptoSuite());
		assertTrue(cfg.isCertChainEnabled());
		assertEquals("chain.p7b", cfg.getChainCertPath());
		assertEquals("root.cer", cfg.getRootCertPath());
		assertEquals("user.key", cfg.getSignKeyPath());
		assertEquals("vs.cer", cfg.getCiphertextPath());
		// without encryption key settings the signing key and certificate are used, and the
		// peer's encryption certificate falls back to its VS certificate
		assertEquals("user.key", cfg.getEncKeyPath());
		assertEquals("user.cer", cfg.getEncCertPath());
		assertEquals("12345678", cfg.getEncKeyPassword());
		assertEquals("vs.cer", cfg.getPeerEncCertPath());

		// The device types SOFT and MACHINE are checked only after the round trip, where they
		// surface through getExtraPath and getPlaintextPath.
		String xml = reader.toXml(cfg);
		CaConfigReader again = new CaConfigReader();
		again.parseReader(new StringReader(xml));
		CertConfig back = again.getConfig();
		assertEquals("SOFT", back.getExtraPath());
		assertEquals("MACHINE", back.getPlaintextPath());
		assertEquals("user.cer", back.getSignCertPath());
		// Equality of the two outputs requires toXml to be deterministic for equal configs.
		assertEquals(xml, again.toXml(back));
	}
}
