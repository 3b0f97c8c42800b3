package cert.security;

import java.awt.image.BufferedImage;
import java.security.Key;

public interface ISmartKey extends CryptoConstants {

    public static final int MODE_SIGN = 1;
    public static final int MODE_ENCRYPT = 2;
    public static final int RESULT_SUCCESS = 0;
    public static final int KEY_TYPE_RSA = 1;

    /**
     * 操作类型.
     */
    public static final int ATTR_CERT = 1;
    public static final int ATTR_SEAL = 2;
    public static final int ATTR_WRAPKEY = 3;
    public static final int ATTR_DATA = 4;
    public static final int ATTR_FILE = 5;
    public static final int ATTR_SIGN = 6;
    public static final int ATTR_CHAIN = 7;
    public static final int ATTR_EXTRA = 8;
    public static final int ATTR_MAX = 9;

    /**
     * 扩展操作类型.
     */
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;

    /**
     * 存储文件名及目录名.
     */
    public static final String CERT_FILE_NAME = "~cert.cer";
    public static final String SEAL_FILE_NAME = "~seal.png";
    public static final String WRAPKEY_FILE_NAME = "~wkey.key";
    public static final String PERSON_DIR = "person";
    public static final String DEPART_DIR = "depart";

    /**
     * 取得Key序列号.
     * @return string 序列号
     */
    @Override
    public String getKeySerial();

    /**
     * Key容量.
     * @return Key数量
     */
    public int getKeyCapacity();

    /**
     * 登录认证.
     * @param passStr 密码
     * @param keyType Key类型
     * @return code 结果代码
     */
    public int login(String passStr, int keyType);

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
     * @param userPass 用户密文
     * @param adminPass 管理员密文
     * @return 结果代码
     */
    public int unlockPin(String userPass, String adminPass);

    /**
     * 注销.
     * @return 结果代码
     */
    public int logout();

    /**
     * 选择容器.
     * @param certName 容器名称
     * @return 结果代码
     */
    public int chooseContainer(String certName);

    /**
     * 生成签名密钥对.
     * @return 结果代码
     */
    public int generateKeyPair();

    /**
     * 取得公钥.
     * @return 公钥
     */
    public String getPublicKey();

    /**
     * 证书存储.
     * @param certBase64 证书
     * @return 结果代码
     */
    public int writeCert(String certBase64);

    /**
     * 读取证书.
     * @return 证书
     */
    public String readCert();

    /**
     * 存储印章图片.
     * @param imageData 印章图片
     * @return 结果代码
     */
    public int writeSealImage(BufferedImage imageData);

    /**
     * 读取印章图片.
     * @return 印章图片
     */
    public BufferedImage readSealImage();

    /**
     * 存储印章数据.
     * @param imageData 印章数据
     * @return 结果代码
     */
    public int writeSealData(String imageData);

    /**
     * 读取印章数据.
     * @return 印章数据
     */
    public String readSealData();

    /**
     * 存储解包密钥.
     * @param aesKey AES密钥
     * @return 结果代码
     */
    public int writeWrapkey(Key aesKey);

    /**
     * 读取解包密钥.
     * @return AES密钥
     */
    public Key readWrapkey();

    /**
     * 存储解包密钥数据.
     * @param aesKey AES密钥
     * @return 结果代码
     */
    public int writeWrapkeyData(String aesKey);

    /**
     * 读取解包密钥数据.
     * @return AES密钥
     */
    public String readWrapkeyData();

    /**
     * 取得证书项.
     * @param certData 证书
     * @param attr 操作类型
     * @return 证书项
     */
    public String getCertItem(String certData, int attr);

    /**
     * 读取文件.
     * @param fileName 文件
     * @return 文件内容
     */
    public byte[] readFile(String fileName);

    /**
     * 存储文件.
     * @param fileName 文件名
     * @param dataBytes 文件内容
     * @return 结果代码
     */
    public int writeFile(String fileName, byte[] dataBytes);

    /**
     * 读取文件.
     * @param fileName 文件名
     * @return 密文
     */
    public String readFileData(String fileName);

    /**
     * 存储文件.
     * @param fileName 文件名
     * @param dataStr 密文
     * @return 结果代码
     */
    public int writeFileData(String fileName, String dataStr);

    /**
     * 删除文件.
     * @param fileName 文件名
     * @return 结果代码
     */
    public int deleteFile(String fileName);

    /**
     * 签名.
     * @param srcData 文件内容
     * @param attr 操作类型
     * @return 签名数据
     */
    public String signature(String srcData, String attr);

    /**
     * 签名验证.
     * @param certBase64 证书
     * @param algorithm 算法名称
     * @param srcData 数据
     * @param signData 签名数据
     * @return 结果代码
     */
    public int verifySignature(String certBase64, String algorithm,
            String srcData, String signData);

    /**
     * RSA加密.
     * @param certBase64 证书
     * @param srcData 数据
     * @return 密文
     */
    public String rsaEncrypt(String certBase64, String srcData);

    /**
     * RSA解密.
     * @param encData 密文
     * @return 明文
     */
    public String rsaDecrypt(String encData);

    /**
     * 取得摘要.
     * @param dataBytes 数据
     * @return 摘要
     */
    public String getMessageDigest(byte[] dataBytes);

    /**
     * 取得随机密钥.
     * @return 密钥
     */
    public String getRandomKey();

    /**
     * 加密.
     * @param dataBytes 数据
     * @param key 密钥
     * @return 密文
     */
    public byte[] encrypt(byte[] dataBytes, String key);

    /**
     * 解密.
     * @param dataBytes 密文
     * @param key 密钥
     * @return 明文
     */
    public byte[] decrypt(byte[] dataBytes, String key);

}
