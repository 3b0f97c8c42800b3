package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivateKey;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.ctrl.OfficeAction;

class DecryptDialogTest {

	@TempDir
	Path tmp;

	/** a private key file of the key pair dialog reaches the decrypt action; one holding another object is not read back */
	@Test
	void onlyAPrivateKeyIsReadBackFromTheKeyFile() throws Exception {
		String other = EncryptDialogTest.keyFileHoldingANote(tmp);
		DecryptDialog dialog = new DecryptDialog(new JPanel());
		EncryptDialogTest.Note.read = 0;
		dialog.loadKeyFile(other);
		assertEquals(0, EncryptDialogTest.Note.read);

		KeyPairDialog keys = new KeyPairDialog(new JPanel());
		keys.getPublicKeyField().setText(tmp.resolve("pub.key").toString());
		keys.getPrivateKeyField().setText(tmp.resolve("pri.key").toString());
		keys.generate();
		Object[] handed = new Object[1];
		dialog.setAction(new OfficeAction() {
			public void doAction(ActionEvent e) {
			}

			public void appAction() {
				handed[0] = getParameter("privatekey");
			}
		});
		dialog.getPrivateKeyPathField().setText(tmp.resolve("pri.key").toString());
		dialog.getEncryptedPathField().setText(Files.write(tmp.resolve("doc.enc"), new byte[] { 1 }).toString());
		dialog.onOk(null);
		assertTrue(handed[0] instanceof PrivateKey);
		keys.dispose();
	}
}
