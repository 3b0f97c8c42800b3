package cert.security;

/**
 * 各类密钥设备共有的约定：每个设备都有序列号.
 */
public interface CryptoConstants {

    /**
     * 取得Key序列号.
     * @return string 序列号
     */
    public String getKeySerial();
}
