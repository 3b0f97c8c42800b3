/*
 * Wraps a smart-key device object from ZRHCSmarkKey behind the key-management, signing,
 * verification and encryption interfaces. Many device operations are allowed only once login has
 * set status to 0, and login also selects the person container; until then those operations throw
 * a not-ready exception. Device files hold the seal image and a wrap key, written as
 * Base64-decoded bytes and read back as Base64 text. Signatures checked against a given
 * certificate are verified either in Java with MD5withRSA or on the device, and failures leave
 * unwrapped through rethrowUnchecked.
 */
package cert.security;

import lombok.SneakyThrows;

import app.cert.config.CertWrapper;
import ralleza.util.CryptoUtil;
import ralleza.util.StringTool;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

import smartkey.ZRHCSmarkKey;

public class FeiTianKey implements IDecryptKey, IEncryptKey, IManageKey,
		ISignatureKey, IVerifySignKey {

	/**
	 * 消息摘要算法，采用MD5算法
	 */
	public static final int ALGORITHM_MD5 = 1;

	/**
	 * 消息摘要算法，采用SHA1算法
	 */
	public static final int ALGORITHM_SHA1 = 2;

	/**
	 * Assigned once in the constructor; methods that test it for null throw not-ready or, for
	 * capacity, fall back to 4096.
	 */
	private ZRHCSmarkKey smarkKey = null;

	/**
	 * -1 until login runs; after that it holds the result of the first device login, and every
	 * method gated on status == 0 throws unless that result was 0.
	 */
	private int status = -1;

	/**
	 * 实例对象
	 *
	 * @return FeiTianKey
	 */
	public static FeiTianKey getInstance() {
		// Returns the instance held by KeyHolder; the public constructor still allows separate
		// instances, each with its own status.
		return KeyHolder.key;
	}

	public FeiTianKey() {
		this.smarkKey = ZRHCSmarkKey.getInstance();
	}

	@Override
	public boolean login(String strUserPin, int pinLen) {
		try {
			// The first login uses a fixed string and length 0. Its result is stored in status
			// before any check, so a failure here leaves the gated methods blocked.
			status = smarkKey.ILogin("rockey", 0);
			// With status 0 the second test compares the user-pin login result with 0 + 224: a
			// result of 224 throws not-ready, and any other value continues.
			if (status != 0
					|| smarkKey.ILogin(strUserPin, pinLen) == status + 224) {
				throw new Exception(getClass().getSimpleName() + "没有准备好");
			}
			// The container is chosen only after status is 0, because chooseContainer itself
			// requires that.
			chooseContainer("person");
			return true;
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public String getKeySerial() {
		try {
			if (smarkKey == null) {
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
			} else
				return smarkKey.IGetKeySerial();
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public int getKeyCapacity() {
		// With no device object, capacity falls back to 4096; otherwise the device value is
		// converted with Integer.valueOf.
		if (smarkKey == null)
			return 4096;
		else
			return Integer.valueOf(smarkKey.IGetKeyCapacity());
	}

	@Override
	public int changePin(String pOldPin, String pNewPin, int pType) {
		try {
			// Pin change, pin unlock, serial lookup and logout need only the device object, not a
			// prior login.
			if (smarkKey != null) {
				return smarkKey.IChangePin(pOldPin, pNewPin, pType);
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public int unlockPin(String adminPin, String userPin) {
		try {
			if (smarkKey != null) {
				return smarkKey.IUnLockPin(adminPin, userPin);
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public int logout() {
		try {
			// status is left unchanged by logout.
			if (smarkKey != null)
				return smarkKey.ILogOut();
			else
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public int chooseContainer(String strName) {
		try {
			if (status == 0) {
				return smarkKey.IChooseContainer(strName);
			} else
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public int generateKeyPair() {
		try {
			if (status == 0) {
				return smarkKey.IGenKeyPair();
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public String getPublicKey() {
		try {
			if (status == 0) {
				return smarkKey.IGetPubKey();
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public int putCert(String strBase64Cert) {
		try {
			if (status == 0) {
				return smarkKey.IPutCert(strBase64Cert);
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public int putSealData(String strBase64Value) {
		// Stored in the device file ~seal.png; the argument must be Base64 text, because
		// writeFileData decodes it first.
		return writeFileData("~seal.png", strBase64Value);
	}

	@Override
	public int putWrapkeyCert(String strWrapkey) {
		// Stored in ~wkey.cer, which readWrapkeyData reads back.
		return writeFileData("~wkey.cer", strWrapkey);
	}

	/**
	 * 写文件。<br>
	 *
	 * @param fileName
	 *            文件名
	 * @param data
	 *            密钥
	 * @return int
	 */
	public int writeFile(String fileName, byte[] data) {
		try {
			// Writing requires a successful login.
			if (status == 0) {
				return smarkKey.IWriteFile(fileName, data);
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好");
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}

	}

	/**
	 * 写文件。<br>
	 *
	 * @param data
	 *            64字符串格式的密文
	 */
	public int writeFileData(String fileName, String data) {
		// The Base64 text is decoded to raw bytes before it reaches the device.
		return writeFile(fileName, StringTool.base64StrToBytes(data));
	}

	/**
	 * 读文件数据(64字符串格式)<br>
	 *
	 * @return String
	 */
	public String readFileData(String fileName) {
		byte[] data = null;
		try {
			// A failing read is printed and swallowed, so the Base64 conversion then receives
			// null.
			data = readFile(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return StringTool.bytesToBase64Str(data);
	}

	@Override
	public int verifySignWithCert(String pemCer, String plain, String signature) {
		try {
			// Runs entirely in Java with the certificate's public key and needs no device. Both
			// plain and signature are Base64-decoded, so plain must be the Base64 of the signed
			// bytes, and the algorithm is fixed to MD5withRSA. The result is 0 for a valid
			// signature and -1 for a mismatch, while parse or key errors throw.
			CertWrapper cw = new CertWrapper(pemCer);
			X509Certificate cert = cw.getCertificate();
			PublicKey pubKey = null;
			pubKey = cert.getPublicKey();
			Signature sig = Signature.getInstance("MD5withRSA");
			sig.initVerify(pubKey);

			byte[] aa = StringTool.base64StrToBytes(plain);
			byte[] bb = StringTool.base64StrToBytes(signature);
			sig.update(aa);
			return sig.verify(bb) ? 0 : -1;

		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public String signature(String strHashData) {
		try {
			if (status == 0) {
				// Always uses the MD5 selector; strHashData goes to the device unchanged.
				return smarkKey.ISignature(ALGORITHM_MD5, strHashData);
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
			}

		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public String signature(String algorithm, String strHashData) {
		try {
			if (status == 0) {
				// Names match without regard to case. Any other name, such as SHA256withRSA, falls
				// through to the same not-ready exception as a missing login, and a null name
				// throws NullPointerException.
				if (algorithm.equalsIgnoreCase("MD5withRSA")) {
					return smarkKey.ISignature(ALGORITHM_MD5, strHashData);
				} else if (algorithm.equalsIgnoreCase("SHA1withRSA")) {
					return smarkKey.ISignature(ALGORITHM_SHA1, strHashData);
				}
			}
			throw new Exception(getClass().getSimpleName() + "没有准备好!");

		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public String getCert() {
		try {
			if (status == 0) {
				return smarkKey.IGetCert();
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好!");
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public String getWrapkeyCert() {
		return null;
	}

	@Override
	public String encryptWithCert(String certFile, String content) {
		// Passes RSA, which the three-argument form does not forward.
		return encryptWithCert(certFile, "RSA", content);
	}

	@Override
	public String encryptWithCert(String certFile, String algorithm,
			String content) {

		// Needs no login; IRSAEncrypt receives only the certificate and the content.
		return smarkKey.IRSAEncrypt(certFile, content);
	}

	@Override
	public String decryptWithKey(String strp7) {
		try {
			if (status == 0) {
				// Decrypting requires a successful login.
				return smarkKey.IRSADecrypt(strp7);
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好");
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public String decryptWithKey(String algorithm, String strp7) {
		return null;
	}

	@Override
	public int verifySignWithCert(String certFile, String algorithm,
			String data, String signed) {
		try {
			System.err.println(status);
			// a check with the given certificate, as encryptWithCert, needs no login
			if (algorithm.equalsIgnoreCase("MD5withRSA")) {
				// The algorithm name selects the digest constant for IVerifySignature; other names
				// throw.
				return smarkKey.IVerifySignature(certFile, ALGORITHM_MD5, data,
						signed);
			} else if (algorithm.equalsIgnoreCase("SHA1withRSA")) {
				return smarkKey.IVerifySignature(certFile, ALGORITHM_SHA1,
						data, signed);
			}
			throw new Exception(getClass().getSimpleName() + "没有准备好");
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	public byte[] readFile(String fileName) {
		try {
			if (status == 0) {
				// Reading requires a successful login, and so do readFileData and readWrapkey,
				// which depend on it.
				return smarkKey.IReadFile(fileName);
			} else {
				throw new Exception(getClass().getSimpleName() + "没有准备好");
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * 以密文以字符串格式(以64为编码)写入key密钥(自动解析成string)。<br>
	 */
	@SneakyThrows
	public int writeWrapkey(Key wrkey) {
		// @SneakyThrows lets checked exceptions from keyToString escape without a declaration. The
		// key string passes through the Base64 decode in writeFileData, so it round-trips through
		// readWrapkey only if keyToString yields Base64 text.
		return putWrapkeyCert(CryptoUtil.keyToString(wrkey));
	}

	/**
	 * 读取--解析 密文内容(Key)<br>
	 */
	public Key readWrapkey() {
		// Reads ~wkey.cer back as Base64 and rebuilds the Key; IO or class-lookup failures are
		// printed and give null.
		String keyString = readWrapkeyData();
		try {
			return CryptoUtil.stringToKey(keyString);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 读取密文内容(String)<br>
	 *
	 * @return String
	 */
	public String readWrapkeyData() {
		return readFileData("~wkey.cer");
	}

	@Override
	public String getSealData() {
		return null;
	}

	/**
	 * 不经声明抛出受检异常.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the checked exception leaves
		// without a throws clause and without being wrapped.
		throw (T) thrown;
	}
}
