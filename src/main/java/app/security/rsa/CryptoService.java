package app.security.rsa;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 密码服务
 */
public interface CryptoService {

	/**
	 * rsa密钥生成
	 * 
	 * @param keysize
	 * @return KeyPairData
	 */
	public KeyPairData generateKeyPair(int keysize);

	/**
	 * 非对称算法加密数据
	 * 
	 * @param key
	 * @param data
	 */
	public byte[] encrypt(PublicKey key, byte[] data);

	/**
	 * 非对称算法解密数据
	 * 
	 * @param key
	 * @param data
	 */
	public byte[] decrypt(PrivateKey key, byte[] data);

	/**
	 * 对称算法加密数据
	 * 
	 * @param algorithm
	 * @param keyLength
	 * @param data
	 */
	public byte[] encryptSymmetric(String algorithm, int keyLength, byte[] data);

	/**
	 * 对称算法解密数据
	 * 
	 * @param algorithm
	 * @param keyLength
	 * @param data
	 */
	public byte[] decryptSymmetric(String algorithm, int keyLength, byte[] data);

	/**
	 * 非对称算法数据签名
	 * 
	 * @param algorithm
	 * @param key
	 * @param data
	 */
	public byte[] sign(String algorithm, PrivateKey key, byte[] data);

	/**
	 * 非对称算法验证签名
	 * 
	 * @param algorithm
	 * @param key
	 * @param sign
	 * @param data
	 */
	public boolean verify(String algorithm, PublicKey key, byte[] sign,
			byte[] data);

	/**
	 * 非对称算法密钥签名
	 * 
	 * @param algType
	 * @param keyNo
	 * @param keyLength
	 * @param data
	 */
	public byte[] signWithGeneratedKey(String algType, String keyNo, int keyLength,
			byte[] data);

	/**
	 * 非对称算法密钥验证签名
	 * 
	 * @param algType
	 * @param keyNo
	 * @param keyLength
	 * @param sign
	 * @param data
	 */
	public boolean verifyWithGeneratedKey(String algType, String keyNo,
			int keyLength, byte[] sign, byte[] data);

	/**
	 * 非对称算法获得公钥
	 * 
	 * @param algType
	 * @param keyNo
	 * @param keyLength
	 */
	public PublicKey generatePublicKey(String algType, String keyNo,
			int keyLength);
}
