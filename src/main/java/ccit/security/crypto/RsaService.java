/*
 * Runs RSA public-key operations on Base64 strings and reports the recovered block as uppercase
 * hex. Public-key bytes come from a certificate through BaseCrypto.parseCertificate, or from a
 * bare key fitted into a template by padKey. rsaCipher does the cipher work for every public entry
 * point. verify compares the recovered hex with the caller's hex, encrypt returns it
 * Base64-encoded, and encryptResult and decryptResult strip everything up to an FF00 marker.
 */
package ccit.security.crypto;

import ccit.security.constant.StatusCode;
import ccit.security.exception.CodedException;
import ccit.security.crypto.model.ErrorResponse;
import ccit.security.crypto2.RsaKeyParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.util.encoders.Base64;

public class RsaService {
	/**
	 * Each byte is masked with 0xff so negative bytes still print as two digits, e.g. (byte)-1
	 * gives "FF" and 10 gives "0A"; an empty array gives "".
	 */
	public static String toHex(byte bytes[]) {
		StringBuffer stringbuffer = new StringBuffer("");
		for (int i = 0; i < bytes.length; i++) {
			String s = Integer.toHexString(bytes[i] & 0xff);
			if (s.length() == 1)
				s = '0' + s;
			stringbuffer.append(s.toUpperCase());
		}
		return stringbuffer.toString();
	}

	public static String toHex(byte value) {
		StringBuffer stringbuffer = new StringBuffer("");
		String s = Integer.toHexString(value & 0xff);
		if (s.length() == 1)
			s = '0' + s;
		stringbuffer.append(s.toUpperCase());
		return stringbuffer.toString();
	}

	/**
	 * Algorithm 1 selects PKCS#1 v1.5 padding and 2 selects no padding; any other value throws
	 * UNSUPPORTED_ALGORITHM_CODE before the key is parsed.
	 */
	private static byte[] rsaCipher(int algorithm, byte[] key, byte[] adIn)
			throws CodedException {
		byte[] result = null;
		String transformation = "";
		if (algorithm == 1)
			transformation = "RSA/ECB/PKCS1Padding";
		else if (algorithm == 2)
			transformation = "RSA/ECB/NoPadding";
		else
			throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE,
					"Don't Support Your Algorithms");
		Cipher cipher;
		try {
			cipher = Cipher.getInstance(transformation);
			RSAPublicKey key2 = null;
			try {
				// The key bytes must be a PKCS#1 RSAPublicKey structure; a parse failure becomes
				// DECRYPT_FAIL_CODE.
				key2 = RsaKeyParser.parsePkcs1PublicKey(key);
			} catch (Exception e) {
				throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
						"A error input key! " + e.getMessage());
			}
			// Decrypting with a public key recovers a block that was produced with the matching
			// private key, as in signature recovery.
			cipher.init(Cipher.DECRYPT_MODE, key2);

			byte[] cipherText = new byte[cipher.getOutputSize(cipher
					.getBlockSize())];

			result = cipher.doFinal(adIn);

		} catch (CodedException ce) {
			ce.printStackTrace();
			throw ce;
		}catch (Exception ex) {
			ex.printStackTrace();
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"encryption or decryption failed! " + ex.getMessage());
		}
		return result;
	}

	/**
	 * 验签
	 */
	@SneakyThrows
	public static int verify(int algorithm, String key, String indata,
			String outdata) {
		// Null key, blank indata or null outdata throw, while any failure inside the try is
		// reported as -1 instead.
		int result = -1;
		String temp = null;
		if (key == null) {
			throw new CodedException(StatusCode.VERIFY_FAIL_CODE,
					"Verify failed! Key cann't be null!");
		}
		if (indata == null || "".equals(indata.trim())) {
			throw new CodedException(StatusCode.VERIFY_FAIL_CODE,
					"Verify failed! The data to be signed cann't be null!");
		}
		if (outdata == null) {
			throw new CodedException(StatusCode.VERIFY_FAIL_CODE,
					"Verify failed! The signed data cann't be null!");
		}

		try {
			byte[] bytekey = BaseCrypto.parseCertificate(key.getBytes()).getPublicKeyBytes();
			byte[] tbuff = Base64.decode(outdata.getBytes());
			byte[] recv = null;
			recv = rsaCipher(algorithm, bytekey, tbuff);
			temp = toHex(recv);
			// Returns 0 only if the first occurrence of indata runs to the end of the hex, e.g.
			// "00AB12AB" with indata "AB" finds index 2, "AB12AB" differs, so -1. indata must be
			// uppercase hex to match at all.
			int index = temp.indexOf(indata);
			if (index == -1) {
				return -1;
			} else {
				if (!temp.substring(index).equals(indata)) {
					return -1;
				} else {
					return 0;
				}
			}
		} catch (CodedException ce) {
			ce.printStackTrace();
			result = -1;
		} catch (Exception ex) {
			ex.printStackTrace();
			result = -1;
		}
		return result;
	}

	@SneakyThrows
	public static String encrypt(int algorithm, String cert, String sd) {
		// Returns the recovered block Base64-encoded with no padding removed, e.g. PKCS#1 leaves
		// only the payload while NoPadding keeps the full modulus-length block.
		String result = "";
		if (cert == null || "".equals(cert.trim())) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"cryption failed! Key cann't be null!");
		}
		if (sd == null || "".equals(sd.trim())) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"cryption failed! The indata  cann't be null!");
		}

		try {
			byte[] bytekey = null;
			byte[] tbuff = null;
			byte[] recv = null;
			bytekey = BaseCrypto.parseCertificate(cert.getBytes()).getPublicKeyBytes();
			tbuff = Base64.decode(sd.getBytes());

			recv = rsaCipher(algorithm, bytekey, tbuff);
			result = new String(Base64.encode(recv));
		} catch (CodedException ce) {
			ce.printStackTrace();
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					ce.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					ex.getMessage());
		}

		return result;
	}

	@SneakyThrows
	public static ErrorResponse encryptResult(int algorithm, String cert,
			String sd) {
		ErrorResponse result = new ErrorResponse();
		if (cert == null || "".equals(cert.trim())) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"cryption failed! cert cann't be null!");
		}
		if (sd == null || "".equals(sd.trim())) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"cryption failed! The sd  cann't be null!");
		}
		try {
			byte[] bytekey = null;
			byte[] tbuff = null;
			byte[] recv = null;
			bytekey = BaseCrypto.parseCertificate(cert.getBytes()).getPublicKeyBytes();
			tbuff = Base64.decode(sd.getBytes());
			recv = rsaCipher(algorithm, bytekey, tbuff);
			String temp = toHex(recv);
			System.out.println("2---"+temp);
			// Keeps the hex after the first FF00, e.g. "0001FFFF00414243" matches at 6 and yields
			// "414243"; without a marker the whole hex is returned. The message stays hex, not
			// decoded text.
			int index=temp.indexOf("FF00");
			
			
			result.message = index == -1 ? temp : temp.substring(index+4);
			result.code = 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			result.code = -1;
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"cryption failed! The sd  cann't be null!");
		}
		return result;
	}

	@SneakyThrows
	public static ErrorResponse decryptResult(int algorithm, String key,
			String sd) {
		ErrorResponse result = new ErrorResponse();
		if (key == null || "".equals(key.trim())) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"cryption failed! cert cann't be null!");
		}
		if (sd == null || "".equals(sd.trim())) {
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					"cryption failed! The sd  cann't be null!");
		}

		try {
			byte[] bytekey = null;
			byte[] tbuff = null;
			byte[] recv = null;
			// The key here is a bare Base64 public key, fitted to the template length by padKey
			// before decoding.
			bytekey = Base64.decode(padKey(key));
			tbuff = Base64.decode(sd.getBytes());
			recv = rsaCipher(algorithm, bytekey, tbuff);
			String temp = toHex(recv);
			int index=temp.indexOf("FF00");
			result.message = index == -1 ? temp : temp.substring(index+4);
			result.code = 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			result.code = -1;
			throw new CodedException(StatusCode.DECRYPT_FAIL_CODE,
					ex.getMessage());
		}
		return result;
	}

	/**
	 * Skips bytes before the first 0x30, the DER SEQUENCE tag, and parses one sequence whose
	 * second element must be an OCTET STRING. Those octets are returned as a string in the
	 * platform charset. With no 0x30, startIndex stays 0 and the whole array is parsed.
	 */
	private static String extractPayload(byte src[]) throws IOException {
		byte[] tmp = null;
		int startIndex = 0;
		for (int i = 0; i < src.length; i++) {
			if ("30".equals(RsaService.toHex(src[i]))) {
				startIndex = i;
				break;
			}
		}
		tmp = new byte[src.length - startIndex];
		for (int i = 0; i < src.length - startIndex; i++) {
			tmp[i] = src[startIndex + i];
		}
		ByteArrayInputStream bais = new ByteArrayInputStream(tmp);
		ASN1InputStream aStream = new ASN1InputStream(bais);
		ASN1Sequence derpub = (ASN1Sequence) aStream.readObject();
		DEROctetString pubString = (DEROctetString) derpub.getObjectAt(1);
		return new String(pubString.getOctets());
	}

	/**
	 * Copies the decoded key over a fixed template starting at byte 7, e.g. 5 bytes overwrite
	 * template bytes 7 to 11 and the rest of the template stays. Input longer than the template
	 * minus 7 overruns the array, and the caught exception returns null. Invalid Base64 throws
	 * from the decode above the try.
	 */
	public static String padKey(String key) {
		byte[] inData = null;
		inData = Base64.decode(key);
		String result = "";
		String padding = "MIGJAoGBAJ0Qyx4QaXKkRRb+2RvyJXDg/RjAcefHczhPUGiYcKNdiOCZMnF1AEH81hGJ06ETCzUf/jMmw6vqbI0kLZHa120hvVxL8UeXN/Xt8BLZmqgI1Jka2/O9P9d2biZFGBdP0ppzXUtW9w0Z0PpexpbbqS4cJT12sKHB/CmWMyJlpaK/AgMBAAE=";
		try {
			byte[] padInData = Base64.decode(padding);
			// Input already of template length is returned as the original string, not re-encoded.
			if (inData.length == padInData.length) {

				return key;
			}
			for (int i = 0; i < inData.length; i++) {

				padInData[i + 7] = inData[i];
			}
			result = new String(Base64.encode(padInData));
		} catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Works like padKey, but the template is the public-key bytes taken from an embedded
	 * certificate, again overwritten from byte 7.
	 */
	public static String wrapWithCert(String key) {
		byte[] inData = null;
		inData = Base64.decode(key);
		String result = "";
		String padding = "MIICtDCCAh2gAwIBAgIRANjmjDl+oTgSrblPYoftk84wDQYJKoZIhvcNAQEFBQAwcDELMAkGA1UEBhMCQ04xDjAMBgNVBAgMBWppbGluMRIwEAYDVQQHDAljaGFuZ2NodW4xDDAKBgNVBAoMA0NOQzEOMAwGA1UECwwFQ05DQ0ExHzAdBgNVBAMMFkNISU5BIE5FVENPTSBTeXN0ZW0gQ0EwHhcNMDUwMzMxMTYwMDAwWhcNMTMxMjMxMTU1OTU5WjBkMQswCQYDVQQGEwJDTjEOMAwGA1UECAwFamlsaW4xEjAQBgNVBAcMCWNoYW5nY2h1bjEMMAoGA1UECgwDQ05DMQ4wDAYDVQQLDAVDTkNDQTETMBEGA1UEAwwKS01TIFNFUlZFUjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEA33sNW8iS5Bl88jyRM0wdDxZwVKrwFTmt4DuH2oCqSmGaI4ZmbtDkpA2LZEU8dXLCy0c3Tpa64DpI2OZEZziiOeW67+J8LvsxaYYw4Pl5xqkCVUj3vxka6ItERadglphQH/eHXI/aGNB0Sn3DhqgiGZBupUmTb3O0qFPkEBoOOC0CAwEAAaNaMFgwCwYDVR0PBAQDAgTwMAkGA1UdEwQCMAAwHQYDVR0OBBYEFNWqqLVCQgM/FrYBbTKO0i1/O7N9MB8GA1UdIwQYMBaAFDzSnHGjCDyof2XPKnqo/KZl/CrtMA0GCSqGSIb3DQEBBQUAA4GBAG0UthWXVzrdqu2jmPiAdca92ARqGsVWO7yTuPmoo3uaK+gSHexdGGgffTyKZ4YBqVvPWor7/IuHsFldnsGrXRkPRB9ox+PLZ+G7Fcwi6rLwrtmJovuKocMgmqp6sTtIT4US+EJseMKXrFEI1pE63vEAEBu+f1+yAgmt+idu+Z5Q";
		try {
			byte[] cerp10 = null;
			cerp10 = BaseCrypto.parseCertificate(padding.getBytes()).getPublicKeyBytes();
			if (inData.length == cerp10.length) {
				return key;
			}
			for (int i = 0; i < inData.length; i++) {
				cerp10[i + 7] = inData[i];
			}
			// The spliced key is printed to standard output as hex and as Base64.
			System.out.println("tester2:"+RsaService.toHex(cerp10));
			result = new String(Base64.encode(cerp10));
			System.out.println("===:"+result);
		} catch (CodedException ex) {
			ex.printStackTrace();
			result = null;
		}catch(Exception ex){
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

}
