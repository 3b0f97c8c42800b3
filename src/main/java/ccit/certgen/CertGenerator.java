/*
 * Builds RSA X.509 version 3 certificates. generateCert issues an end-entity certificate for a
 * caller's public key, signed with an issuer key chosen by configuration. generateCaCert issues a
 * self-signed CA certificate whose key pair is looked up by number. Both fill a CertTemplate
 * (version, serial, algorithm, issuer, validity, subject, key, extensions), turn it into a
 * TBSCertificate with CertAssembler, sign its DER bytes through a CryptoService, attach the
 * signature and return Base64. Failures in the lookups, parsing and signing are logged and
 * rethrown as MessageException, and @SneakyThrows lets checked exceptions out undeclared. Only
 * generateCert also starts a background LDAP release of the result.
 */
package ccit.certgen;

import app.cert.builder.CertAssembler;
import app.cert.builder.CertTemplate;
import app.cert.builder.ValidityPeriod;
import app.cert.config.OidConstants;
import app.cert.config.SubjectKeyInfoBuilder;
import app.security.rsa.CryptoService;
import app.security.rsa.KeyContainerFactory;
import app.db.KeyDao;
import app.error.MessageException;
import ccit.ldap.CertReleaseTask;
import app.util.Config;
import app.util.DateUtil;

import ccit.security.exception.CodedException;
import ccit.security.crypto2.RsaKeyParser;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509ExtensionsGenerator;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.util.encoders.Base64;

/**
 * 证书生成类
 */
public class CertGenerator
{
    protected static final Log log = LogFactory.getLog(CertGenerator.class);

    // 默认密码容器
    private String keyContainerName = "SoftRSAKeyContainer";

    /**
     * 证书签名
     * 
     * @param subjectdn
     *            证书主题
     * @param publickey_base64
     *            公钥
     * @param cn
     *            cn
     * @param valid
     *            有效期
     * @return 证书（Base64格式）
     */
    @SneakyThrows
    public String generateCert(String subjectdn, String publickey_base64, String cn, int valid)
    {
        SubjectPublicKeyInfo publicKeyInfo = null;
        RSAPublicKey publicKey = null;
        RSAPrivateKey privateKey = null;

        CryptoService cs = null;
        KeyDao keyDao = KeyDao.getInstance();
        // The signing engine is looked up by the container name field, which both generate methods
        // share, so changing that field changes where every signature is made.
        cs = KeyContainerFactory.getContainer(keyContainerName);// 创建一个软加密机对象

        // X.509 version numbers are zero-based, so the value 2 set next on the template encodes
        // version 3.
        CertTemplate certTemplate = new CertTemplate();

        // 得到证书版本3
        certTemplate.setVersion(new DERInteger(2L));

        // 得到证书序列号
        int certSN = 0;
        int keyno = 0;
        try
        {
            // Any failure getting the serial is logged and rethrown as MessageException before any
            // other template field is set.
            certSN = keyDao.nextCertSN();
        }
        catch (Exception e)
        {
            log.error("get serialnumber error !!");
            throw new MessageException("get serialnumber error !!");
        }

        certTemplate.setSerialNumber(new ASN1Integer(certSN));
        log.info("serialnumber = " + certSN);

        // 得到算法标识
        certTemplate.setSignature(new AlgorithmIdentifier(OidConstants.SIGNATURE_ALGORITHM_OID));

        // 得到发行者
        Config conf = Config.getInstance();
        // The issuer DN comes from configuration rather than from a CA certificate, so for the
        // result to chain to a CA made by generateCaCert this value has to equal that CA
        // certificate's subject DN.
        final String issuerdn = conf.getProperty("issuerdn");
        log.info("issuerdn = " + issuerdn);

        certTemplate.setIssuer(new X509Name(issuerdn));
        // 得到有效期
        final ValidityPeriod val = new ValidityPeriod();
        // Both validity bounds derive from this one timestamp: notBefore is the moment of issue
        // and notAfter is what DateUtil.addYears returns for that moment with valid as the year
        // count.
        Date currentTime = new Date();
        val.setNotBefore(new Time(currentTime));
        val.setNotAfter(new Time(DateUtil.addYears(currentTime, valid)));
        certTemplate.setValidity(val);
        log.info("validity = " + val.toString());

        // 设置主题
        // OID为 2.5.4.8的节点 属性值为ST
        subjectdn = subjectdn.replaceAll(",S=", ",ST=");
        // The subject has just had ",S=" rewritten to ",ST=" so X509Name sees the state attribute
        // under a key it knows, e.g. "CN=a,S=Beijing" becomes "CN=a,ST=Beijing". An "S=" at the
        // very start, with no comma before it, is left unchanged.
        log.info("subjectdn = " + subjectdn);

        // X509Name parses the DN string here, and an unknown attribute key makes it throw an
        // unchecked exception that is not turned into MessageException.
        certTemplate.setSubject(new X509Name(subjectdn));

        try
        {
            // 设定公钥信息
            SubjectKeyInfoBuilder subjectKeyInfoBuilder = new SubjectKeyInfoBuilder();
            // The input must be Base64 of a PKCS#1 RSAPublicKey. The builder then wraps the parsed
            // key in the SubjectPublicKeyInfo structure the certificate carries.
            publicKey = RsaKeyParser.parsePkcs1PublicKey(Base64.decode(publickey_base64));
            publicKeyInfo = subjectKeyInfoBuilder.getSubjectPublicKeyInfo(publicKey);
        }
        catch (CodedException e)
        {
            // Parse errors stop certificate generation.
            log.error("get publickey error !!", e);
            throw new MessageException("get publickey error !!");
        }
        catch (IOException e)
        {
            log.error("get publickey error !!", e);
            throw new MessageException("get publickey error !!");
        }
        certTemplate.setSubjectPublicKeyInfo(publicKeyInfo);

        // 设置证书扩展信息
        X509ExtensionsGenerator extensionsGenerator = new X509ExtensionsGenerator();
        // 设置证书用途
        extensionsGenerator.addExtension(X509Extensions.KeyUsage, false, new KeyUsage(KeyUsage.digitalSignature + KeyUsage.nonRepudiation
            + KeyUsage.keyEncipherment + KeyUsage.dataEncipherment));

        // The key usage added above sums distinct bit flags, so + acts as OR: 128 + 64 + 32 + 16 =
        // 240 sets digital signature, non-repudiation, key encipherment and data encipherment.
        // Extended key usage is limited to TLS server authentication.
        extensionsGenerator.addExtension(X509Extensions.ExtendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth));
        // 设置基本约束，用户证书是非CA， CA证书是CA
        BasicConstraints usage = new BasicConstraints(false);
        // Every extension here is added with critical = false, so a relying party that does not
        // recognise one may ignore it.
        extensionsGenerator.addExtension(X509Extensions.BasicConstraints, false, usage);

        // Adds a fixed PrintableString under the configured extension OID, so every certificate
        // from this method carries the same value.
        extensionsGenerator.addExtension(OidConstants.EXTENSION_OID, false, new DERPrintableString("545645645645615"));

        // generate() captures the extensions added so far, and anything added to the generator
        // after this line does not reach the template.
        certTemplate.setExtensions(extensionsGenerator.generate());

        // 创建证书并签名
        CertAssembler certAssembler = new CertAssembler();
        // The assembled TBSCertificate's DER encoding is exactly the byte string that gets signed,
        // so every template field must be set before this call.
        TBSCertificate tbsCertificate = certAssembler.assemble(certTemplate);
        byte[] byteValue = null;

        // 私钥signature
        String keyno_string = conf.getProperty("keyno");
        log.info("keyno = " + keyno_string);

        String privatekey_base64 = null;
        try
        {
            // keyno arrives from configuration as text. A non-numeric value, a missing key row or
            // an unparseable key all fall into the same catch and surface as "get issuerkey error
            // !!".
            keyno = Integer.parseInt(keyno_string);
            privatekey_base64 = keyDao.getPriKey(keyno);
            privateKey = RsaKeyParser.parsePrivateKey(Base64.decode(privatekey_base64));

        }
        catch (Exception e)
        {
            log.error("get issuerkey error !!");
            throw new MessageException("get issuerkey error !!");
        }

        // 使用软加密
        String algtype = OidConstants.SIGNATURE_ALGORITHM_OID.toString();
        log.info("algtype = " + algtype);
        try
        {
            // algtype is the same OID placed in the template's signature field, keeping the
            // declared and the actual signing algorithm in step. cs signs the TBS DER bytes with
            // the issuer private key.
            byteValue = cs.sign(algtype, privateKey, tbsCertificate.getEncoded());
        }
        catch (Exception e)
        {
            log.error("get signature error !!");
            throw new MessageException("get signature error !!");
        }

        X509Certificate cert = null;
        String certasbase64 = null;
        try
        {
            // attachSignature joins the TBS structure and signature bytes into the final
            // certificate, whose DER form is Base64-encoded as the return value.
            cert = certAssembler.attachSignature(tbsCertificate, byteValue);
            certasbase64 = new String(org.bouncycastle.util.encoders.Base64.encode(cert.getEncoded()));

            log.info("cert = " + certasbase64);
            // Release type 2 marks a user certificate. The task runs on its own thread, so this
            // method returns without waiting, and an LDAP outcome never changes the returned
            // certificate.
            CertReleaseTask releaseThread = new CertReleaseTask(certasbase64, 2);
            releaseThread.start();
        }
        catch (Exception e)
        {
            log.error("generator cert error !!");
            throw new MessageException("generator cert error !!");
        }

        return certasbase64;
    }

    /**
     * 生成自签名的CA证书
     * 
     * @param subjectdn
     *            证书主题
     * @param keyno
     *            密钥号
     * @param cn
     *            cn
     * @param valid
     *            有效期
     * @return 证书（Base64格式）
     */
    @SneakyThrows
    public String generateCaCert(String subjectdn, int keyno, int cn, int valid)
    {
        SubjectPublicKeyInfo publicKeyInfo = null;
        RSAPrivateKey privateKey = null;

        KeyDao keyDao = KeyDao.getInstance();

        // 创建一个软加密机对象
        CryptoService cs = KeyContainerFactory.getContainer(keyContainerName);
 
        CertTemplate certTemplate = new CertTemplate();

        // 得到证书版本3
        certTemplate.setVersion(new DERInteger(2L));

        // 得到证书序列号
        int certSN = 0;
        try
        {
            certSN = keyDao.nextCertSN();
        }
        catch (Exception e)
        {
            log.error("get serialnumber error !!");
            throw new MessageException("get serialnumber error !!");
        }

        certTemplate.setSerialNumber(new ASN1Integer(certSN));
        log.info("serialnumber = " + certSN);

        // 得到算法标识
        certTemplate.setSignature(new AlgorithmIdentifier(OidConstants.SIGNATURE_ALGORITHM_OID));

        // 得到发行者
        log.info("subjectdn = " + subjectdn);
        // Issuer and subject are the same DN, which together with the key pair chosen by keyno
        // makes the certificate self-signed. Unlike generateCert, the ",S=" to ",ST=" rewrite is
        // not applied here.
        certTemplate.setIssuer(new X509Name(subjectdn));

        // 得到有效期
        final ValidityPeriod val = new ValidityPeriod();
        Date currentTime = new Date();
        val.setNotBefore(new Time(currentTime));
        val.setNotAfter(new Time(DateUtil.addYears(currentTime, valid)));
        certTemplate.setValidity(val);
        log.info("validity = " + val.toString());

        // 设置主题
        certTemplate.setSubject(new X509Name(subjectdn));

        // 设定公钥信息
        try
        {
            SubjectKeyInfoBuilder subjectKeyInfoBuilder = new SubjectKeyInfoBuilder();

            // 公钥从数据库DAO类获取
            String rootpubkey_base64 = keyDao.getPubKey(keyno);
            // keyno selects both the public key placed in the certificate here and the private key
            // that signs it below, so the two rows must hold halves of one RSA key pair for the
            // self-signature to verify.
            log.info("rootpubkey_base64 = " + rootpubkey_base64);
            RSAPublicKey publicKey = RsaKeyParser.parsePkcs1PublicKey(Base64.decode(rootpubkey_base64));
            publicKeyInfo = subjectKeyInfoBuilder.getSubjectPublicKeyInfo(publicKey);
        }
        catch (Exception e1)
        {
            // Errors here stop certificate generation.
            log.error("get rootpubkey error !!", e1);
            throw new MessageException("get rootpubkey error !!");
        }

        certTemplate.setSubjectPublicKeyInfo(publicKeyInfo);

        // 设置证书扩展信息
        X509ExtensionsGenerator extensionsGenerator = new X509ExtensionsGenerator();

        // 设置CA证书的证书用途
        extensionsGenerator.addExtension(X509Extensions.KeyUsage, false, new KeyUsage(KeyUsage.keyCertSign + KeyUsage.cRLSign));

        // 设置基本约束，用户证书是非CA， CA证书是CA
        BasicConstraints usage = new BasicConstraints(true);
        // Key usage allows only certificate and CRL signing (keyCertSign + cRLSign), and basic
        // constraints marks the subject as a CA. Both are non-critical, like the extensions in
        // generateCert.
        extensionsGenerator.addExtension(X509Extensions.BasicConstraints, false, usage);

        certTemplate.setExtensions(extensionsGenerator.generate());

        // 创建证书并签名
        CertAssembler certAssembler = new CertAssembler();
        TBSCertificate tbsCertificate = certAssembler.assemble(certTemplate);

        X509Certificate cert = null;
        byte[] byteValue = null;
        // 使用软加密
        String algtype = null;
        String priKeyBase64 = null;

        try
        {
            priKeyBase64 = keyDao.getPriKey(keyno);
            privateKey = RsaKeyParser.parsePrivateKey(Base64.decode(priKeyBase64));
        }
        catch (Exception e)
        {
            log.error("get issuerkey error !!");
            throw new MessageException("get issuerkey error !!");
        }
 
        algtype = OidConstants.SIGNATURE_ALGORITHM_OID.toString();
        log.info("algtype = " + algtype);
        try
        {
            byteValue = cs.sign(algtype, privateKey, tbsCertificate.getEncoded());
        }
        catch (Exception e)
        {
            log.error("get signature error !!");
            throw new MessageException("get signature error !!");
        }

        try
        {
            cert = certAssembler.attachSignature(tbsCertificate, byteValue);
            // The CA certificate is returned Base64-encoded and, unlike in generateCert, is not
            // handed to a CertReleaseTask.
            return new String(org.bouncycastle.util.encoders.Base64.encode(cert.getEncoded()));
        }
        catch (Exception e)
        {
            throw new MessageException("generator cert error !!");
        }
    }
}
