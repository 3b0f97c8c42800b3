/*
 * Assembles the unsigned body of an X.509 version 3 certificate from a configuration object by
 * copying its validity dates, issuer and subject names, serial number, signature algorithm, public
 * key info and extensions into Bouncy Castle's V3TBSCertificateGenerator.
 */
package ccit.cert.x509.builder;

import app.cert.config.DnUtil2;

import java.security.cert.X509Certificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

/**
 * 证书构造类
 */
public class CertificateBuilder {
    protected static final Log LOG = LogFactory.getLog(CertificateBuilder.class);

    
    /**
     * 构建tbs证书内容
     */
    public TBSCertificate buildTbsCertificate(AbstractUiManager config){
        V3TBSCertificateGenerator v3CertGen = null;
        v3CertGen = new V3TBSCertificateGenerator();
        v3CertGen.setEndDate(config.getValidity().getEndDate());
        v3CertGen.setStartDate(config.getValidity().getStartDate());
        // The names go through their toString form, which DnUtil2 turns into X509Name values.
        v3CertGen.setIssuer(DnUtil2.toX509Name(config.getIssuer().toString()));
        v3CertGen.setSubject(DnUtil2.toX509Name(config.getSubject().toString()));
        v3CertGen.setSerialNumber(config.getSerialNumber());
        v3CertGen.setSignature(config.getSignatureAlgorithm());
        v3CertGen.setSubjectPublicKeyInfo(config.getSubjectPublicKeyInfo());
        v3CertGen.setExtensions(config.getExtensions());
        // Bouncy Castle throws IllegalStateException here if a mandatory field such as serial
        // number, signature, issuer, dates, subject or key info was left unset.
        return v3CertGen.generateTBSCertificate();
    }
    
    /**
     * 当前始终返回null
     */
    public X509Certificate toX509Certificate(TBSCertificate tobeSignedCert ,byte[] signatureVal) {
        return null;
    }
}
