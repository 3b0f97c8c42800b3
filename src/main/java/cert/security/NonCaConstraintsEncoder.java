/*
 * Encodes a basic constraints value as a DER SEQUENCE holding only cA FALSE and no path length;
 * addCertExtensions attaches it, non-critical, to certificates whose pathLevel is neither CA type.
 */
package cert.security;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBoolean;
import org.bouncycastle.asn1.DERSequence;

class NonCaConstraintsEncoder implements ASN1Encodable {

    final CertificateManager owner;

    NonCaConstraintsEncoder(CertificateManager owner) {
        this.owner = owner;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {

        ASN1EncodableVector vec = new ASN1EncodableVector();

        vec.add(DERBoolean.getInstance(false));

        return new DERSequence(vec);
    }

}
