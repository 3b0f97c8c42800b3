/*
 * Drives the FrmTestSmartKey window through its buttons against the key returned by
 * SmartKey.getInstance. First the "person" container gets a key pair and a certificate, issued by
 * a throwaway CA, for the public key the key reports. Then each button is clicked on the Swing
 * event thread while System.out is captured. The test checks the printed results and the public
 * key that make Key stored in the "serial" container. Headless environments skip the test.
 */
package cert.security;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import ralleza.util.CryptoUtil;
import ralleza.util.StringTool;

/** The smart-key console under Xvfb, its buttons running against SmartKey's software key. */
class FrmTestSmartKeyTest {

	/**
	 * A depth-first search through nested containers that returns the first button whose text
	 * matches exactly, or null if there is none.
	 */
	static AbstractButton button(Container root, String text) {
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton b = button((Container) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	void buttonsRunAgainstTheSoftwareKey() throws Exception {
		// An assumption skips the test on a headless JVM instead of failing it.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb)");
		// the person container gets a key pair and a certificate for it
		ISmartKey key = SmartKey.getInstance();
		key.chooseContainer("person");
		key.generateKeyPair();
		// The key reports its public key as a string, which CryptoUtil turns back into a key
		// object for issuing.
		PublicKey pub = (PublicKey) CryptoUtil.stringToKey(key.getPublicKey());
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair ca = kpg.generateKeyPair();
		CertificateManager cm = new CertificateManager();
		X509Certificate caCert = cm.createSelfSignedCert("CN=Key CA,C=CN", 1, ca);
		X509Certificate cert = cm.signCertWithPublicKey("CN=ivan,C=CN", pub, caCert, ca.getPrivate(), 1);
		// writeCert takes the Base64 DER certificate and is expected to return 0.
		assertEquals(0, key.writeCert(StringTool.bytesToBase64Str(cert.getEncoded())));

		// A one-element array lets the lambda on the event thread hand the frame back to the test
		// thread.
		final FrmTestSmartKey[] frame = new FrmTestSmartKey[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new FrmTestSmartKey();
			frame[0].setVisible(true);
		});
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Output is captured as UTF-8 because one expected line contains non-ASCII text; the
		// autoflush argument is true.
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try {
			for (String name : new String[] { "ValidSign", "Decrypt", "LoginSys", "make Key" }) {
				AbstractButton b = button(frame[0].getContentPane(), name);
				// invokeAndWait runs each click on the event thread and returns only after the
				// handler does; if a button is missing, the null receiver makes the method
				// reference throw NullPointerException at once.
				SwingUtilities.invokeAndWait(b::doClick);
			}
		} finally {
			// System.out is restored and the frame disposed even when a click fails, so later
			// tests print normally.
			System.setOut(out);
			SwingUtilities.invokeAndWait(() -> frame[0].dispose());
		}
		String printed = console.toString("UTF-8");
		// ValidSign and Decrypt both verify the key's signature of the digest
		assertTrue(printed.contains("verify result = 0\n") && printed.indexOf("verify result = 0") != printed.lastIndexOf("verify result = 0"), printed);
		// The serial is printed on the line after its label, indented by one space.
		assertTrue(printed.contains("key的序列号:\n " + key.getKeySerial()), printed);
		assertTrue(printed.contains("WriteKey return = 0"), printed);
		// make Key generated a key pair in the "serial" container and stored its public key there
		key.chooseContainer("serial");
		assertArrayEquals(StringTool.base64StrToBytes(key.getPublicKey()), key.readFile("Public_Key"));
		// The key is left on the "person" container that the test began with.
		key.chooseContainer("person");
	}
}
