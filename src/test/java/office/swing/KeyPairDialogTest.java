package office.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyPairDialogTest {

	@TempDir
	Path tmp;

	static Object[] read(String path) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return new Object[] { in.readObject(), in.readObject(), in.readObject() };
		}
	}

	@Test
	void generatedPairIsLoadedByTheEncryptDialogAndDecrypts() throws Exception {
		EncryptDialog encrypt = new EncryptDialog(new JPanel());
		KeyPairDialog keys = new KeyPairDialog(new JPanel());
		keys.setConfirmListener(new KeyGenerationCallback(encrypt, keys));
		String pub = tmp.resolve("pub.key").toString();
		String pri = tmp.resolve("pri.key").toString();
		keys.getPublicKeyField().setText(pub);
		keys.getPrivateKeyField().setText(pri);
		keys.onOk(null);

		// the encrypt dialog now holds the new public key file, as read by its own loader
		assertEquals(pub, encrypt.getKeyFilePathField().getText());
		assertEquals("RSA", encrypt.getAlgorithmField().getText());

		Object[] p = read(pub);
		Object[] s = read(pri);
		assertEquals(p[0], s[0]);
		Cipher c = Cipher.getInstance("RSA");
		c.init(Cipher.ENCRYPT_MODE, (PublicKey) p[2]);
		byte[] sealed = c.doFinal("文档".getBytes("UTF-8"));
		c.init(Cipher.DECRYPT_MODE, (PrivateKey) s[2]);
		assertArrayEquals("文档".getBytes("UTF-8"), c.doFinal(sealed));
		encrypt.dispose();
		keys.dispose();
	}

	@Test
	void aPairGeneratedWithTheDefaultLengthHas2048Bits() throws Exception {
		KeyPairDialog keys = new KeyPairDialog(new JPanel());
		keys.getPublicKeyField().setText(tmp.resolve("pub.key").toString());
		keys.getPrivateKeyField().setText(tmp.resolve("pri.key").toString());
		keys.generate();

		assertEquals(2048, ((RSAPublicKey) read(keys.getPublicKeyPath())[2]).getModulus().bitLength());
		keys.dispose();
	}
}
