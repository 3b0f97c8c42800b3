package ralleza.office.parser.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

/** The path sent to the task server is readable only with the server's private key (the stand-in's key pair). */
class RSAUtilTest {

	@Test
	void encryptedPathDecryptsWithTheServerKey() throws Exception {
		String path = "D:/任务/输入/文件.ofd";
		String sent = RSAUtil.encrypt(path);
		assertNotEquals(path, sent);

		assertEquals(path, WebClientTest.decrypt(sent));
	}
}
