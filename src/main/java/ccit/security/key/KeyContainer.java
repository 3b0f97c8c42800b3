/*
 * Holds an asymmetric key's type, length, public key bytes, private key bytes and certificate, and
 * is the KeyInfo form that RsaCrypto's encrypt and decrypt methods accept. setCertificate derives
 * the public key from the certificate only while none is set, so calling setPublicKey first keeps
 * that key instead. Arrays are stored by reference, not copied.
 */
package ccit.security.key;

import ccit.security.crypto2.CertCodec;
import ccit.security.crypto2.RsaCodec;

import java.io.ByteArrayInputStream;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.util.encoders.Base64;

public class KeyContainer implements KeyInfo {
	
	// 密钥类型
	private int keyType;
	// 密钥长度
	private int keyLength;
	// 公钥
	private byte[] publicKey = null;
	// 私钥
	private byte[] privateKey = null;
	// 证书信息
	private byte[] certificate = null;


	/**
	 * 获得密钥类型
	 *
	 */ 
	public int getKeyType() {
		return keyType;
	}


	
	/**
	 * 设置密钥类型
	 * @param keyType
	 */
	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	/**
	 * 得到公钥
	 * @return
	 */
	public byte[] getPublicKey2() {
		return publicKey;
	}

	/**
	 * 设置公钥
	 * @param publicKey
	 */
	public void setPublicKey(byte[] publicKey) {
		this.publicKey = publicKey;
	}


	/**
	 * 得到私钥信息
	 * @return
	 */

	public byte[] getPrivateKey() {
		return privateKey;
	}

	/**
	 * 设置私钥信息
	 * @param encPrivateKey
	 * @param password
	 */
	public void setPrivateKey(byte[] encPrivateKey, String password) throws Exception {
		// With a null password the bytes are stored unchanged; otherwise the result of
		// RsaCodec.encryptWithPassword is stored, and a null result raises an exception saying the
		// password is wrong.
		if(password == null) {
			this.privateKey = encPrivateKey;
		}else {
			RsaCodec rsa = new RsaCodec();
			this.privateKey = rsa.encryptWithPassword(password, encPrivateKey);
			if(this.privateKey == null) {
				throw new Exception("wrong password!");
			}
		}
	}


	/**
	 * 得到证书信息
	 * @return
	 */
	public byte[] getCertificate() {
		return certificate;
	}

	/**
	 * 设置证书信息
	 * @param certificate
	 */
	public void setCertificate(byte[] certificate){	
		// Input is Base64-decoded when CertCodec.cleanBase64 returns non-null; the resulting bytes
		// are stored even if the parsing below fails.
		byte[] cert = CertCodec.cleanBase64(certificate);
		
		if(null != cert){
			certificate = Base64.decode(cert);
		}
		
		this.certificate = certificate;

		if(this.publicKey == null) {
			try {
				ByteArrayInputStream bis = new ByteArrayInputStream(certificate);
				ASN1InputStream gInput = new ASN1InputStream(bis);

				ASN1Sequence sequence = (ASN1Sequence)gInput.readObject();
				gInput.close();
				bis.close();
				SubjectPublicKeyInfo subjectPublicKeyInfo = null;
				// The subjectPublicKey BIT STRING contents are extracted; for an RSA certificate
				// that is the modulus-and-exponent sequence encryptWithPublicKey reads.
				subjectPublicKeyInfo = new X509CertificateStructure(sequence).getSubjectPublicKeyInfo();
				ASN1Primitive obj = subjectPublicKeyInfo.getPublicKey();
				byte[] key = new DERBitString(obj).getBytes();
				setPublicKey(key);

			} catch (Exception e) {
				// Parse failures are only printed, leaving publicKey null.
				e.printStackTrace();
			}
			
		}
	}
 
	/**
	 * 得到密钥长度
	 * @return
	 */
	public int getKeyLength() {
		return keyLength;
	}

	/**
	 * 设置密钥长度
	 * @param keyLength
	 */
	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}

}
