/*
 * Drives SmartKeyApplet, ToolbarApplet and the PDF viewer applet as a page would, and checks the
 * script calls they make through JSObject.getCalls(). The tests cover the init callbacks, the
 * toolbar's size report, certificate, signature and encryption round trips on the software key,
 * and the Policy each applet installs. That Policy must grant read, write and delete under the
 * user's home to the applet's own code, and not to page script or other jars.
 */
package ralleza.office.applet;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.FilePermission;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.util.Base64;

import javax.swing.JButton;

import netscape.javascript.JSObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The applets as a page loads them: the applet tag's parameters, init, and the page script they call back. */
class AppletPageScriptTest {

	/**
	 * Answers only the AppletId parameter; every other parameter, both base URLs and the applet
	 * context are null.
	 */
	static AppletStub tag(final String appletId) {
		return new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return "AppletId".equals(name) ? appletId : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		};
	}

	@Test
	void smartKeyAppletAnnouncesItselfAndServesTheKey() {
		SmartKeyApplet applet = new SmartKeyApplet();
		applet.setStub(tag("7"));
		applet.init();
		assertTrue(JSObject.getCalls().contains("javascript:appletInited(7)"));
		assertEquals(0, applet.chooseContainer("person"));
		// Two reads must agree, so the serial stays stable within one applet.
		assertEquals(applet.getKeySerial(), applet.getKeySerial());
	}

	@Test
	void toolbarAppletTellsThePageItsSizeWhenButtonsAreAdded() {
		ToolbarApplet applet = new ToolbarApplet();
		applet.init();
		assertTrue(JSObject.getCalls().contains("javascript:commToolbarInited()"));
		// Marks where the calls caused by adding the button begin, so the call at this index is
		// the first one that the add made.
		int before = JSObject.getCalls().size();
		JButton button = new JButton("open");
		applet.getToolbar().add(button);
		String resize = JSObject.getCalls().get(before);
		assertTrue(resize.matches("javascript:commToolbarResize\\('[0-9]+','[0-9]+'\\)"), resize);
		assertNotEquals("javascript:commToolbarResize('0','0')", resize);
	}

	@Test
	void pageScriptUsesTheSoftwareKeyThroughTheApplet() {
		SmartKeyApplet key = new SmartKeyApplet();
		key.setStub(tag("8"));
		key.init();
		// no USB key plugged in: login answers 0xE0 and the software key in ~/ralleza/smartkey serves
		assertEquals(0xe0, key.login("1234", 1));
		assertEquals(0, key.chooseContainer("depart"));
		try {
			assertEquals(0, key.generateKeyPair());
			String publicKey = key.getPublicKey();
			// Five arbitrary bytes, Base64-encoded; readCert must return exactly the text that
			// writeCert was given.
			String cert = Base64.getEncoder().encodeToString(new byte[] { 48, 3, 2, 1, 9 });
			assertEquals(0, key.writeCert(cert));
			assertEquals(cert, key.readCert());

			String digest = key.getMessageDigest("合同".getBytes(StandardCharsets.UTF_8));
			// The applet's digest is expected to be MD5 in Base64, computed here independently
			// with md5().
			assertEquals(Base64.getEncoder().encodeToString(md5("合同".getBytes(StandardCharsets.UTF_8))), digest);
			String signature = key.signature("SHA1withRSA", digest);
			// 0 means the signature verifies against the public key generated above.
			assertEquals(0, key.verifySignature(publicKey, "SHA1withRSA", digest, signature));

			assertEquals("机密", key.rsaDecrypt(key.rsaEncrypt(publicKey, "机密")));

			String aes = key.getRandomKey();
			assertArrayEquals("text".getBytes(), key.decrypt(key.encrypt("text".getBytes(), aes), aes));
		} finally {
			// Removes the key pair and certificate this test created, and returns to the person
			// container that the other test expects.
			key.deleteFile("publickey.key");
			key.deleteFile("privatekey.key");
			key.deleteFile("~cert.cer");
			key.chooseContainer("person");
		}
	}

	@Test
	void appletsGrantTheirPermissionsToTheirOwnCodeOnly(@TempDir Path tmp) throws Exception {
		// Covers every file below the user's home directory, where the software key keeps its
		// files.
		Permission keyFiles = new FilePermission(System.getProperty("user.home") + File.separator + "-", "read,write,delete");
		// the page's script, as the browser runs it, and code of another jar in the JVM
		ProtectionDomain pageScript = new ProtectionDomain(new CodeSource(new URL("http://www.example.com/office/"),
				(CodeSigner[]) null), null, null, null);
		// A protection domain from a library jar on the class path, which must gain nothing from
		// the applets.
		ProtectionDomain otherCode = org.apache.commons.logging.Log.class.getProtectionDomain();
		for (int i = 0; i < 3; i++) {
			// the browser's policy before the applet starts
			Policy.setPolicy(Policy.getInstance("JavaPolicy", null));
			Applet applet;
			if (i == 0) {
				applet = new SmartKeyApplet();
				applet.setStub(tag("9"));
				applet.init();
			} else if (i == 1) {
				applet = new ToolbarApplet();
				applet.init();
			} else {
				// The third round hosts the PDF viewer in the same way WPdfViewerTest does.
				applet = WPdfViewerTest.host(tmp.toUri().toURL(), "试用版");
			}
			Policy policy = Policy.getPolicy();
			String name = applet.getClass().getSimpleName();
			assertFalse(policy.implies(pageScript, keyFiles), name);
			assertFalse(policy.implies(otherCode, keyFiles), name);
			// Only the applet class's own protection domain may be granted access to the home
			// directory.
			assertTrue(policy.implies(applet.getClass().getProtectionDomain(), keyFiles), name);
		}
	}

	static byte[] md5(byte[] data) {
		try {
			// MD5 is an algorithm every Java platform must support, so the catch is not expected
			// to run.
			return java.security.MessageDigest.getInstance("MD5").digest(data);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
