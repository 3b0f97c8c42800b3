package cert.security;

public interface IEncryptKey extends CryptoConstants {

    /**
     * 取得证书.
     * @return Base64编码
     */
    public String getCert();

    /**
     * 取得解包证书.
     * @return Base64编码
     */
    public String getWrapkeyCert();

    /**
     * RSA加密.
     * @param certBase64 证书
     * @param src 数据
     * @return 密文
     */
    public String encryptWithCert(String certBase64, String src);

    /**
     * RSA加密.
     * @param certBase64 证书
     * @param algorithm 算法名称
     * @param src 数据
     * @return 密文
     */
    public String encryptWithCert(String certBase64, String algorithm,
            String src);
}
