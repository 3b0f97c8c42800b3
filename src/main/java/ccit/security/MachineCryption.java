/*
 * Carries out Cryption operations by handing RSA encryption, signing, verification, enveloping and
 * key-pair creation to native methods on one shared MachineCryption object chosen at class load.
 * Each native call returns an int status checked against okCode, and on success the output bytes
 * are read from private static fields such as fileSignature, signature or sealedData, whose
 * private static setters store copies. Because those fields are shared by all instances, most
 * native calls and the read after them run under a lock on MachineCryption.class. The file-based
 * signDigest and verifyDigest hash the file in Java and send only the digest to native code.
 */
package ccit.security;

import java.io.File;
import java.io.FileInputStream;

import ccit.security.crypto3.KeyIndex;
import ccit.security.crypto3.KeyItem;
import ccit.security.crypto3.KeyRecord;
import org.bouncycastle.crypto.digests.GeneralDigest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.util.encoders.Base64;

public class MachineCryption extends Cryption {

	//本地库不在时由其替身MachineCryptionStandIn做本地调用的工作
	private static final boolean libraryLoaded = loadLibrary("MachineCryption");
	/**
	 * Every instance method calls native code through natives rather than this; when libraryLoaded
	 * is false it is a MachineCryptionStandIn, so callers still run the same Java paths.
	 */
	private static final MachineCryption natives = libraryLoaded ? new MachineCryption() : new MachineCryptionStandIn();

	/**
	 * Success status for every native call; any other value becomes CryptionException 2006, or
	 * false in verifyData.
	 */
	int okCode = 0;
	/**
	 * Result fields read right after a successful native call: fileSignature by encrypt and
	 * signDigest, expectedSignature by decrypt and verifyDigest, signature by signData, sealedData
	 * by sealData, openedData by mac, publicKey and privateKey by loadKey.
	 */
	private static byte fileSignature[] = null;
	private static byte expectedSignature[] = null;
	private static byte signature[] = null;
	private static byte sealedData[] = null;
	private static byte openedData[] = null;
	private static byte publicKey[] = null;
	private static byte privateKey[] = null;
	int signMode = 1;
	/**
	 * encryptMode 1 and decryptMode 0 are what CryptionProc receives as isEnc.
	 */
	int encryptMode = 1;
	int decryptMode;
	Base64 base64Codec;

	/**
	 * type receives the algorithm code picked from the algorithm name, and index the number held
	 * by the KeyIndex.
	 */
	native int CryptionProc(int type, int index, int isEnc, byte data[]);

	native int SignProc(int type, int index, byte data[]);

	native int VerifyProc(int type, int index, byte data[], byte sign[]);

	native int EnvelopProc(int type, int index, int isSeal, byte data[]);

	native int CreatePariKey();

	public MachineCryption() {
		decryptMode = 0;
		base64Codec = new Base64();
	}

	protected static native int initEnvironment();

	protected static native int releaseEnvironment();

	/**
	 * When the library did not load, init does nothing and never throws; otherwise a nonzero
	 * initEnvironment status becomes CryptionException 2007.
	 */
	protected static void init() throws CryptionException {
		if (libraryLoaded && initEnvironment() != 0)
			throw new CryptionException(2007,
					"init or release return error");
		else
			return;
	}

	/**
	 * Same pattern as init, using releaseEnvironment and the same code 2007.
	 */
	protected static void release() throws CryptionException {
		if (libraryLoaded && releaseEnvironment() != 0)
			throw new CryptionException(2007,
					"init or release return error");
		else
			return;
	}

	@Override
	public byte[] encrypt(String arithmeticName, KeyItem key, byte data[])
			throws CryptionException {
		int alg;
		if (key instanceof KeyIndex) {
			// ATTRIB_RSA_PUBLIC_KEY maps to type 17 and ATTRIB_RSA_PRIVATE_KEY to 18; any other
			// name throws before native code runs.
			if (arithmeticName.equals("ATTRIB_RSA_PUBLIC_KEY"))
				alg = 17;
			else if (arithmeticName.equals("ATTRIB_RSA_PRIVATE_KEY"))
				alg = 18;
			else
				throw new CryptionException(2006,
						"wrong alg or key type not adopt to the alg");
			// Holding the class lock keeps the native call and the read of the shared
			// fileSignature together, so another thread's call cannot replace it in between.
			synchronized (MachineCryption.class) {
				if (natives.CryptionProc(alg, ((KeyIndex) key).getIndex(), encryptMode,
						data) == okCode)
					return fileSignature;
				else
					throw new CryptionException(2006, "JNI function return error");
			}
		} else {
			throw new CryptionException(2006,
					"wrong alg or key type not adopt to the alg");
		}
	}

	@Override
	public byte[] decrypt(String arithmeticName, KeyItem key, byte data[])
			throws CryptionException {
		int alg = 0;
		if (key instanceof KeyIndex) {
			if (arithmeticName.equals("ATTRIB_RSA_PUBLIC_KEY"))
				alg = 17;
			else if (arithmeticName.equals("ATTRIB_RSA_PRIVATE_KEY"))
				alg = 18;
			// Runs with decryptMode and returns expectedSignature, the field verifyDigest also
			// reads.
			synchronized (MachineCryption.class) {
				if (natives.CryptionProc(alg, ((KeyIndex) key).getIndex(), decryptMode,
						data) == okCode)
					return expectedSignature;
				else
					throw new CryptionException(2006, "JNI function return error");
			}
		} else {
			throw new CryptionException(2006,
					"wrong alg or key type not adopt to the alg");
		}
	}

	@Override
	public byte[] signData(String arithmeticName, KeyItem key, byte data[], boolean isBase64) {
		// Checked exceptions, including CryptionException, leave through sneakyThrow unchanged
		// because this override declares no throws clause.
		try {
			int alg = 0;
			if (key instanceof KeyIndex) {
				byte rs[];
				// SHA1_WITH_RSA maps to type 259 and MD5_WITH_RSA to 258; any other name throws.
				if (arithmeticName.equals("SHA1_WITH_RSA"))
					alg = 259;
				else if (arithmeticName.equals("MD5_WITH_RSA"))
					alg = 258;
				else
					throw new CryptionException(2006,
							"wrong alg or key type not adopt to the alg");
				synchronized (MachineCryption.class) {
					if (natives.SignProc(alg, ((KeyIndex) key).getIndex(), data) == okCode){
						// With isBase64 the caller gets a new encoded array; otherwise the static
						// signature array itself is returned.
						if(isBase64){
							rs = Base64.encode(signature);
						}else{
							rs = signature;
						}
						return rs;
					}else{
						throw new CryptionException(2006, "JNI function return error");
					}
				}
			} else {
				throw new CryptionException(2006,
						"wrong alg or key type not adopt to the alg");
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public boolean verifyData(String arithmeticName, KeyItem key, byte data[], byte sign[]) {
		try {
			int alg = 0;
			// When FileUtil.cleanBase64 returns non-null, sign is replaced by the Base64 decoding
			// of that result; a null result leaves sign as passed.
			byte[] _sign = FileUtil.cleanBase64(sign);
			if(_sign!=null){
				sign = Base64.decode(_sign);
			}
			if (key instanceof KeyIndex) {
				if (arithmeticName.equals("SHA1_WITH_RSA"))
					alg = 259;
				else if (arithmeticName.equals("MD5_WITH_RSA"))
					alg = 258;
				else
					throw new CryptionException(2006,
							"wrong alg or key type not adopt to the alg");
				// The status alone decides the answer: okCode gives true, any other status false
				// rather than an exception.
				if (natives.VerifyProc(alg, ((KeyIndex) key).getIndex(), data, sign) == okCode)
					return true;
				else
					return false;
			} else {
				throw new CryptionException(2006,
						"wrong alg or key type not adopt to the alg");
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public byte[] sealData(String arithmeticName, KeyItem key, byte data[], boolean isBase64) {
		try {
			byte rs[];
			if (key instanceof KeyIndex) {
				synchronized (MachineCryption.class) {
					// Type 513 with isSeal 0 seals; mac uses the same type with 1 and reads
					// openedData. arithmeticName is not consulted.
					if (natives.EnvelopProc(513, ((KeyIndex) key).getIndex(), 0,
							data) == okCode){
						if(isBase64){
							rs = Base64.encode(sealedData);
						}else{
							rs = sealedData;
						}
						return rs;
					}else{
						throw new CryptionException(2006, "JNI function return error");
					}
				}
			} else {
				throw new CryptionException(2006,
						"wrong alg or key type not adopt to the alg");
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public byte[] mac(String arithmeticName, KeyItem key, byte data[]) {
		try {
			// Input passes through the same cleanBase64 and decode step as verifyData before the
			// native call.
			byte[] _data = FileUtil.cleanBase64(data);
			if(_data!=null){
				data = Base64.decode(_data);
			}
			if (key instanceof KeyIndex) {
				synchronized (MachineCryption.class) {
					if (natives.EnvelopProc(513, ((KeyIndex) key).getIndex(), 1,
							data) == okCode)
						return openedData;
					else
						throw new CryptionException(2006, "JNI function return error");
				}
			} else {
				throw new CryptionException(2006,
						"wrong alg or key type not adopt to the alg");
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Throws UnsupportedOperationException whatever the arguments.
	 */
	@Override
	public void importKey(String arithmeticName, String bigDataFilePath,
			String oldFileName, KeyItem key) {
		throw new UnsupportedOperationException(
				"Method BigFileEncrypt() not yet implemented.");
	}

	@Override
	public byte[] signDigest(String arithmeticName, String bigDataFilePath,
			KeyItem key, boolean isBase64) {
		try {
			int alg;
			byte message[] = null;
			int pubkeyIndex = 0;
			// The key type is checked before the file is opened, so a wrong key throws
			// CryptionException code 4 without touching the file.
			if (key instanceof KeyIndex) {
				pubkeyIndex = ((KeyIndex) key).getIndex();
			} else {
				throw new CryptionException(
						4,
						"wrong sign algorithm or key type not match");
			}
			// The file is read in 4096-byte chunks: for a 10000-byte file the loop reads 4096,
			// 4096, then 1808 bytes at i = 2, and stops at i = 3 because 12288 is not below 10000.
			// An empty file skips the loop and the digest covers no input.
			byte originalMessage[] = new byte[4096];
			File bigDataFile = new File(bigDataFilePath);
			FileInputStream fis = new FileInputStream(bigDataFile);
			long fileLength = bigDataFile.length();
			if (arithmeticName.equals("MD5_WITH_RSA")) {
				// Sized to the 16-byte MD5 output, which doFinal writes from offset 0.
				message = new byte[16];
				GeneralDigest messageDigest = new MD5Digest();
				messageDigest.reset();
				for (long i = 0; i * 4096 < fileLength; i++) {
					int messageSize = 0;
					if ((fileLength - i * 4096) < 4096L){
						messageSize = fis.read(originalMessage, 0,
							(int) (fileLength - i * 4096));
					}else{
						messageSize = fis.read(originalMessage, 0, 4096);
					}
					byte tempMessage[] = new byte[messageSize];
					System.arraycopy(originalMessage, 0, tempMessage, 0,
							messageSize);
					messageDigest.update(tempMessage, 0, tempMessage.length);
				}

				fis.close();
				messageDigest.doFinal(message, 0);
				// The digest goes to native code with type 18, the code encrypt uses for
				// ATTRIB_RSA_PRIVATE_KEY, and encryptMode; the result is read from fileSignature.
				alg = 18;
				synchronized (MachineCryption.class) {
					if (natives.CryptionProc(alg, pubkeyIndex, encryptMode, message) != okCode)
						throw new CryptionException(2006,
								"JNI function return error");
					else if (isBase64)
						return Base64.encode(fileSignature);
					else
						return fileSignature;
				}
			} else if (arithmeticName.equals("SHA1_WITH_RSA")) {
				// Sized to the 20-byte SHA-1 output.
				message = new byte[20];
				GeneralDigest messageDigest = new SHA1Digest();
				messageDigest.reset();
				for (long i = 0; i * 4096 < fileLength; i++) {
					int messageSize = 0;
					if ((fileLength - i * 4096) < 4096L)
						messageSize = fis.read(originalMessage, 0,
								(int) (fileLength - i * 4096));
					else
						messageSize = fis.read(originalMessage, 0, 4096);
					byte tempMessage[] = new byte[messageSize];
					System.arraycopy(originalMessage, 0, tempMessage, 0,
							messageSize);
					messageDigest.update(tempMessage, 0, tempMessage.length);
				}
				fis.close();
				messageDigest.doFinal(message, 0);
				alg = 18;
				synchronized (MachineCryption.class) {
					if (natives.CryptionProc(alg, pubkeyIndex, encryptMode, message) != okCode){
						throw new CryptionException(2006,
								"JNI function return error");
					}else{
						byte rs[]=null;
						if(isBase64){
							rs = Base64.encode(fileSignature);
						}else{
							rs = fileSignature;
						}
						return rs;
					}
				}
			} else {
				throw new CryptionException(
						4,
						"wrong sign algorithm or key type not match");
			}
		} catch (Exception e) {
			// Exceptions, including FileNotFoundException from opening the file, are rethrown
			// unchanged.
			throw sneakyThrow(e);
		}
	}

	@Override
	public boolean verifyDigest(String arithmeticName, String bigDataFilePath,
			KeyItem key, byte signBuffer[]) {
		try {
			// The signature passes through the same cleanBase64 and decode step as verifyData.
			byte[] _signBuffer = FileUtil.cleanBase64(signBuffer);
			if(_signBuffer!=null){
				signBuffer = Base64.decode(_signBuffer);
			}
			int alg;
			byte message[] = null;
			int pubkeyIndex = 0;
			if (key instanceof KeyIndex) {
				pubkeyIndex = ((KeyIndex) key).getIndex();
			} else {
				throw new CryptionException(
						4,
						"wrong sign algorithm or key type not match");
			}
			byte originalMessage[] = new byte[4096];
			File bigDataFile = new File(bigDataFilePath);
			FileInputStream fis = new FileInputStream(bigDataFile);
			long fileLength = bigDataFile.length();
			if (arithmeticName.equals("MD5_WITH_RSA")) {
				message = new byte[16];
				GeneralDigest messageDigest = new MD5Digest();
				messageDigest.reset();
				for (long i = 0; i * 4096 < fileLength; i++) {
					int messageSize = 0;
					if ((fileLength - i * 4096) < 4096L)
						messageSize = fis.read(originalMessage, 0,
								(int) (fileLength - i * 4096));
					else
						messageSize = fis.read(originalMessage, 0, 4096);
					byte tempMessage[] = new byte[messageSize];
					System.arraycopy(originalMessage, 0, tempMessage, 0,
							messageSize);
					messageDigest.update(tempMessage, 0, tempMessage.length);
				}
				fis.close();
				messageDigest.doFinal(message, 0);
				// Type 17, the code encrypt uses for ATTRIB_RSA_PUBLIC_KEY, with decryptMode
				// recovers bytes into expectedSignature, which must then equal the digest just
				// computed.
				alg = 17;
				synchronized (MachineCryption.class) {
					if (natives.CryptionProc(alg, pubkeyIndex, decryptMode, signBuffer) != okCode)
						throw new CryptionException(2006,
								"JNI function return error");
					// A length mismatch fails at once; otherwise the loop stops at the first
					// differing byte, so reaching i == message.length means all 16 bytes matched.
					if (expectedSignature.length != message.length)
						return false;
					int i = 0;
					do {
						if (i >= message.length)
							break;
						if (expectedSignature[i] != message[i])
							break;
						i++;
					} while (true);
					if (i != message.length)
						return false;
					else
						return true;
				}
			} else if (arithmeticName.equals("SHA1_WITH_RSA")) {
				message = new byte[20];
				GeneralDigest messageDigest = new SHA1Digest();
				messageDigest.reset();
				for (long i = 0; i * 4096 < fileLength; i++) {
					int messageSize = 0;
					if ((fileLength - i * 4096) < 4096L)
						messageSize = fis.read(originalMessage, 0,
								(int) (fileLength - i * 4096));
					else
						messageSize = fis.read(originalMessage, 0, 4096);
					byte tempMessage[] = new byte[messageSize];
					System.arraycopy(originalMessage, 0, tempMessage, 0,
							messageSize);
					messageDigest.update(tempMessage, 0, tempMessage.length);
				}
				fis.close();
				messageDigest.doFinal(message, 0);
				alg = 17;
				synchronized (MachineCryption.class) {
					if (natives.CryptionProc(alg, pubkeyIndex, decryptMode, signBuffer) != okCode)
						throw new CryptionException(2006,
								"JNI function return error");
					// Same comparison as the MD5 branch, over the 20 SHA-1 bytes.
					if (expectedSignature.length != message.length)
						return false;
					int i = 0;
					do {
						if (i >= message.length)
							break;
						if (expectedSignature[i] != message[i])
							break;
						i++;
					} while (true);
					if (i == message.length)
						return true;
					else
						return false;
				}
			} else {
				throw new CryptionException(
						4,
						"wrong sign algorithm or key type not match");
			}
		} catch (Exception e) {
			// Any exception, such as a failed native status, an unknown algorithm, a wrong key
			// type or an unreadable file, is printed and ends as false instead of propagating.
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void exportKey(String arithmeticName, String bigDataFilePath,
			String oldFileName, KeyItem key) {
		// Throws UnsupportedOperationException whatever the arguments.
		throw new UnsupportedOperationException(
				"Method BigFileDecrypt() not yet implemented.");
	}

	@Override
	public void loadKey(KeyItem key) throws CryptionException {
		// Only KeyRecord is accepted here, unlike the other implemented operations, which take
		// KeyIndex.
		if (key instanceof KeyRecord) {
			synchronized (MachineCryption.class) {
				// CreatePariKey takes no key index; on success the record receives publicKey as
				// raw data and privateKey as decrypted data, with null as the second argument.
				if (natives.CreatePariKey() != okCode)
					throw new CryptionException(2006,
							"JNI function return error");
				((KeyRecord) key).setRawData(publicKey);
				((KeyRecord) key).setDecryptedData(privateKey, null);
			}
		} else {
			throw new CryptionException(2006,
					"wrong alg or key type not adopt to the alg");
		}
	}

	/**
	 * Each setter replaces its field with a fresh copy of data, so later changes to the passed
	 * array do not reach the stored result; null data throws NullPointerException at data.length.
	 */
	private static void setFileSignature(byte data[]) {
		fileSignature = new byte[data.length];
		System.arraycopy(data, 0, fileSignature, 0, data.length);
	}

	private static void setExpectedSignature(byte data[]) {
		expectedSignature = new byte[data.length];
		System.arraycopy(data, 0, expectedSignature, 0, data.length);
	}

	private static void setSignature(byte data[]) {
		signature = new byte[data.length];
		System.arraycopy(data, 0, signature, 0, data.length);
	}

	private static void setSealedData(byte data[]) {
		sealedData = new byte[data.length];
		System.arraycopy(data, 0, sealedData, 0, data.length);
	}

	private static void setOpenedData(byte data[]) {
		openedData = new byte[data.length];
		System.arraycopy(data, 0, openedData, 0, data.length);
	}

	private static void setPublicKey(byte data[]) {
		publicKey = new byte[data.length];
		System.arraycopy(data, 0, publicKey, 0, data.length);
	}

	private static void setPrivateKey(byte data[]) {
		privateKey = new byte[data.length];
		System.arraycopy(data, 0, privateKey, 0, data.length);
	}

	@Override
	public void importCert(String arithmeticName, String bigDataFilePath,
			String oldFileName, KeyItem key) {
		// Throws UnsupportedOperationException whatever the arguments.
		throw new UnsupportedOperationException(
				"Method BigFileEnvelop() not yet implemented.");
	}

	@Override
	public void exportCert(String arithmeticName, String bigDataFilePath,
			String oldFileName, KeyItem key) {
		// Throws UnsupportedOperationException whatever the arguments.
		throw new UnsupportedOperationException(
				"Method BigFileOpen() not yet implemented.");
	}

	// Rethrows a checked exception from methods that do not declare it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the throwable leaves as is; the
		// RuntimeException return type lets callers write throw sneakyThrow(t), which the compiler
		// treats as ending the branch.
		throw (T) thrown;
	}
}
