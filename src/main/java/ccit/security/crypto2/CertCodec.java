/*
 * Reads and writes whole files as byte arrays, and tests whether a buffer is Base64 text while
 * stripping its whitespace. The methods share no state, and the file helpers print any failure and
 * rethrow it as RuntimeException.
 */
package ccit.security.crypto2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CertCodec
{
  public static byte[] cleanBase64(byte[] buffer)
  {
    String base64Chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/+= \r\n-";

    for (int i = 0; i < buffer.length; i++)
    {
      // Any byte outside the set makes the result null, including any negative (non-ASCII) byte,
      // which lets callers tell DER input from Base64 text.
      if (base64Chars.indexOf(buffer[i]) == -1) {
        return null;
      }
    }

    StringBuffer sb = new StringBuffer(buffer.length);
    String str = new String(buffer);
    for (int i = 0; i < str.length(); i++) {
      // Spaces, CR and LF are dropped, while '-' and '=' are kept.
      if ((str.charAt(i) != ' ') && (str.charAt(i) != '\r') && (str.charAt(i) != '\n'))
      {
        sb.append(str.charAt(i));
      }
    }
    return sb.toString().getBytes();
  }

  public static byte[] readFile(String keyFile)
  {
    File file = new File(keyFile);
    FileInputStream fis = null;
    int size = (int)file.length();
    byte[] fileBuf = new byte[size];
    try
    {
      fis = new FileInputStream(file);
      int off = 0;
      // A read may return fewer bytes than asked for, so this loops until the buffer sized from
      // the file length is full.
      while (off < size) {
        int n = fis.read(fileBuf, off, size - off);
        if (n < 0) {
          throw new IOException("Unexpected end of file: " + keyFile);
        }
        off += n;
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    } finally {
      try {
        if (fis != null) {
          fis.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return fileBuf;
  }

  public static void writeFile(String keyFile, byte[] key)
  {
    File file = new File(keyFile);
    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(file);
      fos.write(key);
      fos.close();
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    finally
    {
      try
      {
        fos.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }
}
