/*
 * Fills a SignInfo from a streaming sequence in order: certificate bytes from an octet string, the
 * signature algorithm's dotted OID, then the signature bit string's bytes. The algorithm and
 * signature elements are cast directly, so other types raise a ClassCastException out of build.
 * Only IOException is caught, and the partly filled SignInfo is still returned.
 */
package ralleza.ans1.parser;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROctetStringParser;

import ralleza.ans1.seal.SealElement;
import ralleza.ans1.seal.SignInfo;

/**
 *       SignInfo ::= SEQUENCE{
 *       cert OCTET STRING,
 *       signatureAlgorithm OBJECT IDENTIFIER,
 *       signature BIT STRING
 *    }
 */
public class KeyParser extends Asn1Dumper {
    private SignInfo key = new SignInfo();
    private ASN1SequenceParser parser;

    public KeyParser(ASN1SequenceParser parser){
        this.parser = parser;
    }

    @Override
    public SealElement build() {
        try {
            // cert OCTET STRING
            byte[] cert = ASN1OctetString.getInstance((DEROctetString) ((DEROctetStringParser) parser.readObject()).getLoadedObject()).getOctets();
            key.setCert(cert);
            // A plain cast, not getInstance, so the element must already be an
            // ASN1ObjectIdentifier.
            ASN1ObjectIdentifier signAlg = (ASN1ObjectIdentifier) parser.readObject();
            key.setSignatureAlgorithm(signAlg.getId());
            DERBitString sigData = (DERBitString) parser.readObject();
            key.setSigData(sigData.getBytes());
        } catch (IOException e) {
            // The failure is printed to standard error and not logged; key is returned with
            // whatever was set before it.
            e.printStackTrace();
        }
        return key;
    }
}
