package ccit.security;

import ccit.security.crypto3.KeyItem;

/**
 * <p>算法封装类</p>
 */

public abstract class Cryption {
  /** 计算库的初始化工作,由子类进行实例化*/
  protected static void init() throws CryptionException {};

  /** 计算库的资源释放工作,由子类进行实例化*/
  protected static void release() throws CryptionException {};

  /** @return true if the native library of the name was loaded (the subclasses over a native library call it) */
  protected static boolean loadLibrary(String name) {
    try {
      System.loadLibrary(name);
      return true;
    } catch (UnsatisfiedLinkError e) {
      return false;
    }
  }

  /**
   * 加密
   * @param algID String
   * @param key KeyItem
   * @param data byte[]
   * @throws CryptionException
   * @return byte[]
   */
  public abstract byte[] encrypt(String algID, KeyItem key, byte[] data) throws
      CryptionException;

  /**
   * 解密
   * @param algID String
   * @param key KeyItem
   * @param data byte[]
   * @throws CryptionException
   * @return byte[]
   */
  public abstract byte[] decrypt(String algID, KeyItem key, byte[] data) throws
      CryptionException;

  /** 对数据进行签名
   * @param signAlgID 签名算法
   * @param key 钥匙
   * @param data 数据
   * @param withContent 是否独立签名
   * @return 签名值
   */
  public abstract byte[] signData(String signAlgID, KeyItem key, byte[] data, boolean withContent);

  /**
   * 校验数据
   * @param signAlgID String
   * @param key KeyItem
   * @param data byte[]
   * @param signedData byte[]
   * @return boolean
   */
  public abstract boolean verifyData(String signAlgID, KeyItem key,
                                      byte[] data, byte[] signedData);

  /**
   * 数字信封封装
   * @param algID String
   * @param key KeyItem
   * @param data byte[]
   * @param withContent boolean
   * @return byte[]
   */
  public abstract byte[] sealData(String algID, KeyItem key, byte[] data,
                                     boolean withContent);

  /**
   * 对数据进行mac
   * @param algID String
   * @param key KeyItem
   * @param data byte[]
   * @return byte[]
   */
  public abstract byte[] mac(String algID, KeyItem key, byte[] data);

  /**
   * 密钥加载
   * @param key KeyItem
   * @throws CryptionException
   */
  public abstract void loadKey(KeyItem key) throws CryptionException;

  /**
   * 对数字摘要进行签名
   * @param signAlgID 签名算法
   * @param digAlgID 摘要算法
   * @param key 私钥
   * @param digest 是否包含内容
   * @return 签名结果
   */
  public abstract byte[] signDigest(String signAlgID, String digAlgID, KeyItem key, boolean digest);

  /**
   * 验证数字摘要的签名结果
   * @param signAlgID 签名算法
   * @param digAlgID 摘要算法
   * @param key 公钥
   * @param sign 签名结果
   */
  public abstract boolean verifyDigest(String signAlgID, String digAlgID, KeyItem key, byte[] sign);


  /**
   * 读入密钥
   * @param algID String
   * @param keyID String
   * @param pwd String
   * @param key KeyItem
   * @throws CryptionException
   */
  public abstract void importKey(String algID, String keyID,
                                      String pwd, KeyItem key) throws
      CryptionException;

  /**
   * 导出密钥
   * @param algID String
   * @param keyID String
   * @param pwd String
   * @param key KeyItem
   * @throws CryptionException
   */
  public abstract void exportKey(String algID, String keyID,
                                      String pwd, KeyItem key) throws
      CryptionException;

  /**
   * 导入证书
   * @param algID String
   * @param keyID String
   * @param pwd String
   * @param key KeyItem
   * @throws CryptionException
   */
  public abstract void importCert(String algID, String keyID,
                                       String pwd, KeyItem key) throws
      CryptionException;

  /**
   * 导出证书
   * @param algID String
   * @param keyID String
   * @param pwd String
   * @param key KeyItem
   * @throws CryptionException
   */
  public abstract void exportCert(String algID, String keyID,
                                       String pwd, KeyItem key) throws
      CryptionException;

}
