/*
 * Wraps JCA and Bouncy Castle calls for RSA key pairs, PKCS#12 and X.509 loading, SHA1withRSA
 * signing and checking, AES-CBC and single-block RSA encryption, digests, certificate building and
 * hex conversion. The static block registers one shared Bouncy Castle provider when the class
 * loads; createCertificate names it explicitly, while other lookups use the JCA provider order.
 * loadPkcs12Entries feeds signWithPkcs12, loadPrivateKey and encryptRsa, and the certificate
 * readers feed verifyWithCertificate and decryptRsa. Data signed or encrypted from a PKCS#12 file
 * is therefore checked or decrypted with its matching certificate. No method here closes the
 * streams it is given.
 */
package ralleza.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Hex;

/**
 * 加密算法工具类
 * 
 */
public class Securities {

    /**
     * Used only by generateKeyPair and createCertificate, which log a failure and return null
     * instead of throwing.
     */
    private static Log log = LogFactory.getLog(Securities.class);

    private final static Provider provider = new BouncyCastleProvider();

    static {
        // Security.addProvider appends to the end of the preference list, so getInstance calls
        // without a provider name still prefer providers installed earlier.
        Security.addProvider(provider);
    }

    /**
     * 生成密钥对
     * 
     * @param keyLength 密钥长度
     * @param keyAlgorithm 密钥算法 RSA
     * @return
     */
    public static KeyPair generateKeyPair(int keyLength, String keyAlgorithm) {
        KeyPairGenerator keyPairGenerator;
        try {
            // An unknown algorithm is logged and yields null, so callers must check the result; an
            // unsupported keyLength makes initialize throw InvalidParameterException, which is not
            // caught here.
            keyPairGenerator = KeyPairGenerator.getInstance(keyAlgorithm);// "RSA"
            keyPairGenerator.initialize(keyLength, new SecureRandom());

            return keyPairGenerator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 从p12文件中获取证书和私钥
     * 
     * @param is 文件数据
     * @param password 密码
     * @return [证书,私钥]
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws UnrecoverableKeyException
     * @throws CertificateException
     */
    private static Object[] loadPkcs12Entries(InputStream is, String password)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        X509Certificate x509Cert = null;
        PrivateKey privKey = null;
        KeyStore p12 = KeyStore.getInstance("PKCS12");
        // A null password becomes an empty array. The same array unlocks both the store and each
        // key entry, so a key protected by a different password makes getKey throw
        // UnrecoverableKeyException.
        char[] passChars = null != password ? password.toCharArray() : new char[] {};
        p12.load(is, passChars);
        Enumeration<String> aliases = p12.aliases();
        // Every alias is visited and later matches overwrite earlier ones, so with several entries
        // the result comes from the last alias in enumeration order; either slot stays null if
        // nothing fits.
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (p12.isCertificateEntry(alias)) {
                Certificate cert = p12.getCertificate(alias);
                if (cert instanceof X509Certificate) {
                    x509Cert = (X509Certificate) cert;
                }
            }
            if (p12.isKeyEntry(alias)) {
                Key key = p12.getKey(alias, passChars);
                if (key instanceof PrivateKey) {
                    privKey = (PrivateKey) key;
                }
                // getCertificateChain lists the key's own certificate first, and this loop keeps
                // the last X.509 element, which is that certificate only when the chain has one
                // entry.
                Certificate[] certs = p12.getCertificateChain(alias);
                if (certs != null) {
                    for (Certificate c : certs) {
                        if (c instanceof X509Certificate) {
                            x509Cert = (X509Certificate) c;
                        }
                    }
                }
            }
        }
        // Slot 0 is the certificate and slot 1 the private key; loadPrivateKey and encryptRsa read
        // index 1.
        return new Object[] { x509Cert, privKey };
    }

    /**
     * 加载私钥
     * 
     * @param is p12数据
     * @param password 密码
     * @return 私钥
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws UnrecoverableKeyException
     * @throws CertificateException
     */
    public static PrivateKey loadPrivateKey(InputStream is, String password)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {

        // Returns null when the store holds no private key.
        return (PrivateKey) loadPkcs12Entries(is, password)[1];
    }

    /**
     * 加载证书
     * 
     * @param is 证书数据
     * @return 证书
     * @throws CertificateException
     */
    public static X509Certificate loadCertificate(InputStream is) throws CertificateException {

        CertificateFactory cerFactory = CertificateFactory.getInstance("X509");
        // Reads a single certificate from the stream's current position.
        return (X509Certificate) cerFactory.generateCertificate(is);
    }

    public static PublicKey loadPublicKey(InputStream is) throws CertificateException {
        return loadCertificate(is).getPublicKey();
    }

    /**
     * 签名
     * 
     * @param is p12数据
     * @param password 密码
     * @return
     * @throws IOException
     * @throws InvalidKeyException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws UnrecoverableKeyException
     * @throws CertificateException
     */
    public static byte[] signWithPkcs12(InputStream is, String password, byte[] dataForSign)
            throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException,
            UnrecoverableKeyException, CertificateException {

        // The signature this produces is checked by verifyWithCertificate with the matching
        // certificate.
        return sign(loadPrivateKey(is, password), dataForSign);
    }

    /**
     * 数据签名
     * 
     * @param signKey 签名私钥
     * @param dataForSign 签名数据
     * @return 数据签名
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     */
    public static byte[] sign(PrivateKey signKey, byte[] dataForSign)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {

        // sign and verify must use the same algorithm name; change both together, or existing
        // signatures stop verifying.
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initSign(signKey);
        sig.update(dataForSign);
        return sig.sign();
    }

    public static boolean verifyWithCertificate(InputStream is, byte[] dataToVerify, byte[] signData)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, CertificateException {
        return verify(loadPublicKey(is), dataToVerify, signData);
    }

    /**
     * 签名验证
     * 
     * @param verifyKey 验签公钥
     * @param dataToVerify 原始数据
     * @param signData 签名数据
     * @return true 通过
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     */
    public static boolean verify(PublicKey verifyKey, byte[] dataToVerify, byte[] signData)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {

        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initVerify(verifyKey);
        sig.update(dataToVerify);
        // A mismatch returns false, while a signature too malformed to parse can throw
        // SignatureException instead.
        return sig.verify(signData);
    }

    /**
     * AES加密
     * 
     * @param key 密钥
     * @param byteContent 要加密的数据
     * @return 加密结果
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public static byte[] encryptAes(byte[] key, byte[] byteContent, byte[] initParam)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The key must be 16, 24 or 32 bytes and initParam 16 bytes, or init throws
        // InvalidKeyException or InvalidAlgorithmParameterException. PKCS5 padding always adds 1
        // to 16 bytes: 6 bytes of input give 16 bytes out, and 16 bytes give 32.
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器

        IvParameterSpec iv = new IvParameterSpec(initParam);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);// 初始化

        return cipher.doFinal(byteContent); // 加密
    }

    /**
     * AES解密
     * 
     * @param key 密钥
     * @param content 待解密内容
     * @return
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public static byte[] decryptAes(byte[] key, byte[] content, byte[] initParam)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        IvParameterSpec iv = new IvParameterSpec(initParam);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);// 初始化
        // Needs the same key and IV that encryptAes used. A wrong key or corrupted data usually
        // surfaces as BadPaddingException when the padding is stripped, and input that is not a
        // multiple of 16 bytes as IllegalBlockSizeException.
        return cipher.doFinal(content); // 解密
    }

    /** 私钥加密 */
    public static byte[] encryptRsa(InputStream is, String password, byte[] content)
            throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Encrypts with the private key from the PKCS#12 data, so only decryptRsa with the
        // matching certificate's public key reverses it. RSA here handles a single block, so
        // content is bounded by the key's modulus size.
        PrivateKey intPrivateKey = (PrivateKey) loadPkcs12Entries(is, password)[1];
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, intPrivateKey);
        return cipher.doFinal(content);
    }

    /** 公钥解密 */
    public static byte[] decryptRsa(InputStream is, byte[] content)
            throws InvalidKeyException, NoSuchAlgorithmException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Reads the certificate the same way loadCertificate does and decrypts with its public
        // key, as the counterpart of encryptRsa.
        CertificateFactory cerFactory = CertificateFactory.getInstance("X509");
        X509Certificate cert = (X509Certificate) cerFactory.generateCertificate(is);
        PublicKey pubkey = cert.getPublicKey();
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, pubkey);
        return cipher.doFinal(content);
    }

    /**
     * 摘要
     * 
     * @param data
     * @param digestInstance 摘要采用的方法名 MD5/SHA-1
     * @return
     * @throws NoSuchAlgorithmException
     */
    public static byte[] digest(byte[] data, String digestInstance) throws NoSuchAlgorithmException {
        // The algorithm name passes straight through; for example MD5 gives 16 bytes and SHA-1
        // gives 20.
        MessageDigest md = MessageDigest.getInstance(digestInstance);// "MD5"
        md.update(data);
        return md.digest();
    }

    /**
     * 发布者的X.509标识:
     * <ul>
     * <li>C 国家</li>
     * <li>O 机构</li>
     * <li>OU 部门</li>
     * <li>CN 名称</li>
     * </ul>
     * 
     * @param publicKey 公钥
     * @param privateKey 私钥
     * @param issuerOU 发布者OU 部门
     * @param issuerCN 发布者CN 名称
     * @param ownerOU 持有者OU部门
     * @param ownerCN 持有者名称
     * 
     * @return 证书
     */
    public static X509Certificate createCertificate(PublicKey publicKey, PrivateKey privateKey, String issuerOU, String issuerCN, String ownerOU,
            String ownerCN) {
        X509v3CertificateBuilder v3CertBuilder;
        ContentSigner contentSigner;
        X509Certificate certificate = null;
        try {
            // The validity window spans 3650 days on either side of now, about twenty years in
            // total.
            Date startDate = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3650));
            Date endDate = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3650));
            // The serial is the current time in milliseconds, so two certificates built in the
            // same millisecond share one serial.
            BigInteger serial = BigInteger.valueOf(System.currentTimeMillis());
            // The issuer name holds OU, fixed O and C values, and CN, in that order; the owner
            // name holds only OU and CN.
            X500NameBuilder x500NameBuilder = new X500NameBuilder(BCStyle.INSTANCE);
            x500NameBuilder.addRDN(BCStyle.OU, issuerOU);
            x500NameBuilder.addRDN(BCStyle.O, "EXAMPLECA");
            x500NameBuilder.addRDN(BCStyle.C, "CN");
            x500NameBuilder.addRDN(BCStyle.CN, issuerCN);
            X500NameBuilder x500NameBuilder2 = new X500NameBuilder(BCStyle.INSTANCE);
            x500NameBuilder2.addRDN(BCStyle.OU, ownerOU);
            x500NameBuilder2.addRDN(BCStyle.CN, ownerCN);
            // Signs with privateKey through the shared provider, so the result is self-signed when
            // privateKey pairs with publicKey. SHA256withRSA here is independent of the
            // SHA1withRSA used by sign and verify.
            contentSigner = new JcaContentSignerBuilder("SHA256withRSA").setProvider(provider).build(privateKey);
            v3CertBuilder = new JcaX509v3CertificateBuilder(x500NameBuilder.build(), serial, startDate, endDate, x500NameBuilder2.build(), publicKey);
            certificate = new JcaX509CertificateConverter().setProvider(provider).getCertificate(v3CertBuilder.build(contentSigner));
        } catch (Exception e) {
            // Any failure while building or signing is logged and leaves certificate null.
            log.error(e.getMessage(), e);
        }
        return certificate;
    }

    /** 转换为16进制 */
    public static String toHex(byte[] data) {
        // Empty and null input both give null, so fromHex(toHex(new byte[0])) returns null, not an
        // empty array.
        return (null == data || data.length == 0) ? null : Hex.toHexString(data);
    }

    /** 转换为二进制数组 */
    public static byte[] fromHex(String data) {
        return null == data ? null : Hex.decode(data);
    }

    /**
     * Runs a sign-then-verify round trip and an AES encrypt-then-decrypt round trip; each has its
     * own catch, so a failure in the first still lets the second run.
     */
    public static void main(String[] args) {
        byte[] tmp = "111111".getBytes();
        PrivateKey prikey = null;

        try {
            byte[] signed = Securities.signWithPkcs12(new FileInputStream("D:/p12/my.p12"), "123456", tmp);
            System.out.println(signed);
            FileUtils.writeByteArrayToFile(new File("D:/sign.dat"), signed);
            System.out.println(Securities.verifyWithCertificate(new FileInputStream("D:/p12/my.cer"), tmp, signed));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            byte[] content = tmp;
            byte[] iv = new byte[16];
            String key = new String(Securities.digest("1".getBytes(), "MD5"));
            byte[] encrypt = Securities.encryptAes(key.getBytes(), content, iv);
            System.out.println(new String(Securities.decryptAes(key.getBytes(), encrypt, iv)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
