package cert.security;

public interface ISignatureKey extends CryptoConstants {

    /**
     * 外部控制登录认证接口.
     * @param passStr 密码
     * @param keyType Key类型
     * @return 是否成功
     */
    public boolean login(String passStr, int keyType);

    /**
     * 取得证书.
     * @return Base64编码
     */
    public String getCert();

    /**
     * 签名.
     * @param src 签名数据
     * @return Base64编码
     */
    public String signature(String src);

    /**
     * 签名.
     * @param algorithm 算法名称
     * @param src 签名数据
     * @return Base64编码
     */
    public String signature(String algorithm, String src);

    /**
     * 取得印章图片.
     * @return 图片
     */
    public String getSealData();
}
