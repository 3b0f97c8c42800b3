/*
 * Creates, signs, stores and loads X.509 material with Bouncy Castle and the JCA. A key pair
 * becomes a Base64 PKCS#10 request or a self-signed v1 cert. A CA cert and private key turn a
 * request or a bare public key into a v3 cert whose issuer comes from the CA cert, whose serial
 * comes from generateSerialNumber, and whose extensions come from addCertExtensions, chosen by a
 * pathLevel compared against ROOT_CA_TYPE and SUB_CA_TYPE. The other methods write and read DER
 * files and PKCS12 or JKS stores, parse Base64 or DER certs, and pull single attributes out of
 * subject strings. Depending on the method, a failure is logged or printed and answered with null,
 * or rethrown unchanged through sneakyThrow.
 */
package cert.security;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.cert.CertIOException;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v1CertificateBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.jcajce.DefaultJcaJceHelper;
import org.bouncycastle.jcajce.JcaJceHelper;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;

/**
 * 
 * Class ：CertificateManager
 *         
 * Description :证书管理器,用来进行证书的创建、签发、保存及读取
 */
public class CertificateManager {

    private static final Log LOG = LogFactory.getLog(CertificateOids.class);
    /**
     * Signature algorithm for every signature this class makes: requests, self-signed certs and
     * issued certs alike, so each signing private key has to suit RSA.
     */
    private String signatureAlgorithm = "SHA256WithRSA";

    /**
     * pathLevel values read by addCertExtensions and BasicConstraintsEncoder: ROOT_CA_TYPE (-1)
     * yields path length 0 and SUB_CA_TYPE (0) yields 6, while any other value, 1 included, takes
     * the end-entity branch of addCertExtensions.
     */
    static int ROOT_CA_TYPE = -1;
    static int SUB_CA_TYPE = 0;
    private static int INTERMEDIATE_CA_TYPE = 1;

    /**
     * Fallback JCA key algorithm names keyed by key algorithm OID, consulted by createPublicKey
     * only when no KeyFactory is found under the dotted OID string itself.
     */
    private static Hashtable ALGORITHM_NAMES = new Hashtable();
    static {
        ALGORITHM_NAMES.put(PKCSObjectIdentifiers.rsaEncryption, "RSA");
        ALGORITHM_NAMES.put(X9ObjectIdentifiers.id_dsa, "DSA");
    }

    /**
     * save the request to Base64 file
     * 
     * @param filePath the output file path
     * @param subject the X.500 subject name
     * @param pair the keyPair
     * @return return the file path
     */
    public String saveCertRequest(String filePath, String subject, KeyPair pair) {
        // A null from createCertRequest makes getEncoded throw inside the try below, so that
        // failure also ends in a logged null.
        PKCS10CertificationRequest request = createCertRequest(subject, pair);
        try {
            FileOutputStream fos = new FileOutputStream(new File(filePath));
            // The file holds Base64 text of the DER request, which is the form signCertFile and
            // signCertRequestBytes decode.
            fos.write(Base64.encode(request.getEncoded()));
            fos.close();
            return filePath;
        }
        catch (Exception e) {
            LOG.error("createCertRequest error." + e.getMessage());
            return null;
        }
    }

    /**
     * Builds a PKCS#10 request for the subject DN and public key, signed with the pair's private
     * key under signatureAlgorithm; a malformed DN, a key the algorithm rejects or any other
     * failure is logged and null returned.
     */
    public PKCS10CertificationRequest createCertRequest(String subject, KeyPair pair){
        try {

            X500Name subjectName = new X500Name(subject);
            SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded());
            PKCS10CertificationRequestBuilder requestBuilder =
                    new PKCS10CertificationRequestBuilder(subjectName, publicKeyInfo);
            PKCS10CertificationRequest request =
                    requestBuilder.build(new JcaContentSignerBuilder(signatureAlgorithm).build(pair.getPrivate()));
            return request;
        }
        catch (Exception e) {
            LOG.error("createCertRequest error." + e.getMessage());
            return null;
        }
    }

    /**
     * create a self-signed v1 cert
     * 
     * @param subject the subject and issuer name
     * @param validityYears the validity in years from now
     * @param pair the key pair
     * @return the cert, or null on failure
     */
    public X509Certificate createSelfSignedCert(String subject,
                                                int validityYears, KeyPair pair) {

        // notBefore is the current instant and notAfter is that instant moved forward by
        // validityYears calendar years; the cert has no extensions since it is built as v1.
        Date notBefore = new Date(System.currentTimeMillis() - 0);
        Calendar c = Calendar.getInstance();
        c.setTime(notBefore);
        c.add(Calendar.YEAR, validityYears);
        Date notAfter = c.getTime();

        SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded());

        // Issuer and subject are the same name, and signing with the pair's own private key below
        // makes the cert verify against its own public key.
        X500Name issuer = new X500Name(subject);
        X500Name subjectName = new X500Name(subject);

        BigInteger serialNum = this.generateSerialNumber();

        X509v1CertificateBuilder builder =
                new X509v1CertificateBuilder(subjectName, serialNum,
                        notBefore, notAfter, issuer, publicKeyInfo);


        X509Certificate cert = null;
        try {
            // Re-parsing the DER encoding through the JCA factory turns the Bouncy Castle holder
            // into a standard X509Certificate; the result is also printed to standard output.
            byte[] certBY = builder.build(new JcaContentSignerBuilder(signatureAlgorithm).build(pair.getPrivate())).getEncoded();
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            ByteArrayInputStream bais = new ByteArrayInputStream(certBY);
            cert = (X509Certificate) cf.generateCertificate(bais);
            System.out.println(cert);
        }
        catch (Exception e) {}
        
        // Any failure in signing or parsing is dropped without logging, so a null return is the
        // only sign of it.
        return cert;
    }

    /**
     * sign a Base64 cert request file to create the cert
     * 
     * @param certRequestPath the Base64 cert request file
     * @param caCert the CA cert
     * @param caPrivateKey the CA private key
     * @return return the cert, or null on failure
     */
    public X509Certificate signCertFile(String certRequestPath,
                                        X509Certificate caCert, PrivateKey caPrivateKey, int pathLevel) {
        File requestFile = new File(certRequestPath);
        FileInputStream fis;
        try {
            fis = new FileInputStream(requestFile);
            // The whole file is read into an array sized by its length and handed to
            // signCertRequestBytes, which expects Base64 text; anything that method rethrows is
            // caught here, logged and turned into null.
            byte[] b = new byte[(int) requestFile.length()];
            fis.read(b);
            fis.close();
            return signCertRequestBytes(b, caCert, caPrivateKey, pathLevel);
        }
        catch (Exception e) {
            LOG.error("signCert error." + e.getMessage());
            return null;
        }

    }

    /**
     * Adds up to four extensions to the builder, each through addDefaultExtension so that an OID
     * already present in requested is skipped; the CA public key feeds the authority key
     * identifier and the subject key feeds the subject key identifier.
     */
    private void addCertExtensions(X509v3CertificateBuilder v3Ext,
                                   PublicKey caPubKey, PublicKey pubKey, int pathLevel, Extensions requested)
            throws NoSuchAlgorithmException, CertIOException {

        JcaX509ExtensionUtils extUtils = new JcaX509ExtensionUtils();
        addDefaultExtension(v3Ext, requested, new ASN1ObjectIdentifier("2.5.29.35"),
                false, extUtils.createAuthorityKeyIdentifier(caPubKey));
        addDefaultExtension(v3Ext, requested, new ASN1ObjectIdentifier("2.5.29.14"),
                false, extUtils.createSubjectKeyIdentifier(pubKey));
        if (pathLevel == this.SUB_CA_TYPE || pathLevel == this.ROOT_CA_TYPE) {
            addDefaultExtension(v3Ext, requested, new ASN1ObjectIdentifier("2.5.29.15"),
                    true, new KeyUsage(KeyUsage.digitalSignature
                            | KeyUsage.nonRepudiation
                            | KeyUsage.keyEncipherment | KeyUsage.dataEncipherment
                            | KeyUsage.keyAgreement | KeyUsage.keyCertSign
                            | KeyUsage.cRLSign));
            addDefaultExtension(v3Ext, requested, new ASN1ObjectIdentifier("2.5.29.19"),
                    false, new BasicConstraintsEncoder(this, pathLevel));
        } else {
            // Any other pathLevel gets the same five usages without certificate or CRL signing,
            // and a cA FALSE basic constraints.
            addDefaultExtension(v3Ext, requested, new ASN1ObjectIdentifier("2.5.29.15"),
                    true, new KeyUsage(KeyUsage.digitalSignature
                            | KeyUsage.nonRepudiation
                            | KeyUsage.keyEncipherment | KeyUsage.dataEncipherment
                            | KeyUsage.keyAgreement));
            addDefaultExtension(v3Ext, requested, new ASN1ObjectIdentifier("2.5.29.19"),
                    false, new NonCaConstraintsEncoder(this));
        }
        
    }

    /** adds a default extension, unless the request carries its own of that OID (copied in its place) */
    private static void addDefaultExtension(X509v3CertificateBuilder v3Ext, Extensions requested,
                                            ASN1ObjectIdentifier oid, boolean critical, ASN1Encodable value)
            throws CertIOException {
        // A null requested, as passed by signCertRequestBytes and signCertWithPublicKey, means
        // every default is added.
        if (requested == null || requested.getExtension(oid) == null)
            v3Ext.addExtension(oid, critical, value);
    }

    /**
     * whether the CA grants what a requested extension asks: basic constraints no wider than the CA's own
     * for a sub-CA (addCertExtensions); one it does not grant is not copied, the CA's own takes its place
     */
    private boolean grants(ASN1ObjectIdentifier oid, Extension ext) {
        // Every extension other than basic constraints is granted as asked.
        if (!oid.equals(Extension.basicConstraints))
            return true;
        BasicConstraints asked = BasicConstraints.getInstance(ext.getParsedValue());
        // The allowed path length is read back from the SUB_CA_TYPE encoding, so it is 6 and
        // follows any change made in BasicConstraintsEncoder.
        BigInteger granted = BasicConstraints.getInstance(
                new BasicConstraintsEncoder(this, SUB_CA_TYPE).toASN1Primitive()).getPathLenConstraint();
        // A cA FALSE request is granted; a cA TRUE one only with an explicit path length no larger
        // than the granted value. Example: asked 3 gives 3 <= 6 and is copied, while asked 7, or
        // cA TRUE with no path length, is refused.
        return !asked.isCA() || asked.getPathLenConstraint() != null && asked.getPathLenConstraint().compareTo(granted) <= 0;
    }

    /**
     * Rebuilds a JCA PublicKey by feeding the DER bytes of the SubjectPublicKeyInfo to a
     * KeyFactory as an X.509 key spec.
     */
    @SuppressWarnings("deprecation")
    private PublicKey createPublicKey(SubjectPublicKeyInfo pubKeyInfo) {
        try {
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKeyInfo.getEncoded());

            JcaJceHelper helper = new DefaultJcaJceHelper();
            KeyFactory keyFact;
            try {
                // The KeyFactory is first looked up by the dotted OID string; on
                // NoSuchAlgorithmException the name from ALGORITHM_NAMES (RSA or DSA) is tried,
                // and for any other OID the exception goes on.
                keyFact = helper.createKeyFactory(pubKeyInfo.getAlgorithm().getAlgorithm().getId());
            } catch (NoSuchAlgorithmException e) {
                if (ALGORITHM_NAMES.get(pubKeyInfo.getAlgorithm().getAlgorithm()) != null) {
                    keyFact = helper.createKeyFactory((String) ALGORITHM_NAMES.get(pubKeyInfo.getAlgorithmId().getAlgorithm()));
                } else {
                    throw e;
                }
            }

            return keyFact.generatePublic(pubKeySpec);
        }
        catch (Throwable e) {
            // Any failure, an unknown key type included, reaches the caller unchanged through
            // sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    /**
     * Issues a v3 cert from a Base64 PKCS#10 request. The request's signature is checked with its
     * own public key, the issuer name and the notBefore and notAfter come from caCert, and the
     * extensions are the defaults for pathLevel, since the request's attributes are never read.
     */
    public X509Certificate signCertRequestBytes(byte[] certRequest,
                                                X509Certificate caCert, PrivateKey caPrivateKey, int pathLevel) {
        try {
            //get request info
            byte[] b = Base64.decode(certRequest);
            PKCS10CertificationRequest request = new PKCS10CertificationRequest(b);     
            SubjectPublicKeyInfo publicKeyInfo = request.getSubjectPublicKeyInfo();
            X500Name subjectName = request.getSubject();
            // A request whose signature does not verify under the key it carries stops here, and
            // no cert is made.
            if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().build(createPublicKey(publicKeyInfo))))
                throw new IllegalArgumentException("certificate request signature is invalid");
            // The CA cert is re-read as a Bouncy Castle holder to get its subject as an X500Name
            // for the issuer, along with its validity window.
            X509CertificateHolder holder = new X509CertificateHolder(caCert.getEncoded());
            X509v3CertificateBuilder v3Ext =
                    new X509v3CertificateBuilder(holder.getSubject(),
                            generateSerialNumber(), holder.getNotBefore(), holder.getNotAfter(), subjectName,
                            publicKeyInfo);
            // Passing null for requested adds every default extension for pathLevel.
            this.addCertExtensions(v3Ext, caCert.getPublicKey(),
                    createPublicKey(publicKeyInfo), pathLevel, null);
            
            // Signed with the CA private key under signatureAlgorithm, then converted to a JCA
            // certificate.
            X509CertificateHolder certHolder =
                    v3Ext.build(new JcaContentSignerBuilder(signatureAlgorithm).build(caPrivateKey));
            X509Certificate cert =
                    (new JcaX509CertificateConverter()).getCertificate(certHolder);
            return cert;
        }
        catch (Throwable e) {
            // A bad Base64 string, a malformed request or a signing error propagates unchanged
            // instead of turning into null.
            throw sneakyThrow(e);
        }
    }
    
    /**
     * Same issuing path as signCertRequestBytes, but the subject DN and public key come straight
     * from the caller. There is no request signature to check, and the given key is used directly
     * for the subject key identifier.
     */
    public X509Certificate signCertWithPublicKey(String subject,
            PublicKey subjectPublicKey, X509Certificate caCert, PrivateKey caPrivateKey, int pathLevel) {
        try {
            SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(subjectPublicKey.getEncoded());
            X500Name subjectName = new X500Name(subject);
            X509CertificateHolder holder = new X509CertificateHolder(caCert.getEncoded());
            X509v3CertificateBuilder v3Ext =
                    new X509v3CertificateBuilder(holder.getSubject(),
                            generateSerialNumber(), holder.getNotBefore(), holder.getNotAfter(), subjectName,
                            publicKeyInfo);
            this.addCertExtensions(v3Ext, caCert.getPublicKey(),
                    subjectPublicKey, pathLevel, null);
            
            X509CertificateHolder certHolder =
                    v3Ext.build(new JcaContentSignerBuilder(signatureAlgorithm).build(caPrivateKey));
            X509Certificate cert =
                    (new JcaX509CertificateConverter()).getCertificate(certHolder);
            return cert;
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * sign cert request to create the cert, copying the request's extensions
     * 
     * @param certRequest the Base64 cert request
     * @param caCert the CA cert
     * @param caPrivateKey the CA private key
     * @return return the Certificate
     */
    public X509Certificate signCertRequestCopyExtensions(String certRequest,
                                                         X509Certificate caCert, PrivateKey caPrivateKey) {
        try {
            //get request info
            byte[] b = Base64.decode(certRequest.getBytes());
            PKCS10CertificationRequest request = new PKCS10CertificationRequest(b);

            
            SubjectPublicKeyInfo publicKeyInfo = request.getSubjectPublicKeyInfo();
            X500Name subjectName = request.getSubject();
            X509CertificateHolder holder = new X509CertificateHolder(caCert.getEncoded());
            // The request must be signed by the key it carries; otherwise no extension is read and
            // no cert is made.
            if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().build(createPublicKey(publicKeyInfo))))
                throw new IllegalArgumentException("certificate request signature is invalid");
            // the validity the request's date extensions ask for, else the CA's; never beyond the CA's (below)
            Date notBefore = holder.getNotBefore(), notAfter = holder.getNotAfter();

            // copy the request's extensions to the cert
            Attribute[] attrs = request.getAttributes();
            Extensions extensions = null;
            // the extensions of every extensionRequest attribute, kept from the CA's own
            ExtensionsGenerator requested = new ExtensionsGenerator();
            // From each extensionRequest attribute only its first value is read as an Extensions;
            // other attribute types are ignored.
            for (int i = 0; i != attrs.length; i++) {
                Attribute attr = attrs[i];
                // 扫描证书扩展
                if (attr.getAttrType().equals(
                        PKCSObjectIdentifiers.pkcs_9_at_extensionRequest)) {
                    extensions =
                            Extensions.getInstance(attr.getAttrValues().getObjectAt(
                                    0));
                    Enumeration ef = extensions.oids();
                    while (ef.hasMoreElements()) {
                        ASN1ObjectIdentifier oid =
                                (ASN1ObjectIdentifier) ef.nextElement();
                        Extension ext = extensions.getExtension(oid);

                        // The two validity OIDs from CertificateOids carry plain text rather than
                        // DER. The octets are decoded with the default charset and parsed as
                        // two-digit day, two-digit month, four-digit year and a 24-hour time in
                        // GMT; text that does not fit throws ParseException, which ends the whole
                        // call.
                        DateFormat formatter = new SimpleDateFormat(
                                "dd MM yyyy HH:mm:ss 'GMT'", Locale.CHINA);
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                        // These two OIDs only set the dates and are never copied into the cert as
                        // extensions.
                        if (oid.getId().equals(
                                CertificateOids.NOT_BEFORE_OID
                                        .getId()))
                        {
                            notBefore =
                                    formatter.parse(new String(ext.getExtnValue().getOctets()));
                        }
                        else if (oid.getId().equals(
                                CertificateOids.NOT_AFTER_OID
                                        .getId()))
                        {
                            notAfter =
                                    formatter.parse(new String(ext.getExtnValue().getOctets()));
                        }
                        else if (grants(oid, ext)) {
                            // Kept with its criticality and DER value; a basic constraints that
                            // grants refuses never reaches this line.
                            requested.addExtension(oid, ext.isCritical(), ext.getExtnValue().getOctets());
                        }

                    }
                }
            }
            // Clamps the validity to the CA's window: a requested start before the CA's notBefore
            // becomes the CA's notBefore, and a requested end after its notAfter becomes the CA's
            // notAfter, while a window inside the CA's is used as asked.
            if (notBefore.before(holder.getNotBefore()))
                notBefore = holder.getNotBefore();
            if (notAfter.after(holder.getNotAfter()))
                notAfter = holder.getNotAfter();
            X509v3CertificateBuilder v3Ext =
                    new X509v3CertificateBuilder(holder.getSubject(),
                            generateSerialNumber(), notBefore, notAfter, subjectName,
                            publicKeyInfo);
            // Copied extensions enter the builder first, from their parsed value, so that
            // addCertExtensions, handed copied, adds only the defaults whose OIDs the request
            // lacked. Those defaults are always the SUB_CA_TYPE set, so a request without key
            // usage or basic constraints gets keyCertSign, cRLSign and cA TRUE with path length 6.
            Extensions copied = requested.generate();
            for (ASN1ObjectIdentifier oid : copied.getExtensionOIDs()) {
                v3Ext.addExtension(oid, copied.getExtension(oid).isCritical(), copied.getExtension(oid).getParsedValue());
            }
            // the CA's own extensions, but for those the request carries
            this.addCertExtensions(v3Ext, caCert.getPublicKey(),
                    createPublicKey(publicKeyInfo), this.SUB_CA_TYPE, copied);

            X509CertificateHolder certHolder =
                    v3Ext.build(new JcaContentSignerBuilder(signatureAlgorithm).build(caPrivateKey));
            X509Certificate cert =
                    (new JcaX509CertificateConverter()).getCertificate(certHolder);
            return cert;
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 
     * save the key and cert chain to a new PKCS12 file
     * 
     * @param outFilePath the pfx file
     * @param chain save chain cert
     * @param pair the key pair
     * @param alias the keyalias
     * @param keyPasswd the keypasswd
     * @return the file path, or null on failure
     */
    public String savePkcs12Cert(String outFilePath, X509Certificate[] chain,
                                 KeyPair pair, String alias, String keyPasswd) {
        // A new empty PKCS12 store from the provider registered as "BC" (NoSuchProviderException
        // otherwise, logged); the one password protects both the key entry and the file.
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
            ks.load(null, null);
            // The private key and chain go under alias, and a failure here or while writing is
            // logged and null returned.
            ks.setKeyEntry(alias, pair.getPrivate(), keyPasswd.toCharArray(),
                    chain);
            FileOutputStream os = new FileOutputStream(outFilePath);
            ks.store(os, keyPasswd.toCharArray());
            os.close();

            return outFilePath;
        }
        catch (Exception e) {
            LOG.error("Save cert error." + e.getMessage());
            return null;
        }
    }

    /**
     * Loads an existing PKCS12 file with keyPasswd, puts the key and chain under alias, replacing
     * any entry already there, and writes the store back to the same path under the same password.
     */
    public String updatePkcs12Cert(String orginFilePath, X509Certificate[] chain,
                                   KeyPair pair, String alias, String keyPasswd) {
        try {
            InputStream is = new FileInputStream(orginFilePath);
            KeyStore ks = KeyStore.getInstance("PKCS12", "BC");

            ks.load(is, keyPasswd.toCharArray());
            ks.setKeyEntry(alias, pair.getPrivate(), keyPasswd.toCharArray(),
                    chain);

            // The input is closed before the same path is opened for writing, which truncates the
            // file; by then the whole store is already in memory.
            is.close();
            FileOutputStream os = new FileOutputStream(orginFilePath);
            ks.store(os, keyPasswd.toCharArray());
            os.close();

            return orginFilePath;
        }
        catch (Exception e) {
            LOG.error("Save cert error." + e.getMessage());
            return null;
        }
    }

    /**
     * 
     * save the cert in DER form
     * 
     * @param outFilePath the output file
     * @param cert
     */
    public void saveCert(String outFilePath, X509Certificate cert) {
        try {
            FileOutputStream fos = new FileOutputStream(new File(outFilePath));
            // Writes the raw DER bytes with no Base64 or PEM wrapping, the form loadCert reads
            // back; errors are only logged, so the caller cannot tell failure from success.
            fos.write(cert.getEncoded());
            fos.close();
        }
        catch (Exception e) {
            LOG.error("Save cert error." + e.getMessage());
        }
    }

    /**
     * 
     * save the cert to a new JKS file
     * 
     * @param outFilePath the jks file
     * @param cert
     * @param alias
     * @param keyPasswd
     * @return the file path, or null on failure
     */
    public String saveJksCert(String outFilePath, X509Certificate cert,
                              String alias, String keyPasswd) {
        try {
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(null, null);
            // The store holds just the cert as a certificate entry, with no key, and keyPasswd
            // only protects the store file.
            ks.setCertificateEntry(alias, cert);
            FileOutputStream fos = new FileOutputStream(outFilePath);
            ks.store(fos, keyPasswd.toCharArray());
            fos.close();

            return outFilePath;
        }
        catch (Exception e) {
            LOG.error("Save cert error." + e.getMessage());
            return null;
        }
    }

    /**
     * 
     * load the private key from a PKCS12 file
     * 
     * @param outFilePath the pfx file
     * @param alias the keyalias
     * @param keyPasswd the keypasswd
     * @return the private key, or null on failure
     */
    public PrivateKey loadPrivateKey(String outFilePath, String alias,
                                     String keyPasswd) {
        PrivateKey key = null;
        try {
            KeyStore cms = KeyStore.getInstance("PKCS12", "BC");
            InputStream is = new FileInputStream(outFilePath);
            cms.load(is, keyPasswd.toCharArray());
            // getKey returns null for an alias that is absent, so a wrong alias yields null, as
            // does any listed exception after its stack trace is printed.
            key = (PrivateKey) cms.getKey(alias, keyPasswd.toCharArray());
            is.close();
        }
        catch (KeyStoreException e) {
            e.printStackTrace();
        }
        catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (CertificateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }

        return key;
    }

    public PublicKey loadPublicKey(String certFilePath) {
        // A missing or unreadable file makes loadCert return null, and getPublicKey then throws
        // NullPointerException.
        X509Certificate cert = loadCert(certFilePath);
        return cert.getPublicKey();
    }

    public X509Certificate loadCert(String certFilePath) {
        try {
            FileInputStream is = new FileInputStream(certFilePath);

            // The X.509 factory reads one cert, DER or PEM, from the start of the file.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(is);
            is.close();
            return cert;
        }
        catch (CertificateException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public X509Certificate loadCertFromStore(String certFilePath,
                                             String alias, String keyPasswd, String type) {

        KeyStore ks = null;
        try {
            // type is matched without regard to case against PKCS12, using the Bouncy Castle
            // provider, and JKS. Any other type leaves ks null, and the resulting
            // NullPointerException at load is not among the caught exceptions, so it reaches the
            // caller.
            if ("PKCS12".equals(type.toUpperCase())) {
                ks = KeyStore.getInstance("PKCS12", "BC");
            }
            else if ("JKS".equals(type.toUpperCase())) {
                ks = KeyStore.getInstance("JKS");
            }
            InputStream is = new FileInputStream(certFilePath);
            ks.load(is, keyPasswd.toCharArray());
            is.close();

            // getCertificate returns null for an unknown alias, and that null is what the caller
            // receives.
            return (X509Certificate) ks.getCertificate(alias);
        }
        catch (KeyStoreException e) {
            e.printStackTrace();
        }
        catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (CertificateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public java.security.cert.Certificate[] loadCertChain(String certFilePath,
                                                          String alias, String keyPasswd) {
        java.security.cert.Certificate[] x509Cert = null;
        try {

            KeyStore cms = KeyStore.getInstance("PKCS12", "BC");
            InputStream is = new FileInputStream(certFilePath);
            cms.load(is, keyPasswd.toCharArray());
            is.close();
            // Null for an unknown alias or after any caught failure, which is only printed.
            x509Cert = cms.getCertificateChain(alias);
        }
        catch (KeyStoreException e) {
            e.printStackTrace();
        }
        catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (CertificateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return x509Cert;
    }

    /**
     * parse cert from certData.
     * 
     * @param certData the Base64 encoded cert.
     * @return X509Certificate
     */
    public static X509Certificate parseCert(String certData) {
        try {
            X509Certificate cert = null;
            ByteArrayInputStream publicCert = null;
            try {
                publicCert =
                        new ByteArrayInputStream(Base64.decode(certData));
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // When no bytes were decoded, parsing is skipped and null is returned.
                if (publicCert.available() > 0) {
                    cert = (X509Certificate) cf.generateCertificate(publicCert);
                }
            } catch (CertificateException e) {
                throw e;
            } finally {
                if (publicCert != null) {
                    try {
                        publicCert.close();
                        publicCert = null;
                    } catch (IOException e) {
                        //do nothing
                    }
                }
            }
            return cert;
        }
        catch (Throwable e) {
            // A CertificateException, like any other failure, escapes unchanged through
            // sneakyThrow; the finally block has closed the stream either way.
            throw sneakyThrow(e);
        }
    }

    public void importPkcs12Key(String filePath, String alias,
                                String keyPasswd, PrivateKey key, X509Certificate cert) {
        try {
            InputStream is = new FileInputStream(filePath);

            KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
            ks.load(is, keyPasswd.toCharArray());

            PrivateKey pkey = (PrivateKey) ks.getKey(alias, keyPasswd.toCharArray());
            java.security.cert.Certificate[] chain = ks.getCertificateChain(alias);
            X509Certificate storedCert = (X509Certificate)chain[0];
            
            is.close();

        }
        catch (KeyStoreException e) {
            e.printStackTrace();
        }
        catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (CertificateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }
    }

    public X509Certificate[] parseCertChainBase64(String certData){
        // The text is turned into bytes with the default charset and Base64-decoded, and the
        // resulting DER or PKCS#7 bytes go to parseCertChain.
        return parseCertChain(Base64.decode(certData.getBytes()));
    }

    public X509Certificate[] parseCertChain(byte[] certChainData) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream is = new ByteArrayInputStream(certChainData);
            // generateCertificates returns every cert in the data in order, whether they are
            // concatenated or bundled as PKCS#7; any failure becomes an IllegalArgumentException
            // carrying the cause's text.
            Collection c = cf.generateCertificates(is);
            X509Certificate[] x509Certificates = new X509Certificate[c.size()];
            c.toArray(x509Certificates);
            return x509Certificates;
        }
        catch (Exception ex) {
            throw new IllegalArgumentException("parse der cert  - " + ex);
        }
    }

    /**
     * get the CN value from a subject name
     * 
     * @param subjectName such as "CN=value, O=value"
     * @return null if there is no CN.
     */

    public static String getCommonName(String subjectName) {
        // The subject is split at each comma, and the first part containing "CN=" anywhere wins;
        // every "CN=" in that part is removed and the rest trimmed. Example: "CN=value, O=value"
        // gives "value"; an empty subject gives null, and a null subject throws at split.
        String[] nameList = subjectName.split(",");
        int nameListLength = nameList.length;
        String commonName = null;
        if (!"".equals(subjectName)) {
            for (int i = 0; i < nameListLength; i++) {
                if (!(nameList[i].indexOf("CN=") < 0)) {
                    commonName = nameList[i].replaceAll("CN=", "").trim();
                    return commonName;
                }
            }
        }
        return null;
    }

    /**
     * get the O value from a subject name
     * 
     * @param subjectName such as "CN=value, O=value"
     * @return null if there is no O.
     */

    public static String getOrganization(String subjectName) {
        // Same first-match scan for "O=": with "CN=value, O=org" the part at index 1 is taken,
        // giving "org".
        String[] nameList = subjectName.split(",");
        int nameListLength = nameList.length;
        String organization = null;
        if (!"".equals(subjectName)) {
            for (int i = 0; i < nameListLength; i++) {
                if (!(nameList[i].indexOf("O=") < 0)) {
                    organization = nameList[i].replaceAll("O=", "").trim();
                    return organization;
                }
            }
        }
        return null;
    }

    /**
     * get the ST value from a subject name
     * 
     * @param subjectName such as "CN=value, ST=value"
     * @return null if there is no ST.
     */

    public static String getState(String subjectName) {
        // Same first-match scan as getCommonName, looking for "ST=".
        String[] nameList = subjectName.split(",");
        int nameListLength = nameList.length;
        String state = null;
        if (!"".equals(subjectName)) {
            for (int i = 0; i < nameListLength; i++) {
                if (!(nameList[i].indexOf("ST=") < 0)) {
                    state = nameList[i].replaceAll("ST=", "").trim();
                    return state;
                }
            }
        }

        return null;
    }

    /**
     * get the L value from a subject name
     * 
     * @param subjectName such as "CN=value, L=value"
     * @return null if there is no L.
     */

    public static String getLocality(String subjectName) {
        // Same first-match scan as getCommonName, looking for "L=".
        String[] nameList = subjectName.split(",");
        int nameListLength = nameList.length;
        String locality = null;
        if (!"".equals(subjectName)) {
            for (int i = 0; i < nameListLength; i++) {
                if (!(nameList[i].indexOf("L=") < 0)) {
                    locality = nameList[i].replaceAll("L=", "").trim();
                    return locality;
                }
            }
        }
        return null;
    }

    /*
     * The serial number is the current time (yyyyMMddHHmmssSSS) followed by a
     * random number from 1 to 100.
     */

    private BigInteger generateSerialNumber() {
        // Serial number
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        // The timestamp uses the default time zone and always has 17 digits. (int)(Math.random() *
        // 100) lies in 0..99, so the suffix 1..100 adds one to three digits, giving 18 to 20
        // digits in all; two calls in the same millisecond differ only by that suffix.
        String sn = dateFormat.format(Calendar.getInstance().getTime());
        sn += String.valueOf((int) (Math.random() * 100) + 1);
        // up to 20 digits, which may not fit in a long
        return new BigInteger(sn);
    }

	public static X509Certificate readCertificate(String rootCertFile) {
		return null;
	}

	public static String extractField(X509Certificate cert, String scn) {
		return null;
	}

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        // Callers write throw sneakyThrow(e), so the compiler sees the branch end; T is inferred
        // as RuntimeException there, and no throws clause is needed for checked causes.
        throw (T) thrown;
    }

}
