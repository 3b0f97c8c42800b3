/*
 * Implements the crypto service on one named JCA provider, used by every method except verify. Key
 * generation seeds the RSA generator from a named random source of that provider, strips the DER
 * wrappers to keep the PKCS#1 key bytes, and accepts the pair only after verifyCheckValue
 * round-trips a fixed test string. Encryption wraps the input as DES key material under the public
 * key and decryption unwraps it. The key-number methods build a generator from the SecureRandom
 * algorithm named by keyNo and sign, verify or return a public key from the generated pair.
 */
package app.security.rsa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import app.error.SimpleException;
import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

public class RsaKeyService implements CryptoService {

	protected static final Log log = LogFactory.getLog(RsaKeyService.class);

	@Override
	public KeyPairData generateKeyPair(int keysize) {
		try {
			// If the named provider or random source is not registered, the lookup fails, the
			// catch-all below prints the trace and the method returns null.
			SecureRandom sr = SecureRandom.getInstance("RsaKeyZero",
					"DatechCrypto");
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA",
					"DatechCrypto");
			kpg.initialize(keysize, sr);
			KeyPair kp = kpg.genKeyPair();
			RSAPublicKey pub = (RSAPublicKey) kp.getPublic();
			RSAPrivateKey pri = (RSAPrivateKey) kp.getPrivate();
			byte[] pubkey = pub.getEncoded();// 公钥的DER编码
			byte[] rsapri = pri.getEncoded();// 私钥的DER编码
			ByteArrayInputStream bais = new ByteArrayInputStream(pubkey);
			ASN1InputStream ais = new ASN1InputStream(bais);
			// Index 1 of SubjectPublicKeyInfo is the bit string holding the PKCS#1 public key;
			// index 2 of PrivateKeyInfo below is the octet string holding the PKCS#1 private key.
			ASN1Sequence der = (ASN1Sequence) ais.readObject();// 读取DER序列
			bais.close();
			ais = null;
			DERBitString puk = DERBitString.getInstance(der.getObjectAt(1));// 获取第二个节，即公钥

			ByteArrayInputStream bais2 = new ByteArrayInputStream(rsapri);
			ASN1InputStream ais2 = new ASN1InputStream(bais2);
			ASN1Sequence der2 = (ASN1Sequence) ais2.readObject();// 读取DER序列
			bais2.close();
			ais2 = null;
			ASN1OctetString pik = DEROctetString.getInstance(der2
					.getObjectAt(2));// 获取第三个节，即私钥

			// 校验公私钥是否匹配
			if (!verifyCheckValue(puk.getBytes(), pik.getOctets()))
			    return null;
			// Reached only when the round-trip check passed; a mismatched pair returns null, the
			// same result as an exception.
			KeyPairData keypair = new KeyPairData();
			keypair.setPublicKey(puk.getBytes());
			keypair.setPrivateKey(pik.getOctets());
			return keypair;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 验证准确性
	 * 
	 * @param publickey
	 *            公钥
	 * @param privatekey
	 *            私钥
	 * @return true or false
	 */
	public static boolean verifyCheckValue(byte[] publickey, byte[] privatekey) {
		// Runs a fixed eight-character string through BaseCrypto.rsaCrypt with the public key and
		// flag true, then feeds the output back with the private key and flag false; the pair
		// matches only if the original string comes back. A CodedException from either call leaves
		// the result false.
		boolean isOK = false;
		try {
			byte[] pdata = BaseCrypto.rsaCrypt(1, publickey, true,
					"12345678".getBytes());
			isOK = "12345678".equals(new String(BaseCrypto.rsaCrypt(1,
					privatekey, false, pdata)));
		} catch (CodedException e) {
			e.printStackTrace();
		}
		return isOK;
	}

	@Override
	public byte[] encrypt(PublicKey key, byte[] data) {
		// A null key is rejected here as well as null data, with SimpleException rather than
		// SecurityException.
		if (key == null || data == null) {
			log.error("Parameter is null!");
			throw new SimpleException("Parameter is null");
		}

		byte[] ret;
		try {
			Cipher cipher = Cipher.getInstance("RSA", "DatechCrypto");
			// In wrap mode data is treated as DES key material, not a message: it goes into a
			// SecretKeySpec and is wrapped under the public key. An empty array makes
			// SecretKeySpec throw IllegalArgumentException, which is not caught.
			cipher.init(Cipher.WRAP_MODE, key, SecureRandom.getInstance(
					"DevRandom", "DatechCrypto"));
			SecretKeySpec sks = new SecretKeySpec(data, "DES");

			ret = cipher.wrap(sks);

		} catch (InvalidKeyException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchProviderException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchPaddingException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (IllegalBlockSizeException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		}

		return ret;
	}

	@Override
	public byte[] decrypt(PrivateKey key, byte[] data) {
		if (key == null || data == null) {
			log.error("Parameter is null!");
			throw new SimpleException("Parameter is null");
		}

		byte[] ret;
		try {
			Cipher cipher = Cipher.getInstance("RSA", "DatechCrypto");
			cipher.init(Cipher.UNWRAP_MODE, key, SecureRandom.getInstance(
					"DevRandom", "DatechCrypto"));
			// Unwraps as a DES secret key and returns its encoded bytes, reversing encrypt for the
			// matching key pair; a wrong key or damaged input arrives as InvalidKeyException.
			ret = cipher.unwrap(data, "DES", Cipher.SECRET_KEY).getEncoded();

		} catch (InvalidKeyException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchProviderException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchPaddingException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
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
		return null;
	}

	@Override
	public boolean verify(String algType, PublicKey key, byte[] signdata,
			byte[] data) {
		boolean ret = false;
		try {
			// Lets the platform pick the provider for algType, unlike the other methods here; a
			// mismatch returns false.
			java.security.Signature sig = java.security.Signature
					.getInstance(algType);
			sig.initVerify(key);
			sig.update(data);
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
		byte[] ret = null;
		try {
			log.info("get signdata from Datech algtype:[" + algType
					+ "],keyno:[" + keyNo + "],keysize:[" + keyLength + "]");

			// The generator draws on the random source named by keyNo, so the signing key follows
			// from keyNo and keyLength; verifyWithGeneratedKey rebuilds its generator the same way
			// and accepts this signature only if the source yields the same pair again.
			SecureRandom keyrandom = SecureRandom.getInstance(keyNo,
					"DatechCrypto");

			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA",
					"DatechCrypto");
			kpg.initialize(keyLength, keyrandom);

			PrivateKey privateKey = kpg.genKeyPair().getPrivate();
			// The signature covers exactly the bytes of data; a null array makes write throw
			// NullPointerException, which is not caught.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(data);
			// algType here must be a signature name the named provider supports, otherwise
			// NoSuchAlgorithmException becomes a SecurityException.
			Signature sig = Signature.getInstance(algType, "DatechCrypto");
			sig.initSign(privateKey);

			sig.update(out.toByteArray());
			ret = sig.sign();
		} catch (InvalidKeyException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchProviderException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (SignatureException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (IOException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		}
		return ret;
	}

	/** 数字模拟验证 */
	@Override
	public boolean verifyWithGeneratedKey(String algType, String keyNo,
			int keyLength, byte[] signature, byte[] data) {
		boolean ret = false;
		try {

			SecureRandom keyrandom = SecureRandom.getInstance(keyNo,
					"DatechCrypto");

			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA",
					"DatechCrypto");
			kpg.initialize(keyLength, keyrandom);

			// Only the public half is kept; it must pair with the private key signWithGeneratedKey
			// derived from the same keyNo and keyLength for a true result.
			PublicKey publicKey = kpg.genKeyPair().getPublic();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(data);
			Signature sig = Signature.getInstance(algType, "DatechCrypto");
			sig.initVerify(publicKey);
			sig.update(out.toByteArray());
			ret = sig.verify(signature);

		} catch (InvalidKeyException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchProviderException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (SignatureException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (IOException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		}
		return ret;
	}

	@Override
	public PublicKey generatePublicKey(String algType, String keyNo,
			int keyLength) {
		PublicKey ret = null;
		try {

			log.info("get publicKey from Datech type:[" + algType + "],keyno:["
					+ keyNo + "],size:[" + keyLength + "]");

			SecureRandom keyrandom = SecureRandom.getInstance(keyNo,
					"DatechCrypto");

			// Here algType names the key-pair algorithm given to the generator, whereas the
			// signing methods always generate RSA and use algType as the signature name.
			KeyPairGenerator kpg = KeyPairGenerator.getInstance(algType,
					"DatechCrypto");
			kpg.initialize(keyLength, keyrandom);

			// An unsupported keyLength raises InvalidParameterException from initialize above,
			// which is not caught and so reaches the caller.
			ret = kpg.genKeyPair().getPublic();
		} catch (NoSuchAlgorithmException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		} catch (NoSuchProviderException e) {
			log.error(e, e);
			throw new SecurityException(e.getMessage());
		}
		return ret;
	}

}
