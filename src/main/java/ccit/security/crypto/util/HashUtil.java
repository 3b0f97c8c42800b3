/*
 * Computes an MD5 digest of a byte array with the JDK MessageDigest.
 */
package ccit.security.crypto.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具.
 */
public class HashUtil {

	public static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// The checked NoSuchAlgorithmException is wrapped in an unchecked exception, so
			// callers need no catch clause.
			throw new IllegalStateException(e);
		}
	}
}
