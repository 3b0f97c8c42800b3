package ccit.security.crypto4;

import java.security.MessageDigest;

import ccit.security.constant.StatusCode;
import ccit.security.exception.CodedException;

/**
 * 
 * 摘要工具.
 */
public class DigestUtil{

	
	public static byte[] digestByAlgorithm(byte[] data, int algorithm) throws CodedException {
		if (algorithm == 1025) {
			return digest("MD2", data);
		}
		if (algorithm == 1026) {
			return digest("MD5", data);
		}
		if (algorithm == 1027) {
			return digest("SHA-1", data);
		}
		if (algorithm == 1028) {
			return digest("SHA-256", data);
		}
		if (algorithm == 1029) {
			return digest("SHA-384", data);
		}
		if(algorithm==1030){
			return digest("SHA-512", data);
		}
		throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Algorithm unsupported!");
	}

	public static byte[] sha1(byte[] data) throws CodedException {
		return digest("SHA-1", data);
	}

	public static byte[] sha1(String data) throws CodedException {
		return digest("SHA-1", data.getBytes());
	}

	public static byte[] md2(byte[] data) throws CodedException {
		return digest("MD2", data);
	}

	public static byte[] md2(String data) throws CodedException {
		return digest("MD2", data.getBytes());
	}

	public static byte[] md5(byte[] data) throws CodedException {
		return digest("MD5", data);
	}

	public static byte[] md5(String data) throws CodedException {
		return digest("MD5", data.getBytes());
	}

	private static byte[] digest(String alg, byte[] data)
			throws CodedException {
		try {
			MessageDigest md = MessageDigest.getInstance(alg);
			return md.digest(data);
		} catch (Exception e) {
			throw new CodedException(-2147450877, "Digest failed! " + e.getMessage());
		}
	}

}
