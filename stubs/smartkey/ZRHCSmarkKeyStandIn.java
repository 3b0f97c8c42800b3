package smartkey;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import ccit.security.CipherMachine;
import office.util.AppPaths;
import ralleza.util.StringTool;

/**
 * Stand-in for the smart key's native libraries (zrhcpsmjni, zrhcpsm and the shuttle PKCS#11
 * library, .dll or .so, which drive the USB key of FeiTianKey; not available here), used by
 * ZRHCSmarkKey when they can't be loaded. The key lives in software under ~/.ralleza/zrhcsmartkey/:
 * its serial, its user PIN (1234 as issued, the PIN its callers give), containers each holding an
 * RSA key pair and a certificate, and files. Its work is done with the JDK and Bouncy Castle:
 * MD5 (1) or SHA1 (2) with RSA signatures over the Base64 data given, verified with the container's
 * key or a Base64 certificate's, and PKCS#7 envelopes (CipherMachine.seal, open) for a certificate,
 * opened with the container's key; public keys are handed out as Base64 PKCS#1.
 * ILogin in mode 1 checks the user PIN; a wrong PIN answers 0xE0 and leaves the key logged out.
 * Mode 0 opens the key without logging in. Making a key pair, writing a certificate or a file,
 * signing and opening an envelope need the user logged in and a container chosen; a call refused
 * or failed answers -1 or null.
 * Not stood in, as only SmartKey calls them, on a device it never sets: IDeleteFile, IGetCertItem;
 * nor IUnLockPin, whose unlock code nothing in the program gives.
 */
class ZRHCSmarkKeyStandIn extends ZRHCSmarkKey {

	private static final String USER_PIN = "1234";
	private static final int CAPACITY = 4096;

	private final File dir = new File(AppPaths.ensureDirectory("ralleza"), "zrhcsmartkey");
	private boolean loggedIn = false;
	private File container = null;

	private File file(String name) {
		return new File(dir, name);
	}

	private static String read(File file) throws Exception {
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
	}

	private static void write(File file, byte[] data) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}

	private String userPin() throws Exception {
		String pin = read(file("pin"));
		return pin == null ? USER_PIN : pin;
	}

	/** the chosen container's private key, when the user is logged in */
	private RSAPrivateCrtKey privateKey() throws Exception {
		if (!loggedIn || container == null) {
			throw new IllegalStateException("not logged in or no container chosen");
		}
		return containerKey();
	}

	private RSAPrivateCrtKey containerKey() throws Exception {
		return (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(new File(container, "private.key").toPath())));
	}

	private static PublicKey publicKey(RSAPrivateCrtKey key) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
	}

	private static PublicKey certificateKey(String certBase64) throws Exception {
		return CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(StringTool.base64StrToBytes(certBase64))).getPublicKey();
	}

	private static String algorithm(int hashLevel) {
		if (hashLevel == 1) {
			return "MD5withRSA";
		}
		if (hashLevel == 2) {
			return "SHA1withRSA";
		}
		throw new IllegalArgumentException("hash " + hashLevel);
	}

	@Override
	public String IGetKeySerial() {
		try {
			String serial = read(file("serial"));
			if (serial == null) {
				serial = new BigInteger(64, new SecureRandom()).toString(16).toUpperCase();
				write(file("serial"), serial.getBytes(StandardCharsets.UTF_8));
			}
			return serial;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String IGetKeyCapacity() {
		return String.valueOf(CAPACITY);
	}

	@Override
	public int ILogin(String szUser, int nMode) {
		if (nMode == modeNone) {
			return 0;
		}
		try {
			loggedIn = nMode == modeOne && userPin().equals(szUser);
		} catch (Exception e) {
			loggedIn = false;
		}
		return loggedIn ? 0 : codeE0;
	}

	@Override
	public int IChangePin(String szOldPin, String szNewPin, int nMode) {
		try {
			if (nMode != modeOne || !userPin().equals(szOldPin) || szNewPin == null) {
				return codeE0;
			}
			write(file("pin"), szNewPin.getBytes(StandardCharsets.UTF_8));
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public int ILogOut() {
		loggedIn = false;
		return 0;
	}

	@Override
	public int IChooseContainer(String szName) {
		container = new File(file("containers"), szName);
		container.mkdirs();
		return 0;
	}

	@Override
	public int IGenKeyPair() {
		try {
			if (!loggedIn || container == null) {
				return -1;
			}
			write(new File(container, "private.key"), CipherMachine.newKeyPair().getPrivate().getEncoded());
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public String IGetPubKey() {
		try {
			PublicKey key = publicKey(containerKey());
			return StringTool.bytesToBase64Str(SubjectPublicKeyInfo.getInstance(key.getEncoded()).getPublicKeyData().getBytes());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int IPutCert(String szCert) {
		try {
			if (!loggedIn || container == null) {
				return -1;
			}
			write(new File(container, "cert"), szCert.getBytes(StandardCharsets.UTF_8));
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public String IGetCert() {
		try {
			return read(new File(container, "cert"));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int IWriteFile(String szName, byte[] szData) {
		try {
			if (!loggedIn) {
				return -1;
			}
			write(new File(file("files"), szName), szData);
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public byte[] IReadFile(String szName) {
		try {
			File data = new File(file("files"), szName);
			return data.exists() ? Files.readAllBytes(data.toPath()) : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String ISignature(int hashLevel, String sRawData) {
		try {
			Signature signature = Signature.getInstance(algorithm(hashLevel));
			signature.initSign(privateKey());
			signature.update(StringTool.base64StrToBytes(sRawData));
			return StringTool.bytesToBase64Str(signature.sign());
		} catch (Exception e) {
			return null;
		}
	}

	/** the signature of the Base64 data, checked with the certificate's key, or the container's when none (the callers' order) */
	@Override
	public int IVerifySignature(String cert, int hashLevel, String data, String sign) {
		try {
			Signature signature = Signature.getInstance(algorithm(hashLevel));
			signature.initVerify(cert == null ? publicKey(containerKey()) : certificateKey(cert));
			signature.update(StringTool.base64StrToBytes(data));
			return signature.verify(StringTool.base64StrToBytes(sign)) ? 0 : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	/** a PKCS#7 envelope of the text for the holder of the Base64 certificate (the callers' order) */
	@Override
	public String IRSAEncrypt(String cert, String text) {
		try {
			return StringTool.bytesToBase64Str(CipherMachine.seal(certificateKey(cert), text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String IRSADecrypt(String szData) {
		try {
			PrivateKey key = privateKey();
			return new String(CipherMachine.open(key, StringTool.base64StrToBytes(szData)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
