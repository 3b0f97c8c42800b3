/*
 * Turns DER bytes into Java certificate, CRL and RSA key objects, and pulls raw key bytes back out
 * of encoded keys. Certificates and CRLs go through an X.509 CertificateFactory. Key parsing goes
 * through readDerSequence, which reads one top-level ASN.1 SEQUENCE with Bouncy Castle. INTEGER
 * fields are then taken by fixed position and passed to an RSA KeyFactory. Every method is static,
 * shares no state, and turns a null argument into a CryptoException.
 */
package ccit.security.crypto2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509CertificateStructure;

import ccit.security.exception.CryptoException;

public class DerCodec {
	
	/**
	 * Parse X509Certificate from DER certificate bytes.
	 */
	public static X509Certificate parseCertificate(byte[] der){
		if(der == null){
			throw new CryptoException("DER certificate can not be null!");
		}
		ByteArrayInputStream bIn = new ByteArrayInputStream(der);
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			// The X.509 factory reads a single certificate from the start of the array, and the
			// cast relies on that factory returning X509Certificate.
			return (X509Certificate)certFactory.generateCertificate(bIn);
		} catch (CertificateException e) {
			throw new CryptoException("Parse certificate failed!", e);
		}
	}
	
	/**
	 * Parse X509CertificateStructure from DER certificate bytes.
	 */
	public static X509CertificateStructure parseCertificateStructure(byte[] der){
		if(der == null){
			throw new CryptoException("DER certificate can not be null!");
		}
		try{
			// A malformed or non-SEQUENCE input already fails inside readDerSequence, and it is
			// wrapped again here so the message reads as a certificate failure with the original
			// as its cause.
			ASN1Sequence sequence = readDerSequence(der);
			return new X509CertificateStructure(sequence);
		}
		catch(CryptoException e){
			throw new CryptoException("Parse certificate failed!", e);
		}
		catch (Exception e) {
			throw new CryptoException("Parse certificate failed!", e);
		}
		
	}
	
	/**
	 * Parse X509CRL from DER crl bytes.
	 */
	public static X509CRL parseCrl(byte[] der){
		if(der == null){
			throw new CryptoException("DER crl can not be null!");
		}
		ByteArrayInputStream bIn = new ByteArrayInputStream(der);
		X509CRL crl = null;
		try {
				CertificateFactory certFactory = CertificateFactory
						.getInstance("X.509");
				// Only the first CRL in the bytes is read, and the ClassCastException-style
				// runtime failures are caught by the generic branch below.
				crl = (X509CRL) certFactory.generateCRL(bIn);
		} catch (CertificateException e) {
			throw new CryptoException("Parse crl failed!", e);
		} catch (CRLException e) {
			throw new CryptoException("Parse crl failed!", e);
		} catch (Exception e) {
			throw new CryptoException("Parse crl failed!", e);
		}
		return crl;
	}
	
	/**
	 * Get private key octets.
	 */
	public static byte[] getPrivateKeyOctets(PrivateKey sk) {
		if(sk == null){
			throw new CryptoException("PrivateKey can not be null!");
		}
		try {
			// The encoding is read as a PKCS#8 PrivateKeyInfo: index 0 is the version, 1 the
			// algorithm and 2 the privateKey OCTET STRING. For an RSA key its contents are the
			// PKCS#1 structure that parsePrivateKey accepts.
			ASN1Sequence pkcs8 = readDerSequence(sk.getEncoded());
			return DEROctetString.getInstance(pkcs8.getObjectAt(2)).getOctets();
		} catch(CryptoException e){
			throw new CryptoException("Parse key failed!", e);
		}catch (Exception e) {
			throw new CryptoException("Parse key failed!", e);
		}
	}
	
	/**
	 * Parse PrivateKey from pkcs#1 private key bytes.
	 * The private exponent is recomputed from e, p and q.
	 */
	public static PrivateKey parsePrivateKey(byte[] der) {
		if(der == null){
			throw new CryptoException("DER private key can not be null!");
		}
		try {
			// Fields are read by PKCS#1 RSAPrivateKey position: 0 version, 1 n, 2 e, 3 d, 4 p, 5
			// q, 6 dP, 7 dQ, 8 qInv. Index 3 is skipped, and the entries at 6, 7 and 8 fill the
			// spec's primeExponentP, primeExponentQ and crtCoefficient slots in that order.
			ASN1Sequence keyseq = readDerSequence(der);
			BigInteger n = DERInteger.getInstance(keyseq.getObjectAt(1))
					.getValue();
			BigInteger e = DERInteger.getInstance(keyseq.getObjectAt(2))
					.getValue();
			BigInteger p = DERInteger.getInstance(keyseq.getObjectAt(4))
					.getValue();
			BigInteger q = DERInteger.getInstance(keyseq.getObjectAt(5))
					.getValue();
			BigInteger U = DERInteger.getInstance(keyseq.getObjectAt(6))
					.getValue();
			BigInteger exp1 = DERInteger.getInstance(keyseq.getObjectAt(7))
					.getValue();
			BigInteger exp2 = DERInteger.getInstance(keyseq.getObjectAt(8))
					.getValue();
			// FF holds the value one; it is used to form p-1 and q-1.
			BigInteger FF = new BigInteger("1", 16);
			// The private exponent is computed as the inverse of e modulo (p-1)(q-1). For example,
			// p=61, q=53 gives 3120, and e=17 gives 2753 since 17*2753 = 46801 = 15*3120 + 1. If e
			// shares a factor with that product, modInverse throws, and the throw is wrapped
			// below.
			BigInteger U2 = e
					.modInverse((p.subtract(FF).multiply(q.subtract(FF))));
			RSAPrivateCrtKeySpec rsaSpec = new RSAPrivateCrtKeySpec(n, e, U2,
					p, q, U, exp1, exp2);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePrivate(rsaSpec);
		} catch(CryptoException ex){
			throw new CryptoException("Parse key failed!", ex);
		} catch (Exception ex) {
			throw new CryptoException("Parse key failed!", ex);
		}
	}
	
	/**
	 * Parse PublicKey from DER SubjectPublicKeyInfo bytes.
	 */
	public static PublicKey parsePublicKey(byte[] der) {
		if(der == null){
			throw new CryptoException("DER keyder can not be null!");
		}
		try {
			ASN1Sequence keyder = readDerSequence(der);
			SubjectPublicKeyInfo subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(keyder);
			// getPublicKey parses the BIT STRING contents as ASN.1. For RSA that is a SEQUENCE of
			// n then e. The algorithm identifier is not checked, so other key types fail at this
			// cast or at the INTEGER reads and end up as CryptoException.
			ASN1Sequence keyseq = (ASN1Sequence) subjectPublicKeyInfo.getPublicKey();
			BigInteger n = DERInteger.getInstance(keyseq.getObjectAt(0))
					.getValue();
			BigInteger e = DERInteger.getInstance(keyseq.getObjectAt(1))
					.getValue();
			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(n, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(rsaPublicKeySpec);
		} catch(CryptoException ex){
			throw new CryptoException("Parse key failed!", ex);
		} catch (Exception ex) {
			throw new CryptoException("Parse key failed!", ex);
		}
	}
	
	/**
	 * Build an RSA PublicKey from a SubjectPublicKeyInfo.
	 */
	public static PublicKey toPublicKey(SubjectPublicKeyInfo spki){
		if(spki == null){
			throw new CryptoException("DER SubjectPublicKeyInfo can not be null!");
		}
		try{
			// Uses the same n/e extraction as parsePublicKey, but starts from an already decoded
			// SubjectPublicKeyInfo instead of bytes.
			ASN1Sequence keyseq = (ASN1Sequence) spki.getPublicKey();
			BigInteger n = DERInteger.getInstance(keyseq.getObjectAt(0))
					.getValue();
			BigInteger e = DERInteger.getInstance(keyseq.getObjectAt(1))
					.getValue();
			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(n, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(rsaPublicKeySpec);
		}
		catch(Exception ex){
			throw new CryptoException("Parse key failed!", ex);
		}
	}
	
	/**
	 * Get public key bits.
	 */
	public static byte[] getPublicKeyBits(PublicKey pk) {
		if(pk == null){
			throw new CryptoException("PublicKey can not be null!");
		}
		try {
			// The encoding is read as SubjectPublicKeyInfo, with the algorithm at index 0 and the
			// key BIT STRING at index 1. getBytes returns its content bytes, which for RSA are the
			// PKCS#1 form parseRsaPublicKey takes back.
			ASN1Sequence pkcs8 = readDerSequence(pk.getEncoded());
			return DERBitString.getInstance(pkcs8.getObjectAt(1)).getBytes();
		} catch (Exception e) {
			throw new CryptoException("Parse key failed!", e);
		}
	}
	
	/**
	 * Parse PublicKey from pkcs#1 keybits.
	 */
	public static PublicKey parseRsaPublicKey(byte[] keybits) {
		if(keybits == null){
			throw new CryptoException("PublicKey can not be null!");
		}
		try {
			// Expects a bare PKCS#1 RSAPublicKey SEQUENCE of n then e, with no algorithm wrapper
			// around it.
			ASN1Sequence keyseq = readDerSequence(keybits);
			BigInteger n = DERInteger.getInstance(keyseq.getObjectAt(0))
					.getValue();
			BigInteger e = DERInteger.getInstance(keyseq.getObjectAt(1))
					.getValue();
			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(n, e);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(rsaPublicKeySpec);
		} catch (Exception ex) {
			throw new CryptoException("Parse key failed!", ex);
		}
	}
	
	/**
	 * Read a DER-coded sequence object from a DER bytes. 
	 * 
	 * @param der - The der coded bytes.
	 * @return an ASN1Sequence object.  
	 */
	public static ASN1Sequence readDerSequence(byte[] der){
		if(der == null){
			throw new CryptoException("DER data can not be null!");
		}
		try {
			ByteArrayInputStream bIn = new ByteArrayInputStream(
					der);
			// Only the first ASN.1 object is read, and bytes after it are ignored. A top-level
			// object that is not a SEQUENCE raises ClassCastException, which the second catch
			// wraps.
			return (ASN1Sequence) new ASN1InputStream(bIn)
					.readObject();
		} catch (IOException e) {
			e.printStackTrace();
			throw new CryptoException(e.getMessage(), e);
		} catch (Exception e){
			throw new CryptoException(e.getMessage(), e);
		}
	}
}
