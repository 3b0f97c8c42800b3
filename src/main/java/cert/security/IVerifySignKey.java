package cert.security;

public interface IVerifySignKey extends CryptoConstants {

    /**
     * 同一证书验证签名.
     * @param certBase64 证书
     * @param dataBase64 数据
     * @param signBase64 签名数据
     * @return 结果
     */
    public int verifySignWithCert(String certBase64, String dataBase64,
            String signBase64);

    /**
     * 同一证书验证签名.
     * @param certBase64 证书
     * @param algorithm 算法名
     * @param dataBase64 数据
     * @param signBase64 签名数据
     * @return 结果
     */
    public int verifySignWithCert(String certBase64, String algorithm,
            String dataBase64, String signBase64);
}
