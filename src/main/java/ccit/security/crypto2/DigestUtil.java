package ccit.security.crypto2;

import java.security.MessageDigest;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Digest helpers that always use the "BC" provider; loading the class registers BouncyCastle so
 * that lookup succeeds.
 */
public class DigestUtil {

	static {
		// Without this registration getInstance with "BC" would fail and every digest would come
		// back null.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * Digest with MD2 (1), MD5 (2) or SHA-1 (3); any other value gives null.
	 */
	public static byte[] digestByAlgorithm(byte[] data, int algorithm){
		if(algorithm == 1) {
			return md2(data);
		} else if(algorithm == 2) {
			return md5(data);
		}else if(algorithm == 3){
			return sha1(data);
		}else{
			return null;
		}
	}

	/**
	 * generate a SHA-1 digest of the input bytes.
	 * 
	 * @param input
	 *            - bytes to be digested
	 * @return SHA-1 digest bytes
	 */
	public static byte[] sha1(byte[] input) {
		return digest2("SHA-1", input);
	}

	/**
	 * generate a SHA-1 digest of the input string.
	 * 
	 * @param input
	 *            - string to be digested
	 * @return SHA-1 digest bytes
	 */
	public static byte[] sha1(String input) {
		// String input is encoded with the platform default charset, so the same text can digest
		// differently on other platforms.
		return digest2("SHA-1", input.getBytes());
	}

	/**
	 * generate a MD2 digest of the input bytes.
	 * 
	 * @param input
	 *            - bytes to be digested
	 * @return MD2 digest bytes
	 */
	public static byte[] md2(byte[] input) {
		return digest2("MD2", input);
	}

	/**
	 * generate a MD2 digest of the input string.
	 * 
	 * @param input
	 *            - string to be digested
	 * @return MD2 digest bytes
	 */
	public static byte[] md2(String input) {
		return digest2("MD2", input.getBytes());
	}

	/**
	 * generate a MD5 digest of the input bytes.
	 * 
	 * @param input
	 *            - bytes to be digested
	 * @return MD5 digest bytes
	 */
	public static byte[] md5(byte[] input) {
		return digest2("MD5", input);
	}

	/**
	 * generate a MD5 digest of the input string.
	 * 
	 * @param input
	 *            - string to be digested
	 * @return MD5 digest bytes
	 */
	public static byte[] md5(String input) {
		return digest2("MD5", input.getBytes());
	}

	// Returns null when the digest cannot be computed.
	private static byte[] digest2(String algorithm, byte[] input)  {
		// Any failure, including an unknown algorithm or missing provider, is swallowed and gives
		// null; callers must check for null.
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm, "BC");
			return digest.digest(input);
		} catch (Exception e) {
		}
		return null;
	}

}
