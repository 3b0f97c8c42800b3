/*
 * Implements the crypto service on the platform's default RSA providers. Key generation returns
 * the raw PKCS#1 key bytes taken out of the standard DER encodings. Encryption and decryption
 * process one RSA block with PKCS#1 v1.5 padding, and signing and verifying delegate to
 * java.security.Signature under a caller-named algorithm. Checked exceptions are logged and
 * rethrown as SecurityException, except in key generation, which prints the trace and returns
 * null. The symmetric and key-number methods return null or false without doing any work.
 */
package app.security.rsa;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class PlainRsaService implements CryptoService {

	protected static final Log log = LogFactory.getLog(PlainRsaService.class);

	@Override
	public KeyPairData generateKeyPair(int keysize) {
		RSAPrivateKey pri = null;
		RSAPublicKey pub = null;
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			// A key size the default provider rejects raises InvalidParameterException, which the
			// catch-all below turns into a null result.
			kpg.initialize(keysize);
			KeyPair kp = kpg.generateKeyPair();
			pub = (RSAPublicKey) kp.getPublic();
			pri = (RSAPrivateKey) kp.getPrivate();
			byte[] pubkey = pub.getEncoded();// 公钥的DER编码
			byte[] rsapri = pri.getEncoded();// 私钥的DER编码
			ByteArrayInputStream bais = new ByteArrayInputStream(pubkey);
			ASN1InputStream ais = new ASN1InputStream(bais);
			// An X.509 SubjectPublicKeyInfo sequence holds the algorithm identifier at index 0 and
			// the key as a bit string at index 1, whose contents are the PKCS#1 RSAPublicKey.
			ASN1Sequence der = (ASN1Sequence) ais.readObject();// 读取DER序列
			bais.close();
			ais = null;
			DERBitString puk = DERBitString.getInstance(der.getObjectAt(1));// 获取第二个节，即公钥

			ByteArrayInputStream bais2 = new ByteArrayInputStream(rsapri);
			ASN1InputStream ais2 = new ASN1InputStream(bais2);
			// A PKCS#8 PrivateKeyInfo sequence is version, algorithm identifier, then at index 2
			// the octet string whose contents are the PKCS#1 RSAPrivateKey.
			ASN1Sequence der2 = (ASN1Sequence) ais2.readObject();// 读取DER序列
			bais2.close();
			ais2 = null;
			ASN1OctetString pik = DEROctetString.getInstance(der2
					.getObjectAt(2));// 获取第三个节，即私钥

			KeyPairData keypair = new KeyPairData();
			// Both stored arrays are the inner PKCS#1 encodings without the algorithm wrapper, so
			// they cannot go straight into X509EncodedKeySpec or PKCS8EncodedKeySpec.
			keypair.setPublicKey(puk.getBytes());
			keypair.setPrivateKey(pik.getOctets());
			return keypair;
		} catch (Exception e) {
			// Any failure, including a provider or parsing error, yields null rather than an
			// exception, so callers must check the result.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public byte[] encrypt(PublicKey key, byte[] data) {

		if (data == null) {
			throw new SecurityException("No data input!");
		}

		byte[] ret = null;
		try {

			// One RSA block with PKCS#1 v1.5 padding takes at most the modulus length minus 11
			// bytes, e.g. 117 bytes for a 1024-bit key; longer input ends in the Illegal Block
			// Size branch.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			ret = cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			log.error("No Such Algorithm!", e);
			throw new SecurityException("No Such Algorithm!", e);
		} catch (NoSuchPaddingException e) {
			log.error("No Such Padding!", e);
			throw new SecurityException("No Such Padding!", e);
		} catch (InvalidKeyException e) {
			log.error("Invalid Key!", e);
			throw new SecurityException("Invalid Key!", e);
		} catch (IllegalBlockSizeException e) {
			log.error("Illegal Block Size!", e);
			throw new SecurityException("Illegal Block Size!", e);
		} catch (BadPaddingException e) {
			log.error("Bad Padding,input data error!", e);
			throw new SecurityException("Bad Padding,input data error!", e);
		}
		return ret;
	}

	@Override
	public byte[] decrypt(PrivateKey key, byte[] data) {
		if (data == null) {
			throw new SecurityException("No data input!");
		}

		byte[] ret = null;
		try {
			// Must use the same transformation as encrypt; a wrong key or damaged ciphertext
			// surfaces in the Bad Padding branch.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			ret = cipher.doFinal(data);

		} catch (NoSuchAlgorithmException e) {
			log.error("No Such Algorithm!", e);
			throw new SecurityException("No Such Algorithm!", e);
		} catch (NoSuchPaddingException e) {
			log.error("No Such Padding!", e);
			throw new SecurityException("No Such Padding!", e);
		} catch (InvalidKeyException e) {
			log.error("Invalid Key!", e);
			throw new SecurityException("Invalid Key!", e);
		} catch (IllegalBlockSizeException e) {
			log.error("Illegal Block Size!", e);
			throw new SecurityException("Illegal Block Size!", e);
		} catch (BadPaddingException e) {
			log.error("Bad Padding,input data error!", e);
			throw new SecurityException("Bad Padding,input data error!", e);
		}
		return ret;
	}

	@Override
	public byte[] encryptSymmetric(String algorithm, int keyLength, byte[] data) {
		return null;
	}

	@Override
	public byte[] decryptSymmetric(String algorithm, int keyLength, byte[] data) {
		return null;
	}

	@Override
	public byte[] sign(String algType, PrivateKey key, byte[] data) {
		// Each checked exception becomes a SecurityException carrying only the message, so the
		// original cause survives only in the log.
		byte[] ret = null;
		try {
			java.security.Signature sig = java.security.Signature
					.getInstance(algType);
			sig.initSign(key);
			sig.update(data);
			ret = sig.sign();
		} catch (InvalidKeyException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (SignatureException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		}
		return ret;
	}

	@Override
	public boolean verify(String algType, PublicKey key, byte[] signdata,
			byte[] data) {
		boolean ret = false;
		try {
			java.security.Signature sig = java.security.Signature
					.getInstance(algType);
			sig.initVerify(key);
			sig.update(data);
			// Returns false when the signature does not match the data; a signature that cannot be
			// parsed may raise SignatureException instead, and so a SecurityException.
			ret = sig.verify(signdata);
		} catch (InvalidKeyException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (SignatureException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		}
		return ret;
	}

	/** 数字模拟签名 */
	@Override
	public byte[] signWithGeneratedKey(String algType, String keyNo,
			int keyLength, byte[] data) {

		return null;
	}

	/** 数字模拟验证 */
	@Override
	public boolean verifyWithGeneratedKey(String algType, String keyNo,
			int keyLength, byte[] signature, byte[] data) {

		return false;

	}

	@Override
	public PublicKey generatePublicKey(String algType, String keyNo,
			int keyLength) {
		
		return null;
	}

}
