/*
 * Two shared identifier constants mark the start and the end of a validity period.
 */
package cert.security;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * 证书请求中以扩展项携带的有效期（文本日期 "dd MM yyyy HH:mm:ss 'GMT'"）的OID.
 */
public class CertificateOids {

    /**
     * Built once when the class loads; a malformed dotted string would fail at that point.
     */
    public static final ASN1ObjectIdentifier NOT_BEFORE_OID = new ASN1ObjectIdentifier("1.3.6.1.4.1.5315.100.5.1");

    public static final ASN1ObjectIdentifier NOT_AFTER_OID = new ASN1ObjectIdentifier("1.3.6.1.4.1.5315.100.5.2");
}
