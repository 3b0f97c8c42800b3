package ccit.security;

import java.security.MessageDigest;
import java.security.Security;

/**
 * <p>摘要库</p>
 */

public class Digest {
  static {
    org.bouncycastle.jce.provider.BouncyCastleProvider bouncycasProvider = new
        org.bouncycastle.jce.provider.BouncyCastleProvider();
    Security.addProvider(bouncycasProvider);
  }

  /**
   * 对数据块进行摘要
   * @param data byte[]
   * @param type int
   * @return byte[]
   */
  public static byte[] digestByType(byte[] data, int type) {
    if (type == 1) {
      return digest3("MD2", data);
    }
    else if (type == 2) {
      return digest3("MD5", data);
    }
    else if (type == 3) {
      return digest3("SHA-1", data);
    }
    else {
      return null;
    }
  }

  /**
   * 摘要 SHA-1
   * @param data byte[]
   * @return byte[]
   */
  public static byte[] sha1(byte[] data) {
    return digest3("SHA-1", data);
  }

  /**
   * 摘要 SHA-1
   * @param text String
   * @return byte[]
   */
  public static byte[] sha1Text(String text) {
    return digest3("SHA-1", text.getBytes());
  }

  /**
   * 摘要 MD2
   * @param data byte[]
   * @return byte[]
   */
  public static byte[] md2(byte[] data) {
    return digest3("MD2", data);
  }

  /**
   * 摘要 MD2
   * @param text String
   * @return byte[]
   */
  public static byte[] md2Text(String text) {
    return digest3("MD2", text.getBytes());
  }

  /**
   * 摘要 MD5
   * @param data byte[]
   * @return byte[]
   */
  public static byte[] md5(byte[] data) {
    return digest3("MD5", data);
  }

  /**
   * 摘要 MD5
   * @param text String
   * @return byte[]
   */
  public static byte[] md5Text(String text) {
    return digest3("MD5", text.getBytes());
  }

  /**
   * 底层摘要
   * @param algID String
   * @param data byte[]
   * @return byte[]
   */
  private static byte[] digest3(String algID, byte[] data) {
    try {
      return MessageDigest.getInstance(algID, "BC").digest(data);
    }
    catch (Exception ex) {
      return null;
    }
  }
}
