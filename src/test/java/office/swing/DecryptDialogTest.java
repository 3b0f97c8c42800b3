package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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

	/** an object of the program's own kind that counts how often it is read back */
	static class Note implements Serializable {
		private static final long serialVersionUID = 1L;
		static int read;

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			read++;
		}
	}

	/** a private key file of the key pair dialog reaches the decrypt action; one holding another object is not read back */
	@Test
	void onlyAPrivateKeyIsReadBackFromTheKeyFile() throws Exception {
		String other = tmp.resolve("other.key").toString();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(other))) {
			out.writeObject("SunRsaSign");
			out.writeObject("RSA");
			out.writeObject(new Note());
		}
		DecryptDialog dialog = new DecryptDialog(new JPanel());
		Note.read = 0;
		dialog.loadKeyFile(other);
		assertEquals(0, Note.read);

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
