/*
 * Fills a PropertyInfo from a streaming sequence: a type integer, a UTF-8 name, a nested sequence
 * of certificate octet strings, then three UTCTime dates. Each date is read inside its own try, so
 * a ParseException on one date is logged and the next date is still read. An IOException ends the
 * whole read. In both cases the partly filled PropertyInfo is returned, and errors go to this
 * class's own logger.
 */
package ralleza.ans1.parser;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROctetStringParser;
import org.bouncycastle.asn1.DERUTF8String;

import ralleza.ans1.seal.PropertyInfo;
import ralleza.ans1.seal.SealElement;

/**
 *   PropertyInfo ::= SEQUENCE{
 *       type INTEGER,
 *       name UTF8String,
 *       certs SEQUENCE OF Certs,
 *       createDate UTCTime,
 *       validStart UTCTime,
 *       validEnd  UTCTime
 *    }
 */
public class HeaderParser extends Asn1Dumper {

    /**
     * This logger is registered under HeaderParser, unlike the inherited one registered under
     * Asn1Dumper.
     */
    private static Log log2 = LogFactory.getLog(HeaderParser.class);

    private PropertyInfo header = new PropertyInfo();
    private ASN1SequenceParser parser;

    public HeaderParser(ASN1SequenceParser parser){
        this.parser = parser;
    }

    @Override
    public SealElement build() {
        try {
            // type INTEGER
            int type = ASN1Integer.getInstance(parser.readObject()).getValue().intValue();
            header.setType(type);

            // name UTF8String
            String name = DERUTF8String.getInstance(parser.readObject()).toString();
            header.setName(name);

            // certs SEQUENCE OF OCTET STRING
            ASN1SequenceParser certDatas = (ASN1SequenceParser) parser.readObject();
            ASN1Encodable object;
            List<byte[]> certs = new ArrayList<>();
            while( (object = certDatas.readObject())!=null ){
                // Each child must be a DEROctetStringParser; getLoadedObject reads its full
                // contents before the bytes are taken out.
                byte[] certData = ASN1OctetString.getInstance((DEROctetString) ((DEROctetStringParser) object).getLoadedObject()).getOctets();
                if(certData!=null)
                   certs.add(certData);
            }
            // With no certificates, certs is left unset rather than set to an empty list.
            if(!certs.isEmpty())
                header.setCerts(certs);

            // createDate  UTCTime,
            try {
                // getAdjustedDate maps the two-digit UTCTime year into 1950–2049, e.g. year 49
                // becomes 2049 and year 50 becomes 1950.
                Date createDate = ASN1UTCTime.getInstance(parser.readObject()).getAdjustedDate();
                header.setCreateDate(createDate);
            } catch (ParseException e) {
                // On a ParseException the element has already been consumed, so the next read
                // still lands on validStart; createDate is simply left unset.
                log2.error(e.getMessage(), e);
            }

            // validStart  UTCTime,
            try {
                Date validStart = ASN1UTCTime.getInstance(parser.readObject()).getAdjustedDate();
                header.setValidStart(validStart);
            } catch (ParseException e) {
                log2.error(e.getMessage(), e);
            }

            // validEnd  UTCTime,
            try {
                Date validEnd = ASN1UTCTime.getInstance(parser.readObject()).getAdjustedDate();
                header.setValidEnd(validEnd);
            } catch (ParseException e) {
                log2.error(e.getMessage(), e);
            }
        } catch (IOException e) {
            // An IOException skips every field not yet read.
            log2.error(e.getMessage(), e);
        }
        return header;
    }

}
