package ccit.security.crypto;

import ccit.security.key.KeyContainer;
import ccit.security.crypto.model.CertificateInfo;
import ccit.security.crypto.model.RsaPublicKeyHolder;
import ccit.security.crypto2.DigestUtil;
import ccit.security.crypto2.RsaCrypto;
import ccit.security.crypto2.RsaKeyParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class RsaKeyTools {
	/**
	 * generate a pair of rsa key
	 * @param iKeyLen
	 *            length of the key
	 */
	@SneakyThrows
	public static RsaPublicKeyHolder generateKeys(int iKeyLen) {

		RsaPublicKeyHolder keyhold = new RsaPublicKeyHolder();
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(iKeyLen);
		KeyPair keypair = kpg.generateKeyPair();
		RSAPublicKey pubKey = (RSAPublicKey) keypair.getPublic();
		RSAPrivateKey rpv = (RSAPrivateKey) keypair.getPrivate();
		byte[] pubKeyEncoded = pubKey.getEncoded();
		byte[] priKeyEncoded = rpv.getEncoded();
		ByteArrayInputStream bais = new ByteArrayInputStream(pubKeyEncoded);
		ASN1InputStream derin = null;
		derin = new ASN1InputStream(bais);
		ASN1Sequence derpub = (ASN1Sequence) derin.readObject();
		bais.close();
		bais = null;
		DERBitString bits = DERBitString.getInstance(derpub.getObjectAt(1));
		bais = new ByteArrayInputStream(priKeyEncoded);
		derin = new ASN1InputStream(bais);
		ASN1Sequence priderin = (ASN1Sequence) derin.readObject();
		bais.close();
		bais = null;
		DEROctetString priOcte = (DEROctetString) DEROctetString.getInstance(priderin
				.getObjectAt(2));
		keyhold.setModulus(priOcte.getOctets());
		keyhold.setExponent(bits.getBytes());
		keyhold.setPublicKey(pubKey);

		return keyhold;
	}

	/**
	 * generate a signature by your own private key
	 * @param algorithm
	 *            0x0101 for MD2, 0x0102 for MD5, otherwise SHA1
	 * @param key
	 *            privatekey
	 * @param indata
	 *            which will calculate
	 * @return the signature
	 * 
	 * @exception InvalidKeyException
	 *                / NoSuchAlgorithmException / SignatureException
	 */
	public static byte[] sign(int algorithm, byte[] key, byte[] indata)
			throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException {
		String transfStr = "SHA1WITHRSA";
		RSAPrivateKey rsakey = RsaKeyParser.parsePrivateKey(key);
		if (algorithm == 0x0101) transfStr = "MD2WITHRSA";
			else if (algorithm == 0x0102) transfStr = "MD5WITHRSA";
			else if (algorithm == 0x0103) transfStr = "SHA1WITHRSA";
		Signature signature = Signature.getInstance(transfStr);
		signature.initSign(rsakey);
		signature.update(indata);
		return signature.sign();
	}

	/**
	 * verify the signed data with other's public key against the original data
	 * @param algorithm
	 *            0x0101 for MD2, 0x0102 for MD5, otherwise SHA1
	 * @param pubKey
	 *            public key
	 * @param indata
	 *            the original data used to be signed
	 * @param outdata
	 *            the signed data
	 * @return 0 if verifying successfully else -1
	 */
	@SneakyThrows
	public static int verifySignature(int algorithm, byte[] pubKey,
			byte[] indata, byte[] outdata) {
		int iRet = -1;
		String transfStr = "SHA1WITHRSA";
		
		if (algorithm == 0x0101) transfStr = "MD2WITHRSA";
		else if (algorithm == 0x0102) transfStr = "MD5WITHRSA";
			else if (algorithm == 0x0103) transfStr = "SHA1WITHRSA";
		
		if (RsaCrypto.verifyRsaSignature(transfStr, pubKey, indata, outdata))
			iRet = 0;

		return iRet;
	}

	/**
	 * encrypts keyin with the public key of keyInfo if isPubKeyIn,
	 * else decrypts it with the private key of keyInfo
	 * @param keyInfo
	 * @param isPubKeyIn
	 * @param keyin
	 * @return the processed data
	 */
	@SneakyThrows
	public static byte[] convertKey(int algorithm, byte[] keyInfo,
			boolean isPubKeyIn, byte[] keyin) {
		KeyContainer kd = new KeyContainer();
		kd.setPrivateKey(keyInfo, null);
		kd.setPublicKey(keyInfo);
		byte [] rs;
		if (isPubKeyIn) {
			rs =  RsaCrypto.encryptWithPublicKey("RSAPubKey", kd, keyin);
		} else {
			rs = RsaCrypto.decryptWithPrivateKey("RSAPriKey", kd, keyin);
		}
		return rs;
	}

	/**
	 * @param algorithm 0x0102 for MD5, 0x0103 for SHA1
	 */
	public static int rsaCrypt(int algorithm, byte[] adIn, byte[] adOut,
			byte[] digest) {
		int iAlgorithm = 0;
		
		if (algorithm == 0x0102)
			iAlgorithm = 2;
		else if (algorithm == 0x0103)
			iAlgorithm = 1;

		return RsaCrypto.verifyCertSignature(digest, adOut, adIn, iAlgorithm);
	}
	
	/**
	 * @param rootPubKeyCert
	 * @param cert
	 */
	public static int compareBytes (byte[] rootPubKeyCert, byte[] cert) {
		int rs = -1;
		return RsaCrypto.verifyCertChain(rootPubKeyCert, cert);
	}
	
	/**
	 * @param cryptoAlgorithm algorithm of des.0x0201 des 0x0202 triple des
	 * @param cert 
	 * @param indata
	 * @return the encrypted data and the encrypted symmetric key as byte array, null if anything wrong.
	 */
	public static byte[] encryptSymmetric(int cryptoAlgorithm, final byte[] cert,
			final byte[] indata) {
		byte[] ret = null;
		int keyLen = 0;
		String transfStr = "DES";
		
		try {
			if (cryptoAlgorithm == 0x0201) {
				keyLen = 8;
				transfStr = "DES";
			} else if (cryptoAlgorithm == 0x0202) {
				keyLen = 16;
				transfStr = "DESede";
			}
			// 对称密钥
			byte[] smd5 = RsaCrypto.generateRandomBytes();
			byte[] digest = DigestUtil.md5(smd5);
			byte[] secretKey = new byte[keyLen == 16 ? 24 : keyLen];
			System.arraycopy(digest, 0, secretKey, 0, keyLen);
			if (keyLen == 16) System.arraycopy(digest, 0, secretKey, 16, 8);
			
			SecretKeySpec symmetricKeySpec = new SecretKeySpec(secretKey,
					transfStr);
			
			//将原文进行对称加密运算
			Cipher sCipher = Cipher.getInstance(transfStr);
			sCipher.init(Cipher.ENCRYPT_MODE, symmetricKeySpec);
			byte[] ida = sCipher.doFinal(indata);

			/*
			 *  非对称密钥，用接收者公钥加密对称密钥
			 */
			ByteArrayInputStream bais = new ByteArrayInputStream(cert);
			CertificateFactory cf = null;

			cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert2 = (X509Certificate) cf
					.generateCertificate(bais);
			PublicKey rsapk = cert2.getPublicKey();
			ByteArrayInputStream keyStream = new ByteArrayInputStream(rsapk.getEncoded());
			ASN1InputStream derin = new ASN1InputStream(keyStream);
			ASN1Sequence derpub = (ASN1Sequence) derin.readObject();
			bais.close();
			DERBitString bits = DERBitString.getInstance(derpub.getObjectAt(1));
			KeyContainer kd = new KeyContainer();
			kd.setPublicKey(bits.getBytes());
			byte[] idb = RsaCrypto.encryptWithPublicKey("RSAPubKey", kd, smd5);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(cryptoAlgorithm);
			dos.writeInt(ida.length);
			dos.write(ida);
			dos.writeInt(idb.length);
			dos.write(idb);
			dos.flush();
			ret = baos.toByteArray();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * @param keyId
	 * @param keyInfo
	 * @param cipherText
	 * @return decrypted data, null if anything wrong.
	 */
	public static byte[] decryptSymmetric(int keyId, byte[] keyInfo,
			byte[] cipherText) {
		byte[] ret = null;
		int skip = 0, len = 0;

		String transfStr = "DES";
		int keyLen = 0;
		
		try {

			if (keyId == 0x0201) {
				keyLen = 8;
				transfStr = "DES";
			} else if (keyId == 0x0202) {
				keyLen = 16;
				transfStr = "DESede";
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(cipherText);
			DataInputStream dis = new DataInputStream(bais);
			skip = dis.readInt();
			byte[] ida = new byte[dis.readInt()];
			dis.read(ida);
			byte[] idb = new byte[dis.readInt()];
			dis.read(idb);
			

			KeyContainer kd = new KeyContainer();
			kd.setPrivateKey(keyInfo, null);
			byte[] c = RsaCrypto.decryptWithPrivateKey("RSAPriKey", kd, idb);
			byte[] chg = DigestUtil.md5(c);
			
			byte[] tmp=new byte[keyLen == 16 ? 24 : keyLen];
			
			System.arraycopy(chg, 0, tmp, 0, keyLen);
			if (keyLen == 16) System.arraycopy(chg, 0, tmp, 16, 8);

			
			Cipher cp = Cipher.getInstance(transfStr);
			cp.init(Cipher.DECRYPT_MODE, new SecretKeySpec(tmp, transfStr));

			ret = cp.doFinal(ida); 

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * wraps the given certificate bytes
	 * @param cert
	 * @return the certificate info
	 */	
	public static CertificateInfo wrapKey (byte[] cert) {
		return new CertificateInfo(cert);
	} 	
}
