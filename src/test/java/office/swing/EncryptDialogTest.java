package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Path;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncryptDialogTest {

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

	/** a key file as KeyPairDialog writes one, with a Note in place of the key */
	static String keyFileHoldingANote(Path dir) throws IOException {
		String path = dir.resolve("other.key").toString();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject("SunRsaSign");
			out.writeObject("RSA");
			out.writeObject(new Note());
		}
		return path;
	}

	/** a key file holding something else than a public key: nothing of it is read back, and the user is told so */
	@Test
	void aKeyFileHoldingNoPublicKeyIsNotReadBack() throws Exception {
		String path = keyFileHoldingANote(tmp);
		EncryptDialog dialog = new EncryptDialog(new JPanel());
		Note.read = 0;
		Thread load = new Thread(() -> dialog.loadPublicKey(path));
		load.start();
		JOptionPane warning = MetadataDialogTest.shownMessage();
		assertEquals("选择的公钥错误，请重新选择", warning.getMessage());
		JOptionPane told = warning;
		SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
		load.join(10000);
		assertEquals(0, Note.read);
		assertEquals("", dialog.getKeyFilePathField().getText());
		dialog.dispose();
	}
}
