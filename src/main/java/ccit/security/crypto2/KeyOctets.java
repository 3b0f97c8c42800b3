/*
 * Extracts the raw key bytes from a key's standard encoding by parsing it with Bouncy Castle's
 * ASN.1 reader and taking one element of the top-level sequence. Both overloads follow the same
 * steps. Any parse or cast failure propagates unchanged, and @SneakyThrows lets checked ones
 * through.
 */
package ccit.security.crypto2;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class KeyOctets
{
  @SneakyThrows
  public static byte[] getKeyOctets(PrivateKey key)
  {
    ByteArrayInputStream bai = null;
    ASN1InputStream asn1In = null;
    ASN1Sequence asn1 = null;
    try {
      byte[] keyOctets = key.getEncoded();
      bai = new ByteArrayInputStream(keyOctets);
      asn1In = new ASN1InputStream(bai);
      // The encoding must begin with a SEQUENCE, otherwise this cast throws ClassCastException.
      asn1 = (ASN1Sequence)asn1In.readObject();
      bai.close();
      asn1In = null;
      // the third element of the encoded key holds the raw key octets
      DEROctetString octets = (DEROctetString) DEROctetString.getInstance(asn1.getObjectAt(2));
      return octets.getOctets();
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  @SneakyThrows
  public static byte[] getKeyOctets(PublicKey key)
  {
    ByteArrayInputStream bai = null;
    ASN1InputStream asn1In = null;
    ASN1Sequence asn1 = null;
    try {
      byte[] keyOctets = key.getEncoded();
      bai = new ByteArrayInputStream(keyOctets);
      asn1In = new ASN1InputStream(bai);
      asn1 = (ASN1Sequence)asn1In.readObject();
      bai.close();
      asn1In = null;
      // the second element of the encoded key is a bit string holding the raw key octets
      DERBitString bits = DERBitString.getInstance(asn1.getObjectAt(1));
      // getBytes returns the bit string's content bytes without the leading count of unused bits.
      return bits.getBytes();
    }
    catch (Exception e)
    {
      throw e;
    }
  }
}
