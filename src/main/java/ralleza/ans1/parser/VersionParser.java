/*
 * Fills a Header from a streaming sequence in order: an IA5 id, an integer version, then an IA5
 * vid. An IOException is logged by message only, and the partly filled Header is returned.
 */
package ralleza.ans1.parser;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.DERIA5String;

import ralleza.ans1.seal.Header;
import ralleza.ans1.seal.SealElement;

/**
 *     Header ::= SEQUENCE{
 *       id IA5String,
 *       version INTEGER,
 *       vid IA5String
 *    }
 */
public class VersionParser extends Asn1Dumper {
    private Header version = new Header();
    private ASN1SequenceParser parser;

    public VersionParser(ASN1SequenceParser parser){
          this.parser = parser;
    }

    /**
     * Returns the same object build fills, so it holds parsed values only after build has run.
     */
    public Header getVersion() {
        return version;
    }

    @Override
    public SealElement build() {
        try {
            // id
            String id = DERIA5String.getInstance(parser.readObject()).toString();
            version.setId(id);
            // version
            int ver = ASN1Integer.getInstance(parser.readObject()).getValue().intValue();
            version.setVersion(ver);
            // version id
            String vid = DERIA5String.getInstance(parser.readObject()).toString();
            version.setVid(vid);
        } catch (IOException e) {
            log.error(e.getMessage());
        }
        return version;
    }
}
