/*
 * Fills a PictureInfo from a streaming sequence in order: an IA5 image type, the image bytes from
 * an octet string, then integer width and height. The order is fixed because each readObject
 * consumes the next element. An IOException is logged with its stack trace, and the partly filled
 * PictureInfo is returned.
 */
package ralleza.ans1.parser;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROctetStringParser;

import ralleza.ans1.seal.PictureInfo;
import ralleza.ans1.seal.SealElement;

/**
 *       PictureInfo ::= SEQUENCE{
 *       type IA5String,
 *       data OCTET STRING,
 *       width INTEGER,
 *       height INTEGER
 *    }
 */
public class PolicyInfoParser extends Asn1Dumper{

    private PictureInfo policy = new PictureInfo();
    private ASN1SequenceParser parser;

    public PolicyInfoParser(ASN1SequenceParser parser){
        this.parser = parser;
    }

    @Override
    public SealElement build() {
        try {
            // type IA5String,
            String type = DERIA5String.getInstance(parser.readObject()).toString();
            policy.setType(type);
            // data OCTET STRING,
            byte[] data = ASN1OctetString.getInstance((DEROctetString) ((DEROctetStringParser) parser.readObject()).getLoadedObject()).getOctets();
            // The data element must be a DEROctetStringParser; its contents are fully loaded
            // before the bytes are stored.
            policy.setData(data);
            // width INTEGER,
            int width = ASN1Integer.getInstance(parser.readObject()).getValue().intValue();
            // Width and height keep only the low 32 bits of each INTEGER.
            policy.setWidth(width);
            // height INTEGER
            int height = ASN1Integer.getInstance(parser.readObject()).getValue().intValue();
            policy.setHeight(height);
        }catch (IOException e){
            log.error(e.getMessage(),e);
        }
        return policy;
    }
}
