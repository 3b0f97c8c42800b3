package ccit.security;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;

import office.util.AppPaths;

/**
 * Stand-in for the cipher machine that the native libraries of MachineCryption and
 * P11MachineCryption drive (a hardware cipher machine, not available here), for their stand-ins
 * MachineCryptionStandIn and P11MachineCryptionStandIn. The machine keeps RSA key pairs by index:
 * here one file each under ~/.ralleza/&lt;machine name&gt;/, made when the index is first used.
 * Its work is done in software with the JDK and Bouncy Castle: RSA with PKCS#1 padding by the
 * public (17) or the private (18) key, MD5 (258) and SHA1 (259) with RSA signatures, digital
 * envelopes (513, PKCS#7 enveloped data) and new key pairs.
 */
public class CipherMachine {

	private static final int KEY_SIZE = 1024;

	private final File dir;

	CipherMachine(String name) {
		dir = new File(AppPaths.ensureDirectory("ralleza"), name);
		dir.mkdirs();
	}

	/** The work of one native call. */
	interface Work {
		void run() throws Exception;
	}

	/** Runs a native call's work: 0 when done, -1 when it failed, as the library answers. */
	static int run(Work work) {
		try {
			work.run();
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/** Hands a result to the static setter the class declares for it, as the native library does. */
	static void report(Class<?> cls, String setter, byte[] result) throws Exception {
		Method method = cls.getDeclaredMethod(setter, byte[].class);
		method.setAccessible(true);
		method.invoke(null, (Object) result);
	}

	/** The key pair at an index; a new one the first time the index is used. */
	synchronized KeyPair keyPair(int index) throws Exception {
		if (index < 0) {
			throw new IllegalArgumentException("no key at index " + index);
		}
		File file = new File(dir, index + ".key");
		if (!file.exists()) {
			KeyPair pair = newKeyPair();
			Files.write(file.toPath(), pair.getPrivate().getEncoded());
			return pair;
		}
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(file.toPath())));
		return new KeyPair(rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())), key);
	}

	public static KeyPair newKeyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(KEY_SIZE);
		return generator.generateKeyPair();
	}

	/** A new key pair as the machine hands it out: the PKCS#1 public key and the PKCS#1 private key. */
	static byte[][] newPkcs1KeyPair() throws Exception {
		KeyPair pair = newKeyPair();
		return new byte[][] { SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()).getPublicKeyData().getBytes(),
				PrivateKeyInfo.getInstance(pair.getPrivate().getEncoded()).parsePrivateKey().toASN1Primitive().getEncoded() };
	}

	/** RSA with PKCS#1 padding by the public (17) or private (18) key at the index; mode 1 encrypts, 0 decrypts. */
	byte[] cipher(int alg, int index, int mode, byte[] data) throws Exception {
		KeyPair pair = keyPair(index);
		Key key = alg == 17 ? pair.getPublic() : alg == 18 ? pair.getPrivate() : null;
		if (key == null) {
			throw new IllegalArgumentException("algorithm " + alg);
		}
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);
		return rsa.doFinal(data);
	}

	byte[] sign(int alg, int index, byte[] data) throws Exception {
		Signature signature = Signature.getInstance(signatureAlgorithm(alg));
		signature.initSign(keyPair(index).getPrivate());
		signature.update(data);
		return signature.sign();
	}

	boolean verify(int alg, int index, byte[] data, byte[] sign) throws Exception {
		Signature signature = Signature.getInstance(signatureAlgorithm(alg));
		signature.initVerify(keyPair(index).getPublic());
		signature.update(data);
		return signature.verify(sign);
	}

	private static String signatureAlgorithm(int alg) {
		if (alg == 258) {
			return "MD5withRSA";
		}
		if (alg == 259) {
			return "SHA1withRSA";
		}
		throw new IllegalArgumentException("algorithm " + alg);
	}

	/** A digital envelope (513) with the key pair at the index: mode 0 seals, 1 opens. */
	byte[] envelope(int type, int index, int mode, byte[] data) throws Exception {
		if (type != 513) {
			throw new IllegalArgumentException("envelope type " + type);
		}
		KeyPair pair = keyPair(index);
		return mode == 0 ? seal(pair.getPublic(), data) : open(pair.getPrivate(), data);
	}

	/** PKCS#7 enveloped data of data for the holder of the public key (AES-128 content key). */
	public static byte[] seal(PublicKey key, byte[] data) throws Exception {
		CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
		generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(
				MessageDigest.getInstance("SHA-1").digest(key.getEncoded()), key));
		return generator.generate(new CMSProcessableByteArray(data),
				new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build()).getEncoded();
	}

	/** The content of PKCS#7 enveloped data, opened with the private key. */
	public static byte[] open(PrivateKey key, byte[] envelope) throws Exception {
		RecipientInformation recipient = (RecipientInformation) new CMSEnvelopedData(envelope).getRecipientInfos()
				.getRecipients().iterator().next();
		return recipient.getContent(new JceKeyTransEnvelopedRecipient(key));
	}
}
