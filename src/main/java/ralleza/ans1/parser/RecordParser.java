package ralleza.ans1.parser;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1SequenceParser;

import ralleza.ans1.seal.SealElement;
import ralleza.ans1.seal.SealInfo;
import ralleza.ans1.seal.SealRoot;
import ralleza.ans1.seal.SignInfo;

/**
 *        ESSealRecord ::= SEQUENCE{
 *       sealInfo SealInfo,
 *       sigInfo  SignInfo
 *    }
 */
public class RecordParser extends Asn1Dumper{

    private SealRoot record = new SealRoot();
    private ASN1SequenceParser parser;

    public RecordParser(ASN1SequenceParser parser){
        this.parser = parser;
    }

    /**
     * Holds the parsed result; build returns this same root.
     */
    public SealRoot getRecord() {
        return record;
    }

    public void setRecord(SealRoot record) {
        this.record = record;
    }

    @Override
    public SealElement build() {
        // This new root is returned only when there is no parser; parsed fields go to record, which is returned.
        SealRoot root = new SealRoot();
        // With no parser an empty root is returned without reading.
        if(parser==null)
            return root;
        // sealInfo SealInfo
        try {
            ASN1SequenceParser sealInfoParser = (ASN1SequenceParser) parser.readObject();
            CertificateParser certParser = new CertificateParser(sealInfoParser);
            record.setSealInfo((SealInfo) certParser.build());

            // sigInfo  SignInfo
            KeyParser signParser = new KeyParser((ASN1SequenceParser) parser.readObject());
            record.setSigInfo((SignInfo) signParser.build());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return record;
    }
}
