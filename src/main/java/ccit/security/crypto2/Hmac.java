/*
 * Computes an HMAC with a string key over data fed in pieces. The constructor picks the algorithm
 * from a numeric type and initialises a JCE Mac. update can then be called repeatedly before
 * computeMac returns the tag, and every failure surfaces as CryptoException.
 */
package ccit.security.crypto2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ccit.security.exception.CryptoException;

public class Hmac
{
  private Mac mac = null;

  public Hmac(int digestType, String key)
    throws CryptoException
  {
    if (key == null) {
      throw new CryptoException("Null input data error!");
    }
    String algorithm = null;

    // Types 1537 to 1541 select HmacMD5, HmacSHA1, HmacSHA256, HmacSHA384 and HmacSHA512 in that
    // order; any other value is rejected before a Mac is created.
    if (digestType == 1537)
      algorithm = "HmacMD5";
    else if (digestType == 1538)
      algorithm = "HmacSHA1";
    else if (digestType == 1539)
      algorithm = "HmacSHA256";
    else if (digestType == 1540)
      algorithm = "HmacSHA384";
    else if (digestType == 1541)
      algorithm = "HmacSHA512";
    else {
      throw new CryptoException("Not supported algorithmType error!");
    }
    try
    {
      this.mac = Mac.getInstance(algorithm);
      // The key is the string's bytes in the default charset; an empty key fails in SecretKeySpec
      // and ends as the generic error.
      SecretKeySpec sk = new SecretKeySpec(key.getBytes(), algorithm);
      this.mac.init(sk);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      throw new CryptoException("Not supported algorithmType error!", e);
    } catch (InvalidKeyException e) {
      e.printStackTrace();
      throw new CryptoException("InvalidKey error!", e);
    } catch (Exception e) {
      e.printStackTrace();
      throw new CryptoException("Systerm error!", e);
    }
  }

  public boolean update(byte[] aInput)
    throws CryptoException
  {
    try
    {
      this.mac.update(aInput);
    } catch (Exception e) {
      throw new CryptoException("MAC has not been initialized error!", e);
    }
    return true;
  }

  public byte[] computeMac()
    throws CryptoException
  {
    try
    {
      return this.mac.doFinal();
    } catch (Exception e) {
      throw new CryptoException("MAC has not been initialized error!", e);
    }
  }
}
