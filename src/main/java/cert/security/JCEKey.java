/*
 * Software key that signs, verifies, encrypts and decrypts with the standard Java security APIs
 * and a BouncyCastle provider, keeping its files in a jcekey folder below the path from
 * AppPaths.ensureDirectory plus personDir. setCertInfo loads a PKCS12 store and caches the first
 * entry's private key and Base64 certificate. signature, getCert and decryptWithKey depend on that
 * cache, so login or setCertInfo must succeed first. encryptWithCert and decryptWithKey form a
 * pair: a fresh AES key encrypts the UTF-8 text and is wrapped with the certificate's public key,
 * and the wrapped key travels length-prefixed ahead of the ciphertext. Most failures reach the
 * caller through rethrow as the original exception.
 */
package cert.security;

import lombok.SneakyThrows;

import office.util.AppPaths;
import ralleza.util.CryptoUtil;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class JCEKey implements IDecryptKey, IEncryptKey, IEquipment,
    ISignatureKey, IVerifySignKey {

    private static Log LOG = LogFactory.getLog(JCEKey.class);

    /**
     * Subdirectory name joined into every storage path below; changing it moves the serial, PFX,
     * seal and wrap-key certificate files together.
     */
    private String personDir = PERSON_DIR;
    /**
     * Set together with certBase64 by setCertInfo and reset with it to null on any load failure,
     * so the two describe the same store entry.
     */
    private PrivateKey privateKey = null;
    private String certBase64 = null;

    /**
     * 构造函数.
     */
    JCEKey() {
        // Registers BouncyCastle for the Signature and Cipher lookups. Security.addProvider leaves
        // the provider list unchanged if a provider of that name is already installed, so repeated
        // construction adds no duplicates.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * 取得单例.
     * @return Key
     */
    public static JCEKey getInstance() {
        // Returns the instance held by JceKeyHolder instead of creating a new one.
        return JceKeyHolder.jceKey;
    }

    /**
     * 取得序列号.
     * @return 序列号
     */
    @Override
    @SneakyThrows
    public String getKeySerial() {
        String storePath = AppPaths.ensureDirectory("ralleza")
            + "jcekey" + File.separator + personDir;
        String serialPath = storePath + File.separator
            + SERIAL_FILE_NAME;
        File serialFile = new File(serialPath);

        // Once written, the serial file is returned exactly as stored, so the value stays fixed
        // even if the folder path later changes.
        if (serialFile.exists()) {
            return FileTool.readToString(serialPath);
        }

        serialFile.getParentFile().mkdirs();
        // A new serial is the decimal form of the path string's hashCode, so it can be negative
        // and begin with a minus sign. Two installs with the same path get the same serial.
        String serialNumber = String.valueOf(storePath.hashCode());
        FileTool.writeTo(serialNumber, "UTF-8", serialPath);
        return String.valueOf(serialNumber);
    }

    /**
     * 初始化默认证书.
     * @param password 密码
     * @return 是否成功
     */
    public boolean initDefaultCertInfo(String password) {
        // Uses the bundled PFX resource. getResourceAsStream yields null if the resource is
        // absent, and closing that null stream ends in setCertInfo's catch with a false result.
        return setCertInfo(JCEKey.class.getResourceAsStream(
            "/resources/ROOTCA.pfx"), password);
    }

    /**
     * 设置证书.
     * @param pfxStream 证书
     * @param password 密码
     * @return false 失败
     */
    public boolean setCertInfo(InputStream pfxStream, String password) {
        try {
            // The same password opens both the PKCS12 store and its private key entry.
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(pfxStream, password.toCharArray());
            pfxStream.close();

            String keyName = null;
            Enumeration<String> enumeration = keyStore.aliases();
            // Only the first alias is used. With no alias, keyName stays null and the lookups
            // below fail into the catch.
            if (enumeration.hasMoreElements()) {
                keyName = String.valueOf(enumeration.nextElement());
            }

            privateKey = (PrivateKey) keyStore.getKey(keyName,
                password.toCharArray());
            certBase64 = StringTool.bytesToBase64Str(
                ((X509Certificate) keyStore.getCertificate(keyName))
                    .getEncoded());
            return true;
        } catch (Exception ex) {
            // Clearing both fields keeps a half-loaded entry from being used, because privateKey
            // may already be set when the certificate step throws.
            privateKey = null;
            certBase64 = null;
            LOG.error(ex.getMessage());
            return false;
        }
    }

    /**
     * 设置证书.
     * @param pfxPath 证书
     * @param password 密码
     * @return false 失败
     */
    public boolean setCertInfo(String pfxPath, String password) {
        // Works like the stream overload but opens the file itself; a missing file or a wrong
        // password logs the error and returns false.
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            InputStream pfxStream = new FileInputStream(pfxPath);

            keyStore.load(pfxStream, password.toCharArray());
            pfxStream.close();

            String keyName = null;
            Enumeration<String> enumeration = keyStore.aliases();
            if (enumeration.hasMoreElements()) {
                keyName = String.valueOf(enumeration.nextElement());
            }

            privateKey = (PrivateKey) keyStore.getKey(keyName,
                password.toCharArray());
            certBase64 = StringTool.bytesToBase64Str(
                ((X509Certificate) keyStore.getCertificate(keyName)).getEncoded());
            return true;
        } catch (Exception ex) {
            privateKey = null;
            certBase64 = null;
            LOG.error(ex.getMessage());
            return false;
        }
    }

    /**
     * 签名.
     * @param algorithmName 算法名称
     * @param srcData 签名数据
     * @return Base64编码
     * @throws Exception 异常
     */
    @Override
    public String signature(String algorithmName, String srcData) {
        try {
            String signBase64 = null;
            if (privateKey == null) {
                // Without a loaded key this throws a checked Exception, which rethrow passes to
                // the caller unwrapped.
                throw new Exception("JCEKey 还没有准备好!");
            }
            Signature signature = Signature.getInstance(algorithmName);
            signature.initSign(privateKey);

            // srcData is read as Base64 and decoded before signing, so callers must encode the
            // bytes first; the signature is returned Base64-encoded as well.
            byte[] srcBytes = StringTool.base64StrToBytes(srcData);
            signature.update(srcBytes);
            byte[] signBytes = signature.sign();
            signBase64 = StringTool.bytesToBase64Str(signBytes);

            return signBase64;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * RSA签名验证.
     * @param certBase64 证书
     * @param dataBase64 数据
     * @param signBase64 签名数据
     * @return 0 成功
     */
    @Override
    public int verifySignWithCert(String certBase64, String dataBase64,
        String signBase64) {
        // Defaults to SHA1withRSA, the same default that signature(String) uses.
        return verifySignWithCert(certBase64, "SHA1withRSA", dataBase64, signBase64);
    }

    /**
     * RSA签名验证.
     * @param certBase64 证书
     * @param algorithm 算法名称
     * @param dataBase64 数据
     * @param signBase64 签名数据
     * @return 0 成功，-1 失败
     */
    @Override
    public int verifySignWithCert(String certBase64, String algorithm,
        String dataBase64, String signBase64) {
        int rsl = -1;
        try {
            byte[] certBytes = StringTool.base64StrToBytes(certBase64);
            InputStream certStream = new ByteArrayInputStream(certBytes);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate cert = cf.generateCertificate(certStream);
            PublicKey pubkey = ((X509Certificate) cert).getPublicKey();

            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(pubkey);

            byte[] dataBytes = StringTool.base64StrToBytes(dataBase64);
            byte[] signBytes = StringTool.base64StrToBytes(signBase64);

            signature.update(dataBytes);
            // A well-formed certificate and signature that do not match give -1; a malformed
            // certificate or an unknown algorithm throws instead of returning -1.
            rsl = signature.verify(signBytes) ? 0 : -1;
        } catch (Throwable e) {
            throw rethrow(e);
        }

        return rsl;
    }

    /**
     * 签名（密钥控制）.
     * @param srcStr 签名数据
     * @return 签名数据
     */
    @Override
    public String signature(String srcStr) {
        return signature("SHA1withRSA", srcStr);
    }

    /**
     * 取得证书.
     * @return 证书
     */
    @Override
    public String getCert() {
        try {
            // Callers must load a certificate through login or setCertInfo first; until then this
            // throws.
            if (certBase64 == null) {
                throw new Exception("JCEKey 还没有准备好!");
            }

            return certBase64;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * RSA加密.
     * @param certBase64 证书
     * @param srcStr 数据
     * @return 密文
     */
    @Override
    public String encryptWithCert(String certBase64, String srcStr) {
        // An empty algorithm tells the next overload to use the public key's own algorithm name.
        return encryptWithCert(certBase64, "", srcStr);
    }

    /**
     * RSA加密.
     * @param certBase64 证书
     * @param algorithm 算法名称
     * @param srcStr 数据
     * @return 密文
     */
    @Override
    public String encryptWithCert(String certBase64, String algorithm,
        String srcStr) {
        try {
            // A new AES key made on each call encrypts the text; only its wrapped form is kept in
            // the result.
            SecretKey encryptedKey = CryptoUtil.generateAesKey();
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            byte[] certBytes = StringTool.base64StrToBytes(certBase64);
            Certificate cert = cf.generateCertificate(new ByteArrayInputStream(
                certBytes));
            PublicKey basepublicKey = ((X509Certificate) cert).getPublicKey();

            // For an RSA certificate getAlgorithm returns "RSA", which then names the wrap cipher.
            if (algorithm.equals("")) {
                algorithm = basepublicKey.getAlgorithm();
            }

            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.WRAP_MODE, basepublicKey);

            byte[] wrappedKey = cipher.wrap(encryptedKey);

            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);
            // Output layout is a four-byte big-endian length, then the wrapped key, then the AES
            // ciphertext. With a 2048-bit RSA key the wrapped key is 256 bytes, so the prefix
            // bytes are 0, 0, 1, 0.
            dataOut.writeInt(wrappedKey.length);
            dataOut.write(wrappedKey);

            // Text is encoded as UTF-8 here and decoded as UTF-8 in decryptWithKey.
            byte[] readBytes = srcStr.getBytes("utf-8");
            InputStream byteIn = new ByteArrayInputStream(readBytes);

            // Both sides request plain "AES", so they resolve to the same provider default
            // transformation; changing only one side breaks decryption.
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, encryptedKey);
            // dataOut already holds the length and wrapped key and is handed over as the target
            // stream.
            CryptoUtil.processStream(byteIn, dataOut, cipher);

            byteIn.close();
            dataOut.close();

            byte[] returnBytes = byteOut.toByteArray();
            String returnStr = StringTool.bytesToBase64Str(returnBytes);

            return returnStr;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 解密（密钥控制）.
     * @param encStr 密文
     * @return 明文
     */
    @Override
    public String decryptWithKey(String encStr) {
        return decryptWithKey("", encStr);
    }

    /**
     * 解密（密钥控制）.
     * @param algorithm 算法名称
     * @param encStr 密文
     * @return 明文
     */
    @Override
    public String decryptWithKey(String algorithm, String encStr) {
        try {
            byte[] encBytes = StringTool.base64StrToBytes(encStr);

            DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(encBytes));

            int length = dataIn.readInt();
            // Rejects a negative length or one larger than the bytes left, so a damaged header
            // fails with an IOException before any buffer is allocated.
            if (length < 0 || length > dataIn.available()) {
                throw new IOException("密文格式错误!");
            }
            byte[] wrappedKey = new byte[length];
            dataIn.read(wrappedKey, 0, length);

            if (algorithm.equals("")) {
                // Needs a loaded private key; if none is loaded, this call throws.
                algorithm = privateKey.getAlgorithm();
            }

            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.UNWRAP_MODE, privateKey);
            // The unwrapped bytes are rebuilt as an AES secret key, matching the key that
            // encryptWithCert wrapped.
            Key decryptedKey = cipher.unwrap(wrappedKey, "AES",
                Cipher.SECRET_KEY);
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, decryptedKey);
            // dataIn is now positioned just after the wrapped key, so only the AES ciphertext is
            // processed.
            CryptoUtil.processStream(dataIn, byteOut, cipher);
            dataIn.close();
            byteOut.close();

            byte[] returnBytes = byteOut.toByteArray();
            String returnStr = new String(returnBytes, "utf-8");

            return returnStr;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 外部控制登录认证接口.
     * @param passStr 密码
     * @param keyType Key类型
     * @return 是否成功
     */
    @Override
    public boolean login(String passStr, int keyType) {
        boolean rsl = false;
        String storePath = AppPaths.ensureDirectory("ralleza") + "jcekey" + File.separator
            + this.personDir;
        String pfxPath = storePath + File.separator + PFX_FILE_NAME;
        File pfxFile = new File(pfxPath);

        if (!pfxFile.getParentFile().exists()) {
            pfxFile.getParentFile().mkdirs();
        }
        // On first use the bundled PFX is copied into the user folder, and later logins read that
        // copy.
        if (!pfxFile.exists()) {
            FileTool.saveTo(JCEKey.class.getResourceAsStream(
                "/resources/ROOTCA.pfx"), pfxPath);
        }

        // The passStr argument is overwritten by what the user types, so the caller's value is
        // never tried.
        while (!rsl) {
            passStr = JOptionPane.showInputDialog(null, "请输入证书密码：",
                "请输入证书密码", JOptionPane.QUESTION_MESSAGE);
            // Cancelling, or entering an empty or all-space value, ends login with false.
            if (passStr == null || passStr.trim().length() < 1) {
                return false;
            }
            rsl = setCertInfo(pfxPath, passStr);
            if (!rsl) {
                // showConfirmDialog returns 0 for Yes, so any other answer, including closing the
                // dialog, stops the loop with false.
                if (JOptionPane.showConfirmDialog(null,
                    "证书无效或密码错误!是否继续?", "提示", JOptionPane.YES_NO_OPTION) != 0) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 取得解包证书.
     * @return Base64编码
     */
    @Override
    public String getWrapkeyCert() {
        try {
            String storePath = AppPaths.ensureDirectory("ralleza") + "jcekey"
                + File.separator + this.personDir;
            String certPath = storePath + File.separator
                + WRAPKEY_CERT_FILE_NAME;
            File certFile = new File(certPath);

            if (!certFile.getParentFile().exists()) {
                certFile.getParentFile().mkdirs();
            }
            // The bundled certificate is copied on first use. Parsing it and calling getEncoded
            // returns DER bytes as Base64, whatever form the file held.
            if (!certFile.exists()) {
                FileTool.saveTo(JCEKey.class.getResourceAsStream(
                    "/resources/ROOTCA.cert"), certPath);
            }

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            byte[] certBytes = ((X509Certificate) cf.generateCertificate(new FileInputStream(
                certFile))).getEncoded();
            return StringTool.bytesToBase64Str(certBytes);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 取得印章图片.
     * @return Base64编码
     */
    @Override
    public String getSealData() {
        String sealDataBase64 = null;
        String sealPicPath = AppPaths.ensureDirectory("ralleza") + "jcekey"
            + File.separator + personDir + File.separator + SEAL_FILE_NAME;
        File sealFile = new File(sealPicPath);
        if (!sealFile.getParentFile().exists()) {
            sealFile.getParentFile().mkdirs();
        }
        // The bundled image resource is copied under SEAL_FILE_NAME the first time; the file's
        // bytes are then returned Base64-encoded.
        if (!sealFile.exists()) {
            FileTool.saveTo(JCEKey.class.getResourceAsStream(
                "/resources/seal.gif"), sealPicPath);
        }
        try {
            InputStream sealStream = new FileInputStream(sealFile);
            byte[] byteSeal = FileTool.readToByte(sealStream);
            sealStream.close();
            sealDataBase64 = StringTool.bytesToBase64Str(byteSeal);
        } catch (Throwable e) {
            throw rethrow(e);
        }
        return sealDataBase64;
    }

    /**
     * 原样抛出异常（不包装受检异常）.
     * @param thrown 异常
     * @return 不返回
     * @throws T 原异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked exception is thrown
        // as-is with no throws clause or wrapper. Callers write throw rethrow(e) only so that
        // their own method body still ends in a throw.
        throw (T) thrown;
    }

}
