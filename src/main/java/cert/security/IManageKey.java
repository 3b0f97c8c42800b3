package cert.security;

/**
 * Key管理.
 */
public interface IManageKey extends IEquipment, CryptoConstants {

    /**
     * Key容量.
     * @return 数量
     */
    public int getKeyCapacity();

    /**
     * 登录认证.
     * @param password 密码
     * @param keyType Key类型
     * @return 是否成功
     */
    public boolean login(String password, int keyType);

    /**
     * PIN修改.
     * @param origPin 原始密文
     * @param newPin 新密文
     * @param keyType Key类型
     * @return 结果代码
     */
    public int changePin(String origPin, String newPin, int keyType);

    /**
     * PIN重置.
     * @param user 用户密文
     * @param admin 管理员密文
     * @return 结果代码
     */
    public int unlockPin(String user, String admin);

    /**
     * 注销.
     * @return 结果代码
     */
    public int logout();

    /**
     * 选择容器.
     * @param containerName 容器名称
     * @return 结果代码
     */
    public int chooseContainer(String containerName);

    /**
     * 生成签名密钥对.
     * @return 结果代码
     */
    public int generateKeyPair();

    /**
     * 取得公钥.
     * @return Base64编码
     */
    public String getPublicKey();

    /**
     * 证书存储.
     * @param certPath 证书
     * @return 结果代码
     */
    public int putCert(String certPath);

    /**
     * 存储印章图片.
     * @param sealPath 图片
     * @return 结果代码
     */
    public int putSealData(String sealPath);

    /**
     * 证书存储.
     * @param wrapkeyCertPath 证书
     * @return 结果代码
     */
    public int putWrapkeyCert(String wrapkeyCertPath);

}
