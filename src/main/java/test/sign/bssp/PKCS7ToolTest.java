/*
 * Runs two checks against the ccit security library with the software provider: it verifies a
 * Base64 PKCS#7 signed-data blob against one embedded certificate, then builds a new signature
 * over a short test string. The signing half reads a private key file and encrypts it with
 * BaseCrypto.symmetricCrypt. buildSigner then decrypts it through CryptionFactory into a KeyRecord
 * together with the certificate. The encrypt call takes an eight-character string as its key, and
 * the decrypt side uses the same string as its KeyName. Results go to standard output, and any
 * exception is printed as a stack trace.
 */
package test.sign.bssp;

import ccit.security.CryptionException;
import ccit.security.CryptionFactory;
import ccit.security.SignedDataUtil;
import ccit.security.crypto.BaseCrypto;
import ccit.security.crypto3.KeyName;
import ccit.security.crypto3.KeyRecord;

import java.io.FileInputStream;
import java.util.ArrayList;

import org.bouncycastle.util.encoders.Base64;

public class PKCS7ToolTest {
	
	public static void main(String[] args) {
		try {
			
			// The factory is set up before any signing or verifying call, and every later call in
			// this file names the same "SOFT" provider.
			CryptionFactory.init("SOFT");
			// The signed data stays as Base64 text, and verifySignedData receives the raw bytes of
			// that text, not decoded DER.
			String pksc7Str = "MIIELgYJKoZIhvcNAQcCoIIEHzCCBBsCAQExDDAKBggqhkiG"
				+ "9w0CBTAWBgkqhkiG9w0BBwGgCQQHc3NzZmRzZqCCAskw"
				+ "ggLFMIICLqADAgECAgYgAxIiElgwDQYJKoZIhvcNAQEE"
				+ "BQAwcjELMAkGA1UEBhMCQ04xDDAKBgNVBAoTA01JSTEN"
				+ "MAsGA1UECxMEQ0NJVDEQMA4GA1UECBMHQmVpamluZzER"
				+ "MA8GA1UEAxMIQ0NJVFJPT1QxEDAOBgNVBAcTB0JlaWpp"
				+ "bmcxDzANBgNVBBETBjEwMDA4MzAeFw0wMzEyMjMwMzAx"
				+ "MDhaFw0xMzEyMjMwMzAxMDhaMF0xCzAJBgNVBAYTAkNO"
				+ "MREwDwYDVQQKEwhuZXR2aXJzdDEOMAwGA1UECxMFYmpi"
				+ "Ym4xEDAOBgNVBAgTB0JlaUppbmcxGTAXBgNVBAMTEG5l"
				+ "dHZpcnN0X2JlaWppbmcwgZ8wDQYJKoZIhvcNAQEBBQAD"
				+ "gY0AMIGJAoGBAMTt+hYQOGVoQMaTW3HEDYbyJjBOj7h+"
				+ "UbxrMob87qW8CuStwEJkaGM9lH68KBohdyGt+eSoh0/0"
				+ "TvNtgrzemFGiILcmt6Q69kvYGdKCiKqVrZ91xr5QkRLb"
				+ "9xGICGepPlEOJ99kkqfOD6Irkp9xXlNKvvPg7P1m2JSr"
				+ "bn+i9Qb3AgMBAAGjezB5MAsGA1UdDwQEAwIB9jAPBgNV"
				+ "HRMBAf8EBTADAQH/MFkGA1UdJQRSMFAGCCsGAQUFBwMB"
				+ "BggrBgEFBQcDAgYIKwYBBQUHAwMGCCsGAQUFBwMFBggr"
				+ "BgEFBQcDBgYIKwYBBQUHAwcGCCsGAQUFBwMIBggrBgEF"
				+ "BQcDCTANBgkqhkiG9w0BAQQFAAOBgQBBBkG3MOROurdv"
				+ "W7u3u70jjdS5AL+4e5byxVAVBPN2cdmcxi4HM2INHWOR"
				+ "aR0FqBG8LEd2EDp1Z7f+a7F56xbJwoCi4tEVVGms2Lzf"
				+ "oJiiFstQy4ZeuS0WZgVV9NGWUgEqmP/9BYEP4+dHull"
				+ "z06/oJoBPskYt7bs2jp92CJy2tzGCASEwggEdAgEBMHww"
				+ "cjELMAkGA1UEBhMCQ04xDDAKBgNVBAoTA01JSTENMAsG"
				+ "A1UECxMEQ0NJVDEQMA4GA1UECBMHQmVpamluZzERMA8G"
				+ "A1UEAxMIQ0NJVFJPT1QxEDAOBgNVBAcTB0JlaWppbmcx"
				+ "DzANBgNVBBETBjEwMDA4MwIGIAMSIhJYMAoGCCqGSIb3"
				+ "DQIFMAsGCSqGSIb3DQEBAQSBgFuVRSqhSB7DO6C6TcZX"
				+ "RFq1pbJCeMzkAE7ANGyOMZmtSFbO8L0IqoseDwiNxHif"
				+ "DevlGLDhDl20NHuuk98isuNori4jRs0IcHMNcixYw73b"
				+ "i+Z9v0QarTqyc2DJtMQ5EBulbDOky+dHoz9uk6Sb1x4S"
				+ "S8iMd61CT0+RAae4fbIW";
			
			// This is the certificate used for verification; unlike the signed data, it is
			// Base64-decoded into DER bytes before it goes into the list.
			String cacertStr = "MIICxTCCAi6gAwIBAgIGIAMSIhJYMA0GCSqGSIb3"
				+ "DQEBBAUAMHIxCzAJBgNVBAYTAkNOMQwwCgYDVQQKEwNN"
				+ "SUkxDTALBgNVBAsTBENDSVQxEDAOBgNVBAgTB0JlaWpp"
				+ "bmcxETAPBgNVBAMTCENDSVRST09UMRAwDgYDVQQHEwdC"
				+ "ZWlqaW5nMQ8wDQYDVQQREwYxMDAwODMwHhcNMDMxMjIz"
				+ "MDMwMTA4WhcNMTMxMjIzMDMwMTA4WjBdMQswCQYDVQQG"
				+ "EwJDTjERMA8GA1UEChMIbmV0dmlyc3QxDjAMBgNVBAsT"
				+ "BWJqYmJuMRAwDgYDVQQIEwdCZWlKaW5nMRkwFwYDVQQD"
				+ "ExBuZXR2aXJzdF9iZWlqaW5nMIGfMA0GCSqGSIb3DQEB"
				+ "AQUAA4GNADCBiQKBgQDE7foWEDhlaEDGk1txxA2G8iYw"
				+ "To+4flG8azKG/O6lvArkrcBCZGhjPZR+vCgaIXchrfnk"
				+ "qIdP9E7zbYK83phRoiC3JrekOvZL2BnSgoiqla2fdca+"
				+ "UJES2/cRiAhnqT5RDiffZJKnzg+iK5KfcV5TSr7z4Oz9"
				+ "ZtiUq25/ovUG9wIDAQABo3sweTALBgNVHQ8EBAMCAfYw"
				+ "DwYDVR0TAQH/BAUwAwEB/zBZBgNVHSUEUjBQBggrBgEF"
				+ "BQcDAQYIKwYBBQUHAwIGCCsGAQUFBwMDBggrBgEFBQcD"
				+ "BQYIKwYBBQUHAwYGCCsGAQUFBwMHBggrBgEFBQcDCAYI"
				+ "KwYBBQUHAwkwDQYJKoZIhvcNAQEEBQADgYEAQQZBtzDk"
				+ "Trq3b1u7t7u9I43UuQC/uHuW8sVQFQTzdnHZnMYuBzNi"
				+ "DR1jkWkdBagRvCxHdhA6dWe3/muxeesWycKAouLRFVRp"
				+ "rNi836CYohbLUMuGXrktFmYFVfTRllIBKpj//QWBD+Pn"
				+ "R7pZc9Ov6CaAT7JGLe27No6fdgictrc=";
			
			//使用CertCollection, 格式未加密
			ArrayList certCollection = new ArrayList(1);
			certCollection.add(Base64.decode(cacertStr));			
			// Prints whatever verifySignedData returns for the text bytes checked against the
			// one-element certificate list.
			System.out.println(SignedDataUtil.verifySignedData(pksc7Str.getBytes(), 
					certCollection, "SOFT"));
			
			//测试签名
			//先把私钥加密
			FileInputStream fis = new FileInputStream("c:/测试/testuser/platprivate.key");
			byte[] priKeyBytes = new byte[fis.available()];
			fis.read(priKeyBytes);
			fis.close();
			
			// Following the comment above, this produces the encrypted form of the key file bytes.
			// buildSigner receives that encrypted form, not the original file bytes, so the key
			// exists in plain form only after the decrypt there.
			byte[] pri = BaseCrypto.symmetricCrypt(1283, "12345678".getBytes(), true,
					priKeyBytes, null);
			
			FileInputStream fis2 = new FileInputStream("c:/测试/testuser/platcert.crt");
			byte[] certBytes = new byte[fis2.available()];
			fis2.read(certBytes);
			fis2.close();
			
			// The certificate is printed in Base64 only for inspection; signing still uses the raw
			// certBytes.
			String cStr = new String(Base64.encode(certBytes));
			System.out.println("certStr =" + cStr);
			
			KeyRecord signer = buildSigner(pri, certBytes);
			
			byte[] testData = "sssfdsf".getBytes();
			
			// The certificate is passed twice: once inside the signer record and once as its own
			// argument.
			byte[] test = SignedDataUtil.buildSignature(
					"MD5_WITH_RSA", testData, signer, certBytes, 
					"SOFT", true, false);
			
			// The signature bytes are Base64-encoded before printing so the output is text.
			System.out.println(new String(Base64.encode(test)));
			
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Packs the certificate and the decrypted private key into a KeyRecord. The factory is cleared
	 * and initialised again with SOFT just before decrypt. The KeyName carries the same string
	 * that main gave symmetricCrypt, and the ciphertext is decrypted under the "SDBI" name.
	 */
	private static KeyRecord buildSigner(byte[] priKey, byte[] cert) throws
			CryptionException {
		KeyRecord signer = new KeyRecord();
		signer.setCertificate(cert);
		KeyName keyName = new KeyName();
		keyName.setName("12345678");
		CryptionFactory.clear();
		CryptionFactory.init("SOFT");
		signer.setDecryptedData(CryptionFactory.getInstance().decrypt(
				"SDBI", keyName, priKey), null);
		
		return signer;
	}

}
