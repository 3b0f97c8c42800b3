package cert.security;

/**
 * 解密密钥.
 */
public interface IDecryptKey extends CryptoConstants {

    /**
     * 外部控制登录认证接口.
     * @param password 密码
     * @param keyType Key类型
     * @return 是否成功
     */
    public boolean login(String password, int keyType);

    /**
     * 解密（密钥控制）.
     * @param encStr 密文
     * @return 明文
     */
    public String decryptWithKey(String encStr);

    /**
     * 解密（密钥控制）.
     * @param algorithm 算法名称
     * @param encStr 密文
     * @return 明文
     */
    public String decryptWithKey(String algorithm, String encStr);
}
