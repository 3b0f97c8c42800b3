package app.cert.config;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * 证书签发用到的OID
 */
public class OidConstants {

	/** sha256WithRSAEncryption */
	public static final ASN1ObjectIdentifier SIGNATURE_ALGORITHM_OID = new ASN1ObjectIdentifier("1.2.840.113549.1.1.11");

	/** 自定义扩展项 */
	public static final ASN1ObjectIdentifier EXTENSION_OID = new ASN1ObjectIdentifier("1.3.6.1.4.1.5315.100.5.13");
}
