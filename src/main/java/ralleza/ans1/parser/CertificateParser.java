/*
 * Fills a SealInfo from a streaming sequence parser, reading its fields in declared order. The
 * header, property and picture sub-sequences go to VersionParser, HeaderParser and
 * PolicyInfoParser. The order matters because each readObject consumes the next element. An
 * IOException stops the reading, and the partly filled SealInfo is still returned.
 */
package ralleza.ans1.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROctetStringParser;

import ralleza.ans1.seal.ExtData;
import ralleza.ans1.seal.Header;
import ralleza.ans1.seal.PictureInfo;
import ralleza.ans1.seal.PropertyInfo;
import ralleza.ans1.seal.SealElement;
import ralleza.ans1.seal.SealInfo;

/**
 *      SealInfo  ::= SEQUENCE{
 *       header   Header,
 *       esId     IA5String,
 *       property PropertyInfo,
 *       picture  PictureInfo,
 *       extDatas SEQUENCE OF ExtData OPTIONAL
 *    }
 */
public class CertificateParser extends Asn1Dumper {
    /**
     * build fills and returns this same instance.
     */
    private SealInfo certificate = new SealInfo();
    /**
     * Must be positioned at the first element of the SealInfo content; build consumes it from
     * there.
     */
    private ASN1SequenceParser parser;

    public CertificateParser(ASN1SequenceParser parser){
        this.parser = parser;
    }

    @Override
    public SealElement build() {
        try {
            // header Header
            VersionParser headerParser = new VersionParser((ASN1SequenceParser) parser.readObject());
            // Each sub-parser's build returns a SealElement; these casts match the concrete type
            // each one creates. The cast of the element to ASN1SequenceParser fails with an
            // uncaught ClassCastException if the element is not a sequence.
            certificate.setHeader(((Header)headerParser.build()));

            // esId IA5String
            String esId = DERIA5String.getInstance(parser.readObject()).toString();
            certificate.setEsId(esId);

            // property PropertyInfo
            HeaderParser propertyParser = new HeaderParser((ASN1SequenceParser) parser.readObject());
            certificate.setProperty((PropertyInfo) propertyParser.build());

            // picture PictureInfo
            PolicyInfoParser pictureParser = new PolicyInfoParser((ASN1SequenceParser)parser.readObject());
            certificate.setPicture((PictureInfo) pictureParser.build());

            // extDatas SEQUENCE OF ExtData OPTIONAL
            ASN1Encodable object = parser.readObject();
            if(object instanceof ASN1SequenceParser){
                List<ExtData> extDatas = new ArrayList<>();
                ASN1SequenceParser parser2 = (ASN1SequenceParser)object;
                ASN1Encodable object2;
                // Reads until the nested parser returns null; elements that are not sequences are
                // skipped.
                while ((object2 = parser2.readObject()) != null) {
                    if(object2 instanceof ASN1SequenceParser) {
                        // Each ExtData is read as three ordered fields. The extnValue element must
                        // arrive as a DEROctetStringParser whose fully loaded object is a
                        // DEROctetString.
                        ASN1SequenceParser parser3 = (ASN1SequenceParser) object2;
                        // extnId OBJECT IDENTIFIER
                        String extnId = ASN1ObjectIdentifier.getInstance(parser3.readObject()).getId();
                        // critical BOOLEAN
                        boolean critical = ASN1Boolean.getInstance(parser3.readObject()).isTrue();
                        // extnValue OCTET STRING
                        byte[] extnValue = ASN1OctetString.getInstance((DEROctetString) ((DEROctetStringParser) parser3.readObject()).getLoadedObject()).getOctets();

                        ExtData extData = new ExtData();
                        extData.setExtnId(extnId);
                        extData.setCritical(critical);
                        extData.setExtnValue(extnValue);

                        extDatas.add(extData);
                    }
                }
                // An empty SEQUENCE OF leaves extDatas unset instead of storing an empty list.
                if(!extDatas.isEmpty())
                    certificate.setExtDatas(extDatas);
            }
        } catch (IOException e) {
            // Only the message is logged, without the stack trace.
            log.error(e.getMessage());
        }
        return certificate;
    }
}
