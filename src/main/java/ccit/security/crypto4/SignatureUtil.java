package ccit.security.crypto4;

import ccit.security.crypto2.RsaKeyParser;
import ccit.security.crypto.model.CertificateInfo;
import ccit.security.constant.StatusCode;
import ccit.security.exception.CodedException;

import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import lombok.SneakyThrows;

import org.bouncycastle.util.encoders.Base64;

/**
 * 签名和验签.
 * 
 */
public class SignatureUtil {
	
	public static byte[] sign(String algorithm, byte[] privateKey, byte[] data)
			throws CodedException {
		RSAPrivateKey priKey = null;
		try {
			priKey = RsaKeyParser.parsePrivateKey(privateKey);
		} catch (Exception e) {
			throw new CodedException(StatusCode.SIGN_FAIL_CODE, "A error input key! " + e.getMessage());
		}

		try {
			Signature signature = Signature.getInstance(algorithm);
			signature.initSign(priKey);
			signature.update(data);
			return signature.sign();
		} catch (Exception e) {
			throw new CodedException(StatusCode.SIGN_FAIL_CODE, "Sign failed! " + e.getMessage());
		}
	}
	
	@SneakyThrows
	public static int verify(String algorithm, byte[] publicKey, byte[] data,
			byte[] signatureValue) {

		int rv = StatusCode.OPERATION_FAIL_CODE;
		boolean res;
		RSAPublicKey pubKey = null;
		try {
			pubKey = RsaKeyParser.parsePkcs1PublicKey(publicKey);
		} catch (Exception e) {
			throw new CodedException(StatusCode.VERIFY_FAIL_CODE,
					"A error input key! " + e.getMessage());
		}
		try {
			Signature signature = Signature.getInstance(algorithm);
			signature.initVerify(pubKey);
			signature.update(data);
			res = signature.verify(signatureValue);
		} catch (Exception e) {
			throw new CodedException(StatusCode.VERIFY_FAIL_CODE,
					"Verify failed! " + e.getMessage());
		}
		if (res)
			rv = 0;

		return rv;
	}
	
	/**
	 * 参数不一样，使用证书进行验签
	 */
	public static int verifyEncoded(String algorithm, byte[] cert,
			byte[] data, byte[] signatureValue) {

		CertificateInfo info = new CertificateInfo(cert);
		byte[] publicKey = info.getPublicKeyBytes();
		System.out.println(new String(Base64.encode(publicKey)));
		return verify(algorithm, publicKey, data, signatureValue);
	}
}
