package ralleza.office.parser.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;

/** The path sent to the task server is readable only with the server's private key (the stand-in's key pair). */
class RSAUtilTest {

	@Test
	void encryptedPathDecryptsWithTheServerKey() throws Exception {
		String path = "D:/任务/输入/文件.ofd";
		String sent = RSAUtil.encrypt(path);
		assertNotEquals(path, sent);

		PrivateKey key;
		try (InputStream in = RSAUtilTest.class.getResourceAsStream("/resources/task_server_private.key")) {
			String text = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("\\s", "");
			key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text)));
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		assertEquals(path, new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));
	}
}
