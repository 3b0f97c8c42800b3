/*
 * Turns DER-encoded RSA key structures into JCA RSAPrivateKey and RSAPublicKey objects through the
 * platform KeyFactory. Each method reads the ASN.1 with Bouncy Castle, pulls the INTEGER fields by
 * position and builds the matching key spec. On any exception, each method prints the stack trace
 * and returns null instead of throwing. The methods share no state and can be called in any order.
 */
package ccit.security;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * RSA密钥解析器.
 */
public class RsaKeyParser {


    public static RSAPrivateKey parsePrivateKey(byte[] key) {
        try {
            ByteArrayInputStream bin = new ByteArrayInputStream(key);
            ASN1InputStream din = new ASN1InputStream(bin);
            // Reads a PKCS#1 RSAPrivateKey sequence. Element 0 is the version and is skipped;
            // elements 1 to 8 are the modulus, public exponent, private exponent, primes p and q,
            // the two CRT exponents and the coefficient. A shorter sequence or a non-sequence
            // fails into the catch and yields null.
            ASN1Sequence asn1 = (ASN1Sequence) din.readObject();
            BigInteger n, e, d, p, q, dmp1, dmq1, coeff, de;
            n = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(1))).getValue();
            e = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(2))).getValue();
            d = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(3))).getValue();
            p = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(4))).getValue();
            q = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(5))).getValue();
            dmp1 = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(6))).getValue();
            dmq1 = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(7))).getValue();
            coeff = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(8))).getValue();
            din.close();
            bin.close();

            BigInteger test = null;
            // test is the constant one, parsed from hex.
            test = new BigInteger("1", 16);

            // The private exponent given to the key spec is recomputed as the inverse of e modulo
            // (p-1)(q-1); the stored d read above is not used. Example: p=5 and q=11 give 40, and
            // e=3 then gives 27, since 3 × 27 = 81 ≡ 1 mod 40. If e has no inverse, an
            // ArithmeticException is thrown and the method returns null.
            de = e.modInverse(((p.subtract(test)).multiply(q.subtract(test))));

            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            RSAPrivateCrtKeySpec keyspec = new RSAPrivateCrtKeySpec(n, e, de, p, q, dmp1,
                    dmq1, coeff);
            return (RSAPrivateKey) keyFact.generatePrivate(keyspec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 从X.509编码的公钥中解析出模,指数.
     * @param x509Pubkey 公钥
     * @return RSA公钥, 失败时为null
     */
    public static RSAPublicKey parseX509PublicKey(byte[] x509Pubkey) {
        ByteArrayInputStream bIn = new ByteArrayInputStream(x509Pubkey);
        try {
            ASN1InputStream dIn = new ASN1InputStream(bIn);
            // Closing a ByteArrayInputStream has no effect, so reading from it after the close
            // still works.
            bIn.close();
            ASN1Primitive o = dIn.readObject();
            dIn.close();

            // getPublicKey parses the contents of the bit string as ASN.1, giving the PKCS#1
            // sequence of modulus then exponent. The algorithm identifier is not examined.
            SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance((ASN1Sequence)o);
            ASN1Sequence key = (ASN1Sequence) info.getPublicKey();
            BigInteger modulus = ((DERInteger) DERInteger.getInstance(key.getObjectAt(0))).getValue();
            BigInteger e = ((DERInteger) DERInteger.getInstance(key.getObjectAt(1))).getValue();

            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec keyspec = new RSAPublicKeySpec(modulus, e);
            return (RSAPublicKey) keyFact.generatePublic(keyspec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RSAPublicKey toRsaPublicKey(SubjectPublicKeyInfo pubInfo) {
        try {
            // Same extraction as parseX509PublicKey, for a SubjectPublicKeyInfo that is already
            // parsed. A null pubInfo throws inside the try and also yields null.
            ASN1Sequence key = (ASN1Sequence) pubInfo.getPublicKey();
            BigInteger modulus = ((DERInteger) DERInteger.getInstance(key.getObjectAt(0))).getValue();
            BigInteger e = ((DERInteger) DERInteger.getInstance(key.getObjectAt(1))).getValue();
            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec keyspec = new RSAPublicKeySpec(modulus, e);
            return (RSAPublicKey) keyFact.generatePublic(keyspec);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parse an RSA public key from a DER sequence of modulus and public exponent
     * @param cert_temp the DER-encoded sequence
     * @return the public key, or null on failure
     */
    public static RSAPublicKey parseRsaPublicKey(byte[] cert_temp) {

        try {
            ByteArrayInputStream dIn = new ByteArrayInputStream(cert_temp);
            ASN1InputStream bIn = new ASN1InputStream(dIn);
            ASN1Sequence asn1 = (ASN1Sequence) bIn.readObject();
            bIn.close();

            dIn.close();
            BigInteger modulus;
            BigInteger e;
            // Unlike parseX509PublicKey, the input here is the bare modulus-and-exponent sequence
            // with no algorithm wrapper. Elements after the second are ignored.
            modulus = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(0))).getValue();
            e = ((DERInteger) DERInteger.getInstance(asn1.getObjectAt(1))).getValue();

            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec keyspec = new RSAPublicKeySpec(modulus, e);
            return (RSAPublicKey) keyFact.generatePublic(keyspec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
