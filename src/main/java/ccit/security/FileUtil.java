/*
 * Byte-level helpers: cleanBase64 checks Base64 text and strips its whitespace, which
 * Pkcs10Request uses to tell encoded input from raw DER. readFile and writeFile move whole files
 * in and out of byte arrays.
 */
package ccit.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * <p>文件工具类</p>
 */

public class FileUtil {
  /**
   * 构造函数
   */
  public FileUtil() {
  }

  /**
   * 清除base64的多余字符 如果格式不对返回null
   * @param oiData byte[]
   * @return byte[]
   */
  public static byte[] cleanBase64(byte[] oiData) {
    String cs =
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/+= \r\n";
    for (int i = 0; i < oiData.length; i++) {
      // Any byte outside the Base64 alphabet, padding, space, CR or LF makes this return null; a
      // negative byte widens to a negative int and never matches.
      if (cs.indexOf(oiData[i]) == -1) {
        return null;
      }
    }
    StringBuffer sb = new StringBuffer(oiData.length);
    String tmp = new String(oiData);
    for (int i = 0; i < tmp.length(); i++) {
      if (tmp.charAt(i) != 32 && tmp.charAt(i) != '\r' && tmp.charAt(i) != '\n') {
        sb.append(tmp.charAt(i));
      }
    }
    return sb.toString().getBytes();
  }

  /**
   * 以二进制方式读取文件内容
   * @param oiFileName String
   * @return byte[]
   */
  public static byte[] readFile(String oiFileName) {
    File mFile = new File(oiFileName);
    // The buffer is sized from the file length before the file is opened, and one read call is
    // made into it; any exception turns the result into null.
    byte[] myData = new byte[(int) mFile.length()];
    FileInputStream mFis = null;
    try {
      mFis = new FileInputStream(mFile);
      mFis.read(myData);
      mFis.close();
    }
    catch (Exception dme) {
      dme.printStackTrace();
      myData = null;
    }
    finally {
      try {
        mFis.close();
      }
      catch (Exception ex) {
      }
    }
    return myData;
  }

  /**
   * 将二进制内容写入文件
   * @param oiFileName String
   * @param oiData byte[]
   */
  public static void writeFile(String oiFileName, byte[] oiData) {
    File mFile = new File(oiFileName);
    FileOutputStream mFos = null;
    try {
      mFos = new FileOutputStream(mFile);
      mFos.write(oiData);
      mFos.close();
    }
    catch (Exception dme) {
      dme.printStackTrace();
      // Unlike readFile, writeFile rethrows a failure wrapped in a RuntimeException.
      throw new RuntimeException(dme);
    }
    finally {
      try {
        mFos.close();
      }
      catch (Exception ex) {
      }
    }
  }

}
