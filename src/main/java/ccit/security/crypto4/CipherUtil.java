package ccit.security.crypto4;

import ccit.security.crypto2.RsaCodec;
import ccit.security.crypto2.RsaKeyParser;
import ccit.security.constant.StatusCode;
import ccit.security.exception.CodedException;

import java.security.AlgorithmParameters;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具.
 * 
 * 
 */
public class CipherUtil {

	public static byte[] rsaCrypt(String algorithm, byte[] publicKey,
			boolean isEncrypt, byte[] data) throws CodedException {
		
		try {
			Cipher cp = Cipher.getInstance(algorithm);
			if (isEncrypt) {
				RSAPublicKey pubKey = null;
				try {
					pubKey = RsaKeyParser.parsePkcs1PublicKey(publicKey);
				} catch (Exception e) {
					throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "A error input key! " + e.getMessage());
				}
				cp.init(Cipher.ENCRYPT_MODE, pubKey);
				byte[] outbuf = new byte[cp.getOutputSize(cp.getBlockSize())];
				return cp.doFinal(data);
			} else {
				RSAPrivateKey priKey = null;
				try {
					priKey = RsaKeyParser.parsePrivateKey(publicKey);
				} catch (Exception e) {
					throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "A error input key! " + e.getMessage());
				}
				cp.init(Cipher.DECRYPT_MODE, priKey);
				byte[] buf = new byte[cp.getOutputSize(cp.getBlockSize())];
				return cp.doFinal(data);
			}
		}catch(CodedException e){
			throw e;
		}catch (BadPaddingException e) {
			e.printStackTrace();
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "encryption or decryption failed! " + e.getMessage());
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "encryption or decryption failed! " + e.getMessage());
		} catch (Exception e){
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "encryption or decryption failed! " + e.getMessage());
		}
	}

	public static byte[] desedeCrypt(String algorithm, byte[] key,
			boolean isEncrypt, byte[] data, byte[] iv) throws CodedException {
		SecretKey secretKey = null;
		try {
			DESedeKeySpec ds = new DESedeKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			secretKey = keyFactory.generateSecret(ds);
		} catch (Exception e) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "A error input key! " + e.getMessage());
		}
		try {
			Cipher cp = Cipher.getInstance(algorithm);
			if (iv != null) {
				AlgorithmParameters params = AlgorithmParameters
						.getInstance("DESede");
				params.init(new IvParameterSpec(iv));
				if (isEncrypt) {
					cp.init(Cipher.ENCRYPT_MODE, secretKey, params);
				} else {
					cp.init(Cipher.DECRYPT_MODE, secretKey, params);
				}
			} else {
				if (isEncrypt) {
					cp.init(Cipher.ENCRYPT_MODE, secretKey);
				} else {
					cp.init(Cipher.DECRYPT_MODE, secretKey);
				}
			}
			return cp.doFinal(data);
		} catch (Exception e) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "Encryption or decryption failed!" + e.getMessage());
		}
	}

	public static byte[] desCrypt(String algorithm, byte[] key, boolean isEncrypt,
			byte[] data, byte[] iv) throws CodedException {
		SecretKey secretKey = null;

		try {
			DESKeySpec dks = new DESKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			secretKey = keyFactory.generateSecret(dks);
		} catch (Exception e) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"A error input key! " + e.getMessage());
		}

		try {
			Cipher cp = Cipher.getInstance(algorithm);

			if (iv != null) {
				AlgorithmParameters params = AlgorithmParameters
						.getInstance("DES");
				params.init(new IvParameterSpec(iv));
				if (isEncrypt) {
					cp.init(Cipher.ENCRYPT_MODE, secretKey, params);
				} else {
					cp.init(Cipher.DECRYPT_MODE, secretKey, params);
				}
			} else {
				if (isEncrypt) {
					cp.init(Cipher.ENCRYPT_MODE, secretKey);
				} else {
					cp.init(Cipher.DECRYPT_MODE, secretKey);
				}
			}
			return cp.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"Encryption or decryption failed!" + e.getMessage());
		}
	}

	public static byte[] aesCrypt(String algorithm, byte[] key,
			boolean isEncrypt, byte[] data, byte[] iv) throws CodedException {
		SecretKey secretKey = null;
		try {
			secretKey = new SecretKeySpec(key, "AES");
		} catch (Exception e) {
			e.printStackTrace();
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"A error input key! " + e.getMessage());
		}
		try {
			Cipher cp = Cipher.getInstance(algorithm);
			if (iv != null) {
				AlgorithmParameters params = AlgorithmParameters
						.getInstance("AES");
				params.init(new IvParameterSpec(iv));
				if (isEncrypt) {
					cp.init(Cipher.ENCRYPT_MODE, secretKey, params);
				} else {
					cp.init(Cipher.DECRYPT_MODE, secretKey, params);
				}
			} else {
				if (isEncrypt) {
					cp.init(Cipher.ENCRYPT_MODE, secretKey);
				} else {
					cp.init(Cipher.DECRYPT_MODE, secretKey);
				}
			}
			return cp.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"Encryption or decryption failed!" + e.getMessage());
		}
	}

	/**
	 * rsa加密不使用公私钥对象，仅仅只需传入字节数组
	 */
	public static byte[] cryptWithKey(String algorithm, byte[] key,
			boolean isEncrypt, byte[] data) throws CodedException {
		RsaCodec rsa=new RsaCodec();
		byte[] rv = null;
		try {
			if (isEncrypt) {
				rv = rsa.decryptWithKey(key, data);
			} else {
				rv = rsa.encryptWithKey(key, data);
			}
		} catch (Exception e) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "Encryption or decryption failed!" + e.getMessage());
		}
		return rv;
	}

	/**
	 * 使用字符串密码进行加解密
	 */
	public static byte[] cryptWithPassword(String algorithm, String key,
			boolean isEncrypt, byte[] data) throws CodedException {
		RsaCodec rsa=new RsaCodec();
		byte[] rv = null;
		try {
			if (isEncrypt) {
				rv = rsa.decryptWithPassword(key, data);
			} else {
				rv = rsa.encryptWithPassword(key, data);
			}
		} catch (Exception e) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "Encryption or decryption failed!" + e.getMessage());
		}
		return rv;
	}
}
