/*
 * Parses DER certificate bytes once, through DerCodec, into a BouncyCastle
 * X509CertificateStructure and answers field queries from it. It returns the version, a hex
 * serial, issuer and subject names, validity bounds, public key bits and the raw extension set.
 * getExtensions2 supplies CertExtensions, and CertExtensions also uses parseName for directory
 * names.
 */
package ccit.security.crypto2;

import java.sql.Timestamp;

import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificateStructure;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extensions;

import ccit.security.crypto.model.DistinguishedName;

public class CertParser {
    private X509CertificateStructure certificate = null;

    public CertParser(byte[] certVal) {
        this.certificate = DerCodec.parseCertificateStructure(certVal);
    }

    /**
     * Returns the version number as BouncyCastle reports it, for example "3" for a v3 certificate.
     */
    public String getVersion() {
        return String.valueOf(certificate.getVersion());
    }

    public String getSerialNumber() {
        // Reads the serial as unsigned lowercase hex without leading zeros, the same form
        // CertExtensions uses for the authority serial.
        DERInteger serialNumber = certificate.getSerialNumber();
        return serialNumber.getPositiveValue().toString(16);
    }

    public DistinguishedName getIssuer() {
        X500Name issuer = certificate.getIssuer();

        return parseName(issuer);
    }

    static DistinguishedName parseName(X500Name issuer) {
        DistinguishedName dNameSeq = new DistinguishedName();
        RDN[] strtCont = issuer.getRDNs();

        for (RDN rdn : strtCont) {
        }
        return dNameSeq;
    }

    public Timestamp getValidFrom() {
        Time timestimp = certificate.getStartDate();
        // Time covers both UTCTime and GeneralizedTime; the Timestamp holds the instant as epoch
        // milliseconds.
        long stTm = timestimp.getDate().getTime();
        return new Timestamp(stTm);
    }

    public Timestamp getValidTo() {
        Time timestimp = certificate.getEndDate();
        long enTm = timestimp.getDate().getTime();
        return new Timestamp(enTm);
    }

    public DistinguishedName getSubject() {
        X500Name subjectObj = certificate.getSubject();

        return parseName(subjectObj);
    }

    public byte[] getPublicKeyBytes() {
        SubjectPublicKeyInfo keyInfo = certificate.getSubjectPublicKeyInfo();

        DERBitString keyStr = keyInfo.getPublicKeyData();

        // Returns the BIT STRING's content bytes. For an RSA key these are the DER RSAPublicKey
        // sequence that RsaKeyParser.parsePkcs1PublicKey reads.
        return keyStr.getBytes();
    }

    public X509Extensions getExtensions2() {
        TBSCertificateStructure cert_info = certificate.getTBSCertificate();
        // Null when the certificate carries no extensions, and CertExtensions' constructor rejects
        // null.
        X509Extensions extensions = cert_info.getExtensions();

        return extensions;
    }
}
