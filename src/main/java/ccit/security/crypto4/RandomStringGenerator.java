package ccit.security.crypto4;

import java.security.SecureRandom;
import java.util.Random;

import lombok.SneakyThrows;

import org.bouncycastle.util.encoders.Base64;

import ccit.security.exception.CodedException;

/**
 * 随机字符串生成.
 * 
 */
public class RandomStringGenerator {

	private Random random;

	public RandomStringGenerator() {
		random = new SecureRandom();
	}

	private byte[] randomBytes(int length) {
		byte[] buf = new byte[length];
		random.nextBytes(buf);
		return buf;
	}

	@SneakyThrows
	public String randomString(int length) {
		if (length <= 0) {
			throw new CodedException(-2147450876,
					"The length can't be 0 or negative! ");
		}
		byte[] base64Buf = Base64.encode(randomBytes(length));
		return new String(base64Buf).substring(0, length);
	}
}
