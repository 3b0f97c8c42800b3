/*
 * Encrypts text into a CMS enveloped message for one recipient certificate, and decrypts such
 * messages with a private key from the Windows personal certificate store, using the BouncyCastle
 * provider for the CMS work. Text travels as UTF-16LE bytes in both directions and the CMS bytes
 * as Base64, so encryptWithCert produces what decryptWithKey expects. Checked failures in both
 * paths leave through rethrowUnchecked without being wrapped. The other interface methods return
 * fixed results: empty certificate strings, a login that always succeeds, and a getKeySerial that
 * always throws.
 */
package cert.security;

import ralleza.util.Base64;
import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSEnvelopedDataParser;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSTypedStream;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.RecipientInformationStore;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 使用BouncyCastle实现Capicom功能.
 *
 */
public class BCapicomKey implements IDecryptKey, IEncryptKey {
    /**
     * One provider instance is shared by every object of this class and is also passed explicitly
     * to each CMS builder, so the builders use it whatever order the installed providers are in.
     */
    private final static Provider provider = new BouncyCastleProvider();

    /**
     * 挂接BouncyCastle加密提供者.
     */
    public BCapicomKey() {
        // Security.addProvider returns -1 and changes nothing when a provider of the same name is
        // already installed, so creating many instances registers BouncyCastle only once.
        Security.addProvider(provider);
    }

    @Override
    public String getKeySerial() {
        throw new NullPointerException();
    }

    @Override
    public String getCert() {
        return "";
    }

    @Override
    public String getWrapkeyCert() {
        return "";
    }

    /**
     * Parses a single X.509 certificate and closes the stream in every case; a failure while
     * closing is ignored so that it cannot replace the parse result or the parse exception.
     */
    private X509Certificate readCertificate(InputStream is) throws CertificateException {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            return (X509Certificate) cf.generateCertificate(is);
        }
        finally {
            try {
                is.close();
            }
            catch (IOException ignore) {
            }
        }
    }

    /**
     * 加密内容.
     */
    @Override
    public String encryptWithCert(String certFile, String content) {
        try {
            X509Certificate cert = null;
            File temp = new File(certFile);

            // certFile holds either a path or the certificate itself: a string naming an existing
            // file is read from disk, and any other string is Base64-decoded and parsed as
            // certificate bytes.
            if (temp.exists()) {
                cert = readCertificate(new FileInputStream(temp));
            }
            else {
                cert = readCertificate(new ByteArrayInputStream(Base64.decodeFast(certFile)));
            }

            if (cert == null) {
                throw new NullPointerException("Not read x509 from " + certFile);
            }

            // Must match the charset used in decryptWithKey; for example "ab" becomes the four
            // bytes 61 00 62 00.
            byte[] bytesToEncrypt = content.getBytes("UTF-16LE");
            CMSProcessableByteArray msg = new CMSProcessableByteArray(bytesToEncrypt);

            CMSEnvelopedDataGenerator fact = new CMSEnvelopedDataGenerator();

            // Key transport: the generated content key is wrapped with this certificate's public
            // key, so only the holder of the matching private key can open the message.
            fact.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert).setProvider(provider));

            // The generator creates a fresh RC2-CBC content key, encrypts the bytes with it and
            // attaches the recipient info built above.
            CMSEnvelopedData data = fact.generate(msg, new JceCMSContentEncryptorBuilder(CMSAlgorithm.RC2_CBC).setProvider(provider).build());

            byte[] result = data.getEncoded();

            if (result == null) {
                return null;
            }
            else {
                return Base64.encodeToString(result, true);
            }
        }
        catch (Throwable e) {
            // Certificate, CMS and IO exceptions propagate as they are, undeclared and unwrapped.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public String encryptWithCert(String certFile, String algorithm, String content) {
        // The algorithm argument is ignored; every call uses the RC2 path above.
        return encryptWithCert(certFile, content);
    }

    @Override
    public boolean login(String pin, int iType) {
        // The pin and type are not checked; login always reports success.
        return true;
    }

    private PrivateKey loadPrivateKey(String alias, String password) throws IOException,
        KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
        CertificateException {
        // The Windows-MY store through the SunMSCAPI provider exists only on Windows runtimes that
        // ship that provider; elsewhere getInstance throws.
        KeyStore ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");

        // The MSCAPI store reads its entries from the operating system, so load takes neither a
        // stream nor a password.
        ks.load(null, null);

        Key key = null;
        // A null password becomes an empty char array.
        char[] pwd = (password == null) ? new char[0] : password.toCharArray();

        // With no alias, the first alias in enumeration order whose getKey yields a PrivateKey
        // wins; entries that give null or some other key type are skipped, and null is returned
        // when none match.
        if (alias == null) {
            Enumeration<String> aliases = ks.aliases();

            while (aliases.hasMoreElements()) {
                alias = aliases.nextElement();
                key = ks.getKey(alias, pwd);

                if (key instanceof PrivateKey) {
                    return (PrivateKey) key;
                }
            }

            return null;
        }
        else {
            // A named alias is returned directly: null when the alias does not exist, and a
            // ClassCastException when its key is not a private key.
            key = ks.getKey(alias, pwd);

            return (PrivateKey) key;
        }
    }

    /**
     * 使用当前私钥解密数据.
     */
    @Override
    public String decryptWithKey(String strBase64) {
        try {
            // A null alias selects the first private key found in the store.
            PrivateKey key = loadPrivateKey(null, null);

            if (key == null) {
                throw new NullPointerException("Not get private key");
            }

            byte[] decodedData = Base64.decodeFast(strBase64);
            CMSEnvelopedDataParser parser = new CMSEnvelopedDataParser(decodedData);
            RecipientInformationStore recipients = parser.getRecipientInfos();
            Collection<RecipientInformation> c = recipients.getRecipients();
            Iterator<RecipientInformation> it = c.iterator();

            // Every recipient is opened with the same key. The first recipient decides the
            // outcome: its content is returned, because toByteArray always returns an array, or
            // its exception leaves through the catch, so later recipients are never tried.
            while (it.hasNext()) {
                RecipientInformation recipient = it.next();
                CMSTypedStream recData = recipient.getContentStream(
                        new JceKeyTransEnvelopedRecipient(key).setProvider(provider));
                byte[] content = IOUtils.toByteArray(recData.getContentStream());

                if (content != null) {
                    // Decodes with the same UTF-16LE charset that encryptWithCert used.
                    return new String(content, "UTF-16LE");
                }
            }

            return null;
        }
        catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public String decryptWithKey(String algorithm, String strBase64) {
        // The algorithm argument is ignored.
        return decryptWithKey(strBase64);
    }

    /**
     * 不经声明抛出受检异常.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type T is inferred as RuntimeException at each call site, so the compiler requires no
        // throws clause, and the erased cast lets the original checked exception pass unchanged.
        // Declaring a RuntimeException return lets callers write throw rethrowUnchecked(e), which
        // ends the method for flow analysis.
        throw (T) thrown;
    }
}
