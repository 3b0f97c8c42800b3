/*
 * Builds an X.509 certificate in two steps that share no state: assemble copies a CertTemplate's
 * fields into an unsigned TBSCertificate, and attachSignature wraps that TBS, its algorithm
 * identifier and signature bytes computed elsewhere into a Certificate sequence that the JDK X.509
 * factory parses. The signature must be made over the DER encoding of that same TBS, using the
 * algorithm set in assemble.
 */
package app.cert.builder;

import app.cert.config.DnUtil2;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

public class CertAssembler {

    protected final static Log log = LogFactory.getLog(CertAssembler.class);

    public TBSCertificate assemble(CertTemplate certTemplate){
        //TODO : 校验模板信息的合法性

        V3TBSCertificateGenerator tbsCertGen = new V3TBSCertificateGenerator();
        //有效期
        tbsCertGen.setEndDate(certTemplate.getValidity().getNotAfter());
        tbsCertGen.setStartDate(certTemplate.getValidity().getNotBefore());

        tbsCertGen.setIssuer(DnUtil2.toX509Name(certTemplate.getIssuer().toString()));

        tbsCertGen.setSubject(DnUtil2.toX509Name(certTemplate.getSubject().toString()));
        tbsCertGen.setSerialNumber(certTemplate.getSerialNumber());

        tbsCertGen.setSignature(certTemplate.getSignatureAlgorithm());
        tbsCertGen.setSubjectPublicKeyInfo(certTemplate.getSubjectPublicKeyInfo());
        tbsCertGen.setExtensions(certTemplate.getExtensions());
        // Bouncy Castle's generator throws IllegalStateException here when a mandatory field, such
        // as the serial, issuer, subject, dates, signature algorithm or public key, was left
        // unset.
        return tbsCertGen.generateTBSCertificate();
    }

    /**
     * 以签名值组装出证书
     */
    @SneakyThrows
    public X509Certificate attachSignature(TBSCertificate tbsCertificate, byte[] signature){
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbsCertificate);
        // The outer algorithm identifier is read back from the TBS itself, so the two copies
        // always match, as the X.509 structure expects.
        v.add(tbsCertificate.getSignature());
        v.add(new DERBitString(signature));
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(new DERSequence(v).getEncoded()));
    }
}
