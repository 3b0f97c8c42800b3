package ccit.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 *  密码服务接口，提供密码算法的基本操作。
 */
public interface CryptoService {

	/**
	 * 获取密钥对数据
	 * @param keySize 密钥长度
	 * @return 经过封装的密钥对数据
	 */
	public KeyPairData generateKeyPair(int keySize);
	/**
	 * RSA加密会话密钥
	 * @param pubKey 公钥
	 * @param sessionKey 会话密钥
	 * @return 被公钥加密过的会话密钥
	 */
	public byte[] encryptSessionKey(PublicKey pubKey ,byte[] sessionKey);
	
	/**
	 * RSA解密会话密钥
	 * @param priKey 私钥
	 * @param secSession 需解密的会话密钥
	 * @return 被解密后的会话密钥
	 */
	public byte[] decryptSessionKey(PrivateKey priKey ,byte[] secSession);
	
	/**
	 * 使用索引中对应的密钥进行RSA签名
	 * @param algorithm 算法类型
	 * @param keyIndex 密钥库中的条目索引
	 * @param data 需签名的数据
	 * @return 签名值
	 */
	public byte[] signWithKeyIndex(String algorithm ,int keyIndex ,byte[] data);
	
	/**
	 * 使用索引中对应的密钥进行RSA加密
	 * @param algorithm 算法类型
	 * @param keyIndex 密钥库中的条目索引
	 * @param data 需加密的数据
	 * @return 被加密后的值
	 */
	public byte[] encryptWithKeyIndex(String algorithm ,int keyIndex ,byte[] data);
	
	/**
	 * 使用私钥对数据进行签名
	 * @param algorithm 算法类型
	 * @param priKey 私钥
	 * @param data 需签名的数据
	 * @return 签名值
	 */
	public byte[] signWithPrivateKey(String algorithm ,PrivateKey priKey ,byte[] data);
	
	/**
	 * 使用公钥对数据进行验签
	 * @param algorithm 算法类型
	 * @param pubKey 公钥
	 * @param signValue 签名值
	 * @param data 数据
	 * @return 是否通过验签
	 */
	public boolean verifySignature(String algorithm ,PublicKey pubKey ,byte[] signValue ,byte[] data);
	
	/**
	 * 用于外挂密码机使用
	 * @param algorithm 算法类型
	 * @param keyAlg 密钥编号
	 * @param keySize 密钥长度
	 * @param data 需签名的数据
	 * @return 签名值
	 */
	public byte[] signData(String algorithm ,String keyAlg ,int keySize ,byte[] data);
	
	/**
	 * 用于外挂密码机使用
	 * @param algorithm 算法类型
	 * @param keyAlg 密钥编号
	 * @param keySize 密钥长度
	 * @param signDate 签名值
	 * @param data 数据
	 * @return 是否经过验签
	 */
	public boolean verifyData(String algorithm ,String keyAlg ,int keySize ,byte[] signDate ,byte[] data);
	
	/**
	 * 用于外挂密码机使用
	 * @param algorithm 算法类型
	 * @param keyAlg 密钥编号
	 * @param keySize 密钥长度
	 * @return 被生成的公钥
	 */
	public PublicKey generatePublicKey(String algorithm ,String keyAlg ,int keySize);

}
