/*
 * Encodes a basic constraints extension value as a DER SEQUENCE. The SEQUENCE holds cA TRUE,
 * followed by a path length picked from the owner's CA type constants: 6 for SUB_CA_TYPE, 0 for
 * ROOT_CA_TYPE, and none for any other value. addCertExtensions attaches it to CA certificates,
 * and grants decodes the SUB_CA_TYPE form to learn the widest path length a requested extension
 * may carry.
 */
package cert.security;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBoolean;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERSequence;

class BasicConstraintsEncoder implements ASN1Encodable {

    final int pathLevel;
    final CertificateManager owner;

    BasicConstraintsEncoder(CertificateManager owner, int pathLevel) {
        this.owner = owner;
        this.pathLevel = pathLevel;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {

        ASN1EncodableVector vec = new ASN1EncodableVector();

        vec.add(DERBoolean.getInstance(true));
        // add the path length for SUB CA and ROOT CA.
        if (this.pathLevel == this.owner.SUB_CA_TYPE) {
            DERInteger intObj = new DERInteger(6);
            vec.add(intObj);
        }
        else if (this.pathLevel == this.owner.ROOT_CA_TYPE) {
            DERInteger intObj = new DERInteger(0);
            vec.add(intObj);
        }

        return new DERSequence(vec);

    }

}
