/*
 * Encrypts short text for the task server with RSA. It loads the server's public key once from a
 * classpath resource and caches it in a static field. publicKey strips whitespace from the Base64
 * text, decodes it and builds an X.509 key; encrypt creates a new Cipher on each call and returns
 * Base64.
 */
package ralleza.office.parser.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * 用任务服务器的RSA公钥加密发给服务器的文本(如文件路径)，结果为Base64。
 * 公钥(X.509编码，Base64文本)取自类路径资源/resources/task_server_public.key。
 */
final class RSAUtil {

	private static final String KEY_RESOURCE = "/resources/task_server_public.key";

	private static PublicKey publicKey;

	private RSAUtil() {
	}

	private static synchronized PublicKey publicKey() throws IOException, java.security.GeneralSecurityException {
		// Synchronized lazy load. A failed load leaves the field null, so the next call tries
		// again.
		if (publicKey == null) {
			InputStream in = RSAUtil.class.getResourceAsStream(KEY_RESOURCE);
			if (in == null) {
				throw new IOException("缺少任务服务器公钥:" + KEY_RESOURCE);
			}
			String text;
			try {
				text = new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("\\s", "");
			} finally {
				in.close();
			}
			byte[] der = Base64.getDecoder().decode(text);
			publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
		}
		return publicKey;
	}

	/** 加密文本(UTF-8)，返回Base64 */
	static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey());
			// With PKCS#1 padding, one doFinal takes at most the key size in bytes minus 11 (for
			// example, 245 bytes with a 2048-bit key). Longer UTF-8 text therefore ends in
			// IllegalStateException.
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException("无法加密", e);
		}
	}
}
