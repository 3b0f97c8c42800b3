/*
 * Builds JCA RSA key objects from DER. Private keys come from a PKCS#1 RSAPrivateKey; public keys
 * come from either a SubjectPublicKeyInfo or a bare PKCS#1 RSAPublicKey. Each parser reads one
 * ASN.1 sequence, takes its INTEGERs by position and passes them to an RSA KeyFactory. The
 * byte-array parsers turn any failure into a CodedException with the same code and message, thrown
 * through @SneakyThrows, while toRsaPublicKey returns null instead.
 */
package ccit.security.crypto2;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import ccit.security.exception.CodedException;

public class RsaKeyParser {

    /**
     * Any failure, such as a truncated sequence or an e with no inverse, prints its stack trace
     * and becomes a CodedException without the original cause attached.
     */
    @SneakyThrows
    public static java.security.interfaces.RSAPrivateKey parsePrivateKey(byte[] priKey) {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(priKey);
            ASN1InputStream is = new ASN1InputStream(in);
            ASN1Sequence seq = (ASN1Sequence) is.readObject();
            // Index 0 holds the version, so reading starts at 1 and follows the order n, e, d, p,
            // q, dP, dQ, qInv.
            int intIndex = 1;
            BigInteger modulus = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(intIndex++))).getValue();
            BigInteger publicExponent = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(intIndex++))).getValue();
            // the stored private exponent is read but not used
            DERInteger.getInstance(seq.getObjectAt(intIndex++)).getValue();
            BigInteger primeP = DERInteger.getInstance(seq.getObjectAt(intIndex++)).getValue();
            BigInteger primeQ = DERInteger.getInstance(seq.getObjectAt(intIndex++)).getValue();
            BigInteger primeExponentP = DERInteger.getInstance(seq.getObjectAt(intIndex++)).getValue();
            BigInteger primeExponentQ = DERInteger.getInstance(seq.getObjectAt(intIndex++)).getValue();
            BigInteger coefficient = DERInteger.getInstance(seq.getObjectAt(intIndex++)).getValue();

            is.close();
            in.close();
            KeyFactory keyFact = null;
            // derive the private exponent from e, p and q
            BigInteger one = new BigInteger("1", 16);
            BigInteger phi = primeP.subtract(one).multiply(primeQ.subtract(one));
            // Worked example with p = 61 and q = 53: phi = 60 × 52 = 3120, and e = 17 gives d =
            // 2753, since 17 × 2753 = 46801 = 15 × 3120 + 1. If e shares a factor with phi,
            // modInverse throws ArithmeticException, which ends as the CodedException.
            BigInteger privateExponent = publicExponent.modInverse(phi);

            RSAPrivateCrtKeySpec privateKeySpec = new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent,
                    primeP, primeQ, primeExponentP, primeExponentQ, coefficient);
            keyFact = KeyFactory.getInstance("RSA");
            return (RSAPrivateKey) keyFact.generatePrivate(privateKeySpec);
        } catch (Exception e) {
            e.printStackTrace();

            throw new CodedException(0x80008006, "Parse key failed!");
        }
    }

    /**
     * Reads a SubjectPublicKeyInfo, decodes its key BIT STRING as ASN.1, and takes n and e from
     * positions 0 and 1 of that RSAPublicKey sequence. A key whose bit string does not decode to a
     * sequence fails the cast. Errors here are not printed, unlike in the other two byte-array
     * parsers.
     */
    @SneakyThrows
    public static RSAPublicKey parseX509PublicKey(byte[] pubKey) {
        ASN1InputStream is = null;
        ASN1Sequence seq1 = null;
        ASN1Sequence asn1Seq = null;

        ByteArrayInputStream in = new ByteArrayInputStream(pubKey);

        try {
            is = new ASN1InputStream(in);
            // Closing a ByteArrayInputStream has no effect, so readObject still sees every byte.
            in.close();
            seq1 = (ASN1Sequence) is.readObject();
            is.close();

            SubjectPublicKeyInfo spKeyInfo = SubjectPublicKeyInfo.getInstance(seq1);
            ASN1Primitive keyObject = spKeyInfo.getPublicKey();

            asn1Seq = (ASN1Sequence) keyObject;

            BigInteger modulus = DERInteger.getInstance(asn1Seq.getObjectAt(0)).getValue();
            BigInteger pubExp = DERInteger.getInstance(asn1Seq.getObjectAt(1)).getValue();

            KeyFactory keyFact = null;
            RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(modulus, pubExp);
            keyFact = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFact.generatePublic(pubKeySpec);
        } catch (Exception e) {
            throw new CodedException(0x80008006, "Parse key failed!");
        }
    }

    /**
     * Performs the same extraction from a SubjectPublicKeyInfo that is already parsed, but a
     * failure is printed and yields null, so callers must check the result.
     */
    public static RSAPublicKey toRsaPublicKey(SubjectPublicKeyInfo keyInfo) {
        ASN1Sequence asn1Seq = null;
        try {
            asn1Seq = (ASN1Sequence) keyInfo.getPublicKey();

            BigInteger modulus = ((DERInteger) DERInteger.getInstance(asn1Seq.getObjectAt(0))).getValue();
            BigInteger pubExp = ((DERInteger) DERInteger.getInstance(asn1Seq.getObjectAt(1))).getValue();

            RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(modulus, pubExp);
            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFact.generatePublic(pubKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a bare PKCS#1 RSAPublicKey, SEQUENCE { n, e }, such as the bytes
     * CertParser.getPublicKeyBytes returns for an RSA certificate.
     */
    @SneakyThrows
    public static RSAPublicKey parsePkcs1PublicKey(byte[] pubKey) {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(pubKey);
            ASN1InputStream is = new ASN1InputStream(in);
            ASN1Sequence seq = (ASN1Sequence) is.readObject();
            is.close();
            in.close();
            int intIndex = 0;
            BigInteger modulus = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(intIndex++))).getValue();
            BigInteger pubExp = ((DERInteger) DERInteger.getInstance(seq.getObjectAt(intIndex++))).getValue();
            RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(modulus, pubExp);
            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFact.generatePublic(pubKeySpec);
        } catch (Exception e) {
            e.printStackTrace();

            throw new CodedException(0x80008006, "Parse key failed!");
        }
    }
}
